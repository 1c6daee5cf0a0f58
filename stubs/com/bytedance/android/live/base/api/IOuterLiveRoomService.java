// Stand-in for the live plugin's outer live room service: it records every expand-method call it
// gets (method name and arguments) for checking.
package com.bytedance.android.live.base.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IOuterLiveRoomService {
    private final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());

    public void callExpandMethod(String method, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(method);
        call.addAll(Arrays.asList(args));
        calls.add(call);
    }

    /** Each call received so far: the method name followed by its arguments. */
    public List<List<Object>> getCalls() {
        return new ArrayList<>(calls);
    }
}
