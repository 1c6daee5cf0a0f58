package cj.mobile.ads;

/** Ticks while the video plays: each tick hands the progress on (ProgressCallback). */
public class ProgressTicker implements Runnable {
    public static final long TICK_MILLIS = 500;

    public final VideoPlayerView target;
    private final ProgressCallback callback = new ProgressCallback(this);

    public ProgressTicker(VideoPlayerView target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (target.player == null || !target.player.isPlaying()) {
            return;
        }
        callback.run();
        target.postDelayed(this, TICK_MILLIS);
    }
}
