/*
 * Holds an AdSession only weakly, so getRef returns null once that session has been garbage
 * collected.
 */
package cj.mobile.ads;

import java.lang.ref.WeakReference;

public final class WeakHolder implements SessionSource {

    public final WeakReference<AdSession> ref;

    public final AdSession getRef() {
        if (ref != null){
            return ref.get();
        }
        return null;
    }

    public WeakHolder(AdSession adSession) {
        ref = new WeakReference<>(adSession);
    }
}
