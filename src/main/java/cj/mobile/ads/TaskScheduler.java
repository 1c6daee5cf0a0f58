package cj.mobile.ads;

/** Runs tasks one after another on the SDK's background thread. */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        BackgroundHandler.handler.post(task);
    }
}
