package cj.mobile.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {
    /** Runs the task on the main thread after delayMillis. */
    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
