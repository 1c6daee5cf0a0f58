/*
 * Builds each pool thread as a RunnableThread that knows this factory, names it cj-ads- plus a
 * counter that starts at 1, and marks it daemon.
 */
package cj.mobile.ads;

import java.util.concurrent.atomic.AtomicInteger;

/** Makes ThreadHelper's pool threads: daemon RunnableThreads named cj-ads-N. */
public class ThreadFactoryImpl implements ThreadCreator {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        RunnableThread thread = new RunnableThread(this, runnable);
        thread.setName("cj-ads-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
