package cj.mobile.ads;

public abstract class AsyncTasks {

    /** A main-thread step; run calls callback with no exception from before it. */
    public abstract static class AsyncCallback implements Runnable {
        public abstract void callback(Exception exception);

        @Override
        public void run() {
            callback(null);
        }
    }
}
