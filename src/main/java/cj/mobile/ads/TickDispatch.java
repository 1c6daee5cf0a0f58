package cj.mobile.ads;

/** A tick on the main thread: the ticker records it, then the timer's listener gets the seconds left. */
public class TickDispatch implements Runnable {
    public final Ticker ticker;
    public final TimerEvent event;

    public TickDispatch(Ticker ticker, TimerEvent event) {
        this.ticker = ticker;
        this.event = event;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        ticker.onTick(now, now - ticker.owner.clock.timestamp);
        event.timer.dispatch(event.secondsLeft);
    }
}
