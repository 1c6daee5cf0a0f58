package cj.mobile.ads;

import android.app.Activity;

/** Hears an activity of the app resume and pause (LifecycleHost). */
public interface LifecycleListener {
    void onResume(Activity activity);

    void onPause(Activity activity);
}
