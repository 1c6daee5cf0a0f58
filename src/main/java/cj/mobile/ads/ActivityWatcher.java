package cj.mobile.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Watches the app's activities: a Listener registered with the Application hears their lifecycle. */
public abstract class ActivityWatcher {
    /** Hears activities start, resume, pause, stop and end; their creation and saved state are not for it. */
    public interface Listener extends Application.ActivityLifecycleCallbacks {
        @Override
        default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    public static void watch(Context context, Listener listener) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(listener);
    }

    public static void unwatch(Context context, Listener listener) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(listener);
    }
}
