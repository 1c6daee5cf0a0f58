package cj.mobile.ads;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.IOException;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdData;

/**
 * Plays an ad's video once: prepares it, plays when prepared (PreparedListener posts readyTask),
 * pauses while its window is hidden or the activity it shows in pauses (LifecycleHost), and resumes
 * with them, with a progress bar. The media listener hears load, start, pause, resume, completion
 * and errors.
 */
public class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback, LifecycleListener {
    /** Hears the playing position with the duration, in milliseconds. */
    public interface ProgressListener {
        void onProgressUpdate(long position, long duration);
    }

    /** The prepared player; null until prepared and after release. */
    public MediaPlayer player;
    /** Posted once the player is prepared: tells the listener and plays. */
    public final Runnable readyTask = this::onPlayerReady;
    /** A position in percent that the progress must reach before the bar moves again; -1 for none. */
    public long pendingSeek = -1;
    public final ProgressBar progressBar;
    public ProgressListener progressListener;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final ProgressTicker ticker = new ProgressTicker(this);
    private final NativeAdData.NativeAdMediaListener listener;
    private final LifecycleHost lifecycle;
    private boolean started;
    private boolean completed;
    private boolean released;

    public VideoPlayerView(Context context, NativeAdData.NativeAdMediaListener listener) {
        super(context);
        this.listener = listener;
        this.lifecycle = new LifecycleHost(context, this);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnCompletionListener(mp -> {
            completed = true;
            removeCallbacks(ticker);
            progressBar.setProgress(100);
            listener.onVideoCompleted();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            removeCallbacks(ticker);
            listener.onVideoError(new AdError(CJADSdk.ERROR_MEDIA, "video error " + what + "/" + extra));
            return true;
        });
    }

    public void play(String url, boolean mute) {
        try {
            mediaPlayer.setDataSource(url);
            if (mute) {
                mediaPlayer.setVolume(0f, 0f);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            listener.onVideoError(new AdError(CJADSdk.ERROR_MEDIA, String.valueOf(e)));
        }
    }

    private void onPlayerReady() {
        listener.onVideoLoad();
        start();
    }

    /** Starts or resumes playing, unless the video is done or not prepared. */
    public void start() {
        if (player == null || completed || player.isPlaying()) {
            return;
        }
        player.start();
        if (started) {
            listener.onVideoResume();
        } else {
            started = true;
            listener.onVideoStart();
        }
        removeCallbacks(ticker);
        post(ticker);
    }

    public void pause() {
        if (player == null || !player.isPlaying()) {
            return;
        }
        player.pause();
        removeCallbacks(ticker);
        listener.onVideoPause();
    }

    @Override
    public void onResume(Activity activity) {
        if (activity == getContext()) {
            start();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (activity == getContext()) {
            pause();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            pause();
        }
    }

    public long getCurrentPositionWhenPlaying() {
        return player != null && player.isPlaying() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void release() {
        removeCallbacks(ticker);
        removeCallbacks(readyTask);
        released = true;
        lifecycle.stop();
        player = null;
        mediaPlayer.release();
    }

    private void attachDisplay(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attachDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        attachDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        attachDisplay(null);
    }
}
