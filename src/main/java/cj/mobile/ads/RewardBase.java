/*
 * Base for rewarded-ad views that builds its screen in the constructor: the subclass's createView
 * supplies the root, which is added at full size, after which the child views are looked up by id,
 * the logo is bound, the close icon is wired and the privacy row is set up. A CTA click reports
 * the click, sends a broadcast, grants the reward through onReward and may schedule a close. close
 * tears down the countdown timer, stops media for non-image ads, asks the hosting activity to
 * close and destroys the ad data.
 */
package cj.mobile.ads;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cj.mobile.R;
import cj.mobile.blk.base.view.gif.GifImageView2;

public abstract class RewardBase extends AdListener {
    public RewardInteractionListener interactionListener;
    public FrameLayout postMedia;
    public CountdownTimer timer;
    public int state;
    public ImageView postImage;
    public long startTime = 0;
    public ImageView blurImage;
    public TextView ctaButton;
    public boolean isCloseAfterClick = false;
    public RewardContent content;
    public RewardAdModel rewardAdData;
    public LinearLayout privacyLayout;
    public TextView ctaButtonBottom;
    public View ctaButtonGd;
    public View ctaLayout;
    public LinearLayout soundAndSkipLayout;
    public LinearLayout leftTimeLayout;
    public TextView leftTimeText;
    public ImageView soundImage;
    public ImageView closeImage;
    public RelativeLayout shakeLayout;
    public View smallShake;
    public TextView skipButton;
    public LinearLayout appLayout;
    public GifImageView2 appIcon;
    public TextView appName;
    public TextView appVersion;
    public TextView appDeveloper;

    public abstract View createView(Context context);

    /**
     * True only when adData, its placement, placementConfig and config are all non-null and
     * rewardFlag is exactly the string "1"; a null flag compares false.
     */
    public boolean isRewardFlagOn() {
        Placement placement;
        PlacementConfig placementConfig;
        AdConfig config;
        return (this.adData == null || (placement = this.adData.placement) == null || (placementConfig = placement.placementConfig) == null || (config = placementConfig.config) == null || !"1".equals(config.rewardFlag)) ? false : true;
    }

    public final void addBaseLine() {
        try {
            if (this.privacyLayout == null) {
                return;
            }
            // Every child is cast to TextView; a child of another type throws, which is caught and
            // logged and leaves the visibility step below unrun. setFlags replaces the paint flags
            // with underline plus anti-aliasing.
            for (int i = 0; i < this.privacyLayout.getChildCount(); i++) {
                ((TextView) this.privacyLayout.getChildAt(i)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // The row is shown only when the ad reports privacy info and the info object exists;
            // otherwise GONE removes it from layout.
            if (this.adData.hasPrivacyInfo() && this.adData.privacyInfo != null) {
                showPrivacy();
            } else {
                this.privacyLayout.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            Logger.error("rewardBase addBaseLine error: ", th);
        }
    }

    /**
     * Reads the close-after-click setting from the ad request; any missing link among adData,
     * requestRecord and adRequest gives false.
     */
    public final boolean shouldCloseAfterClick() {
        AdData adData = this.adData;
        return adData != null && adData.requestRecord != null && adData.requestRecord.adRequest != null && adData.requestRecord.adRequest.isCloseAfterClick();
    }

    public abstract void onReward();

    public RewardBase(Context context, AdData adData) {
        super(context, adData);
        // The controller must be a RewardAdModel, or the cast throws and construction fails.
        this.rewardAdData = (RewardAdModel) adData.getController();
        // createView runs from this constructor, before any subclass constructor body, so it must
        // not depend on subclass fields set there.
        this.rootView = createView(context);
        addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // findViewById returns null for ids the created layout lacks, so each of these fields may
        // be null, and later code checks several of them.
        this.blurImage = this.rootView.findViewById(R.id.cj_reward_blur_image);
        this.postImage = this.rootView.findViewById(R.id.cj_reward_post_image);
        this.postMedia = this.rootView.findViewById(R.id.cj_reward_post_media);
        this.soundAndSkipLayout = this.rootView.findViewById(R.id.cj_reward_sound_and_skip_layout);
        this.leftTimeLayout = this.rootView.findViewById(R.id.cj_reward_left_time_ll);
        this.leftTimeText = this.rootView.findViewById(R.id.cj_reward_left_time_tv);
        this.soundImage = this.rootView.findViewById(R.id.cj_reward_sound_image);
        this.closeImage = this.rootView.findViewById(R.id.cj_reward_close_iv);
        this.ctaLayout = this.rootView.findViewById(R.id.cj_reward_cta_ll);
        this.ctaButton = this.rootView.findViewById(R.id.cj_reward_cta_bt);
        this.ctaButtonBottom = this.rootView.findViewById(R.id.cj_reward_cta_bt_bottom);
        this.ctaButtonGd = this.rootView.findViewById(R.id.cj_reward_cta_bt_gd);
        View ctaButtonGd = this.ctaButtonGd;
        if (ctaButtonGd != null) {
            ctaButtonGd.setVisibility(View.VISIBLE);
        }
        this.privacyLayout = this.rootView.findViewById(R.id.cj_reward_privacy_include);
        initCommonViews();
        this.shakeLayout = this.rootView.findViewById(R.id.cj_reward_shake_rl);
        this.smallShake = this.rootView.findViewById(R.id.cj_reward_small_shake);
        this.skipButton = this.rootView.findViewById(R.id.cj_reward_skip_button);
        LinearLayout linearLayout = this.rootView.findViewById(R.id.cj_reward_app_include);
        this.appLayout = linearLayout;
        // The app icon, name, version and developer stay null when the layout has no app section.
        if (linearLayout != null) {
            this.appIcon = linearLayout.findViewById(R.id.cj_reward_app_icon);
            this.appName = this.appLayout.findViewById(R.id.cj_reward_app_name);
            this.appVersion = this.appLayout.findViewById(R.id.cj_reward_app_version);
            this.appDeveloper = this.appLayout.findViewById(R.id.cj_reward_app_developer);
        }
        LogoBinder.bind(context, this.rootView, R.id.cj_reward_logo_image, adData);
        LogoHelper.applyLogo(this.rootView.findViewById(R.id.cj_reward_logo_image));
        if (this.closeImage != null) {
            this.closeImage.setOnClickListener(view -> handleClose(this.ctaLayout));
        }
        // Runs last because it reads privacyLayout, which must already be looked up.
        addBaseLine();
    }

    public static boolean setCloseAfterClick(RewardBase rewardBase, boolean isCloseAfterClick) {
        rewardBase.isCloseAfterClick = isCloseAfterClick;
        return isCloseAfterClick;
    }

    @Override
    public void close() {
        try {
            // The timer is cancelled before it is released; both steps are skipped when no timer
            // was set.
            CountdownTimer countdownTimer = this.timer;
            if (countdownTimer != null) {
                countdownTimer.cancel();
                this.timer.release();
            }
            // Stopping media and closing the activity happen only when a listener is set, and that
            // listener must be a RewardActivityListener for the cast to succeed.
            if (this.interactionListener != null) {
                if (!this.adData.isImageAd()) {
                    this.adData.stopMedia();
                }
                ((RewardActivityListener) this.interactionListener).host.activity.closeAd();
            }
            AdData adData = this.adData;
            if (adData != null) {
                adData.destroy();
            }
        } catch (Throwable th) {
            Logger.error("RewardBase close error ", th);
        }
    }

    public final void onCtaClick(String clickInfo) {
        try {
            // The steps run in order: report the click, broadcast it to the host context, grant
            // the reward, then, if configured, close 500 ms later on the main thread. Any failure
            // is logged and sent to the crash reporter instead of reaching the click handler.
            reportClick(clickInfo);
            BroadcastUtil.sendBroadcast(this.adData.getHostContext(), "action.reward.video.click");
            onReward();
            if (shouldCloseAfterClick()) {
                MainThread.postDelayed(new CloseAfterClickTask(this), 500L);
            }
        } catch (Throwable th) {
            Logger.error(th);
            CrashReporter.report(th);
        }
    }

    public final void showPrivacy() {
        try {
            this.privacyLayout.setVisibility(View.VISIBLE);
            // The icon, the title and the privacy row each get their own touch listener.
            this.iconView.setOnTouchListener(new PrivacyIconTouchListener(this));
            this.titleView.setOnTouchListener(new PrivacyTitleTouchListener(this));
            this.privacyLayout.setOnTouchListener(new PrivacyLayoutTouchListener(this));
        } catch (Throwable th) {
            Logger.error("rewardBase showPrivacy error", th);
        }
    }

    public void setInteractionListener(RewardInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
