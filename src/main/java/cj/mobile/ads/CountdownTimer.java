package cj.mobile.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts seconds down on the main thread, one a second, through a Ticker: the listener hears each
 * count down to 0 while the owner (an AdHost) shows its ad view.
 */
public class CountdownTimer implements Runnable {
    public interface Listener {
        void onCount(int secondsLeft);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Ticker ticker;
    private Listener listener;
    private int secondsLeft;
    private boolean cancelled;

    public CountdownTimer(TimerOwner owner, int seconds, Listener listener) {
        this.ticker = new Ticker(owner);
        this.secondsLeft = seconds;
        this.listener = listener;
    }

    public void start() {
        handler.post(this);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        ticker.schedule(new TimerEvent(this, secondsLeft));
        if (secondsLeft-- > 0) {
            handler.postDelayed(this, 1000L);
        }
    }

    void dispatch(int seconds) {
        if (!cancelled && listener != null) {
            listener.onCount(seconds);
        }
    }

    /** Stops the count; ticks already posted are not heard. */
    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(this);
    }

    /** Lets go of the listener (the ad's view). */
    public void release() {
        listener = null;
    }
}
