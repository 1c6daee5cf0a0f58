package cj.mobile.ads;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerView host;

    public PreparedListener(VideoPlayerView host) {
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        host.player = mp;
        // Removing first leaves only one pending readyTask when prepare is called again.
        host.removeCallbacks(host.readyTask);
        host.post(host.readyTask);
    }
}
