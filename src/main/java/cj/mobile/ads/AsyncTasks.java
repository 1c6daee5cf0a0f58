package cj.mobile.ads;

public abstract class AsyncTasks {

    /** Runs the task on the main thread after delayMillis. */
    public static void run(Runnable task, long delayMillis) {
        MainThread.postDelayed(task, delayMillis);
    }

    /** A main-thread step; run calls callback with no exception from before it. */
    public abstract static class AsyncCallback implements Runnable {
        public abstract void callback(Exception exception);

        @Override
        public void run() {
            callback(null);
        }
    }
}
