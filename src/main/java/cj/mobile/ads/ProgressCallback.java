/*
 * Updates a player's progress bar and progress listener from its current position, and holds back
 * updates while a pending seek has not been reached.
 */
package cj.mobile.ads;

import android.widget.ProgressBar;

public class ProgressCallback extends AsyncTasks.AsyncCallback {
    public final ProgressTicker owner;

    public ProgressCallback(ProgressTicker owner) {
        this.owner = owner;
    }

    @Override
    public void callback(Exception exception) {
        long positionWhenPlaying = owner.target.getCurrentPositionWhenPlaying();
        long duration = owner.target.getDuration();
        // For example, position 30000 with duration 120000 gives 25. A zero duration is treated as
        // 1, so the division cannot fail.
        int percent = (int) (100 * positionWhenPlaying / (duration == 0 ? 1 : duration));
        // While pendingSeek is set, nothing is reported until playback reaches that percent. On
        // the tick that reaches it, the seek is cleared and the bar is not updated.
        if (owner.target.pendingSeek != -1) {
            if (owner.target.pendingSeek <= percent) {
                owner.target.pendingSeek = -1;
            } else {
                return;
            }
        } else if (percent != 0 && owner.target.progressBar != null) {
            owner.target.progressBar.setProgress(percent);
        }
        if (owner.target.progressListener != null) {
            owner.target.progressListener.onProgressUpdate(positionWhenPlaying, duration);
        }
    }
}
