/*
 * Thread that runs the Runnable it was given. The creator argument is not used.
 */
package cj.mobile.ads;

public class RunnableThread extends Thread {
    public RunnableThread(ThreadCreator creator, Runnable runnable) {
        super(runnable);
    }

    @Override
    public void run() {
        super.run();
    }
}
