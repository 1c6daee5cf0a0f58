package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.R;
import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.view.gif.GifImageView2;

/**
 * The reward ad's view in AdActivity (layout cj_reward_view): the ad's video, or its image for the
 * placement's count of seconds, with the seconds left, skip and sound controls, the promoted app
 * and the CTA. The reward is earned at the end of the video (or count), or by a CTA click while the
 * placement's reward flag is on; a skip ends the showing without it. The close control shows at the end.
 */
public class RewardView extends RewardBase implements NativeAdData.NativeAdMediaListener, CountdownTimer.Listener {
    private ViewFactory viewFactory;
    private boolean watched;
    private boolean rewarded;
    private boolean muted;

    public RewardView(Context context, AdSession session, RewardActivityListener listener) {
        super(context, session.adData);
        setInteractionListener(listener);
        content = new RewardContent(adData);
        viewFactory.getTitleView().setText(content.ctaText);
        ctaButtonBottom.setText(content.title);
        appName.setText(content.appName);
        appVersion.setText(content.appVersion);
        appDeveloper.setText(content.appDeveloper);
        appIcon.load(content.iconUrl, null);
        session.loadImage((GifImageView2) postImage);
        session.loadImage((GifImageView2) blurImage);
        ctaButton.setOnClickListener(view -> onCtaClick("cta"));
        ctaButtonBottom.setOnClickListener(view -> onCtaClick("cta_bottom"));
        skipButton.setVisibility(adData.requestParams.skipEnabled ? VISIBLE : GONE);
        skipButton.setOnClickListener(view -> endShowing(true));
        VideoPlayerView video = session.playVideo(context, this);
        if (video != null) {
            postMedia.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            muted = adData.requestRecord.adRequest.isVideoMute();
            showSound();
            soundImage.setOnClickListener(view -> {
                muted = !muted;
                if (video.player != null) {
                    video.player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
                }
                showSound();
            });
        } else {
            soundImage.setVisibility(GONE);
            startCountdown(Integer.parseInt(adData.placement.placementConfig.config.count));
        }
        viewFactory.onBind();
    }

    @Override
    public View createView(Context context) {
        // Runs in RewardBase's constructor: viewFactory has no initializer to overwrite it.
        viewFactory = new ViewProvider(this);
        return viewFactory.inflateView(context, R.layout.cj_reward_view, this);
    }

    @Override
    public void onReward() {
        if (rewarded || !(watched || isRewardFlagOn())) {
            return;
        }
        rewarded = true;
        interactionListener.onRewardVerify();
    }

    private void showSound() {
        soundImage.setImageResource(muted ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
    }

    private void startCountdown(int seconds) {
        if (timer != null) {
            timer.cancel();
            timer.release();
        }
        timer = new CountdownTimer(((RewardActivityListener) interactionListener).host, seconds, this);
        timer.start();
    }

    /** The video's seconds left, rounded up. */
    private int videoSecondsLeft() {
        VideoPlayerView video = adData.videoView;
        return (int) ((video.getDuration() - video.getCurrentPositionWhenPlaying() + 999) / 1000);
    }

    /** Ends the showing at the end of the media (the reward) or by a skip (none); the close control shows. */
    private void endShowing(boolean skipped) {
        if (timer != null) {
            timer.cancel();
        }
        leftTimeLayout.setVisibility(GONE);
        skipButton.setVisibility(GONE);
        closeImage.setVisibility(VISIBLE);
        if (skipped) {
            adData.stopMedia();
            interactionListener.onSkip();
        } else {
            watched = true;
            interactionListener.onPlayEnd();
            onReward();
        }
    }

    @Override
    public void onCount(int secondsLeft) {
        leftTimeText.setText(String.valueOf(secondsLeft));
        if (secondsLeft == 0 && adData.isImageAd()) {
            endShowing(false);
        }
    }

    @Override
    public void onVideoLoad() {
        // The image stood in for the video until it could play.
        postImage.setVisibility(GONE);
    }

    @Override
    public void onVideoStart() {
        interactionListener.onPlayStart();
        startCountdown(videoSecondsLeft());
    }

    @Override
    public void onVideoPause() {
        timer.cancel();
    }

    @Override
    public void onVideoResume() {
        startCountdown(videoSecondsLeft());
    }

    @Override
    public void onVideoCompleted() {
        endShowing(false);
    }

    @Override
    public void onVideoError(AdError error) {
        Logger.error("reward video: " + error.getMessage());
        viewFactory.onError();
    }
}
