/*
 * Relays activity resume and pause callbacks from an ActivityWatcher to whichever
 * LifecycleListener the owning LifecycleHost holds at that moment, with debug logging when
 * enabled; start, stop and destroy callbacks do nothing.
 */
package cj.mobile.ads;

import android.app.Activity;

/**
 * Forwards resume and pause events to the host's lifecycle listener.
 */
public class LifecycleForwarder implements ActivityWatcher.Listener {

    public final LifecycleHost owner;

    @Override
    public void onActivityResumed(Activity activity) {
        if (Logger.enabled) {
            Logger.debug("---act: gonResume: " + activity.getLocalClassName());
        }
        // The listener is read from the owner on every event and may be null, in which case the
        // event is dropped after logging.
        LifecycleListener listener = owner.lifecycleListener;
        if (listener != null) {
            listener.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (Logger.enabled) {
            Logger.debug("---act: gonPause: " + activity.getLocalClassName());
        }
        LifecycleListener listener = owner.lifecycleListener;
        if (listener != null) {
            listener.onPause(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public LifecycleForwarder(LifecycleHost owner) {
        this.owner = owner;
    }
}
