package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cj.mobile.R;
import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.view.gif.GifImageView2;

/**
 * The reward ad's view in AdActivity (layout cj_reward_view): the ad's video, or its image for the
 * placement's count of seconds, with the seconds left, skip and sound controls, the promoted app
 * and the CTA. The reward is earned at the end of the video (or count), or by a CTA click while the
 * placement's reward flag is on; a skip ends the showing without it. The close control shows at the end,
 * with the app's icon floating over the media (ParticleSimulator) until the close. A download ad
 * asks in a dialog (AdDialogController) before its click; a twist (InteractionView) clicks too.
 */
public class RewardView extends RewardBase implements NativeAdData.NativeAdMediaListener, CountdownTimer.Listener {
    private ViewFactory viewFactory;
    private boolean watched;
    private boolean rewarded;
    private boolean muted;
    private ParticleSimulator simulator;

    public RewardView(Context context, AdSession session, RewardActivityListener listener) {
        super(context, session.adData);
        setInteractionListener(listener);
        content = new RewardContent(adData);
        viewFactory.getCtaButton().setText(content.ctaText);
        ctaButtonBottom.setText(content.title);
        appName.setText(content.appName);
        appVersion.setText(content.appVersion);
        appDeveloper.setText(content.appDeveloper);
        appIcon.load(content.iconUrl, null);
        session.loadImage((GifImageView2) postImage);
        session.loadImage((GifImageView2) blurImage);
        ctaButton.setOnClickListener(view -> click("cta"));
        ctaButtonBottom.setOnClickListener(view -> click("cta_bottom"));
        InteractionView.addTo(this, adData, view -> click("twist"));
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

    /** A click on the ad: a download ad asks first, others click at once. */
    private void click(String clickInfo) {
        if (AdDialogController.isDownload(adData)) {
            new AdDialogController(getContext(), adData).show();
        } else {
            onCtaClick(clickInfo);
        }
    }

    @Override
    public void close() {
        if (simulator != null) {
            for (View item : simulator.stopAndCollect()) {
                postMedia.removeView(item);
            }
        }
        super.close();
    }

    /** Floats the app's icon a few times over the media, within it and apart. */
    private void startParticles() {
        int size = DisplayUtil.dpToPx(48);
        simulator = new ParticleSimulator(postMedia);
        simulator.itemSize = size;
        simulator.padding = size / 4;
        simulator.maxX = postMedia.getWidth();
        // The simulator's bottom bound leaves no room for the item itself.
        simulator.maxY = Math.max(0, postMedia.getHeight() - size);
        for (int i = 0; i < 5; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(appIcon.getDrawable());
            postMedia.addView(icon, size, size);
            simulator.particles.add(new Particle(icon, simulator.random.nextInt(simulator.maxX + 1), simulator.random.nextInt(simulator.maxY + 1)));
        }
        simulator.start();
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
        startParticles();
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
