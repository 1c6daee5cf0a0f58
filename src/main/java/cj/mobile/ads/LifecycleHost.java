package cj.mobile.ads;

import android.content.Context;

/**
 * Lets its lifecycleListener hear the app's activities resume and pause: a LifecycleForwarder
 * watches them from the construction until stop.
 */
public class LifecycleHost {
    public LifecycleListener lifecycleListener;
    private final Context context;
    private final LifecycleForwarder forwarder = new LifecycleForwarder(this);

    public LifecycleHost(Context context, LifecycleListener lifecycleListener) {
        this.context = context.getApplicationContext();
        this.lifecycleListener = lifecycleListener;
        ActivityWatcher.watch(this.context, forwarder);
    }

    /** The listener hears nothing more. */
    public void stop() {
        lifecycleListener = null;
        ActivityWatcher.unwatch(context, forwarder);
    }
}
