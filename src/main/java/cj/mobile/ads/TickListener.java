package cj.mobile.ads;

public interface TickListener {
    /** Dispatches the event on the main thread. */
    void schedule(TimerEvent event);

    /** A tick at timestamp (ms), elapsed ms after the show began. */
    void onTick(long timestamp, long elapsed);
}
