// Stand-in for the live plugin's helper: it hands out the live room service the loaded live
// plugin has provided, or null while there is none.
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

public class LivePluginHelper {
    private static volatile IOuterLiveRoomService liveRoomService;

    public static IOuterLiveRoomService getLiveRoomService() {
        return liveRoomService;
    }

    public static void setLiveRoomService(IOuterLiveRoomService service) {
        liveRoomService = service;
    }
}
