package cj.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.view.gif.GifImageView2;

/**
 * The interstitial ad's view in AdActivity: its video, or its image, over the whole screen; a touch
 * on it (AdActivityTouchListener) or a twist (InteractionView) opens the landing page, the close
 * control at the top closes the activity. The screen stays on while the video plays.
 */
public class InterstitialView extends FrameLayout implements NativeAdData.NativeAdMediaListener {
    private final AdSession session;
    private final RewardActivityListener listener;
    private final GifImageView2 image;

    public InterstitialView(Context context, AdSession session, RewardActivityListener listener) {
        super(context);
        this.session = session;
        this.listener = listener;
        setBackgroundColor(Color.BLACK);
        image = new GifImageView2(context);
        session.loadImage(image);
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        VideoPlayerView video = session.playVideo(context, this);
        if (video != null) {
            addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        AdActivityTouchListener touch = new AdActivityTouchListener(session);
        setOnTouchListener(touch);
        // A twist counts as a finished tap.
        InteractionView.addTo(this, session.adData, view -> touch.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(view -> session.activity.closeAd());
        int size = DisplayUtil.dpToPx(40);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    @Override
    public void onVideoLoad() {
        image.setVisibility(GONE);
    }

    @Override
    public void onVideoStart() {
        setKeepScreenOn(true);
        listener.onPlayStart();
    }

    @Override
    public void onVideoPause() {
        setKeepScreenOn(false);
    }

    @Override
    public void onVideoResume() {
        setKeepScreenOn(true);
    }

    @Override
    public void onVideoCompleted() {
        setKeepScreenOn(false);
        listener.onPlayEnd();
    }

    @Override
    public void onVideoError(AdError error) {
        Logger.error("interstitial video: " + error.getMessage());
        session.adData.getController().report(session.adData, RewardAdModel.EVENT_SHOW_ERROR);
    }
}
