/*
 * Shows a splash ad in stacked layers and runs its timed life once it is on screen. bind adds the
 * media first, then the tap area, the skip control and, when the ad asks for it, the shake area,
 * so later layers sit on top and take touches first. Attaching to a window calls onShow once per
 * ad; it starts the once-a-second skip countdown, the shake cut-off task and the sensor. The
 * countdown's end, the skip control or the controller all end in close, whose fade leads to
 * release and then controller.onClosed. The state string is the only switch between the shake
 * area's click and the shake cut-off.
 */
package cj.mobile.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cj.mobile.R;
import cj.mobile.blk.base.activity.AdActivity;

/**
 * A splash ad in the caller's container: the ad's image, with its video over it when it has one,
 * filling the view; a tap area (PathDrawView) that clicks; a skip control counting down
 * SKIP_SECONDS; and, when ShakeConfig allows it, a shake area whose shake past the threshold
 * clicks until ShakeDisableTask ends the shake time. Shown once attached; a close fades the view
 * out and then tells the controller.
 */
public class SplashView extends BaseAdView {
    /**
     * Seconds before the splash closes by itself: the label reads 5 at first, and the fifth tick,
     * about five seconds after onShow, brings secondsLeft to 0 and calls close(false).
     */
    public static final int SKIP_SECONDS = 5;
    /**
     * Length of the fade-out in close, in milliseconds; the controller hears of the close only
     * after it.
     */
    public static final long CLOSE_MILLIS = 300L;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    public final SplashAdController controller;
    public final AdContainer adContainer;
    public final TextView skipView;
    public AdData adData;
    /** The ad's interaction; the shake is on when ShakeConfig.isEnabled(interaction). */
    public AdInteraction interaction;
    /** "0" while a shake may click, "1" once the shake time is over. */
    public String state = "0";
    public ShakeDetector shakeDetector;
    public LoopingAnimationView shakeHintView;
    public FrameLayout shakeContainer;
    public MotionAdView shakeLayout;
    public TextView shakeTipView;
    /**
     * One Runnable instance, so removeCallbacks in close and release can cancel the pending tick.
     */
    private final Runnable countdown = this::tick;
    private int secondsLeft = SKIP_SECONDS;
    private boolean skipped;
    /**
     * Set by the first close; it stops a second close and blocks clicks during the fade.
     */
    private boolean closing;

    public SplashView(Context context, ViewGroup parent, SplashAdController controller) {
        super(context, parent);
        this.controller = controller;
        adContainer = new AdContainer(context);
        addView(adContainer, MATCH, MATCH);
        skipView = new TextView(context);
    }

    /**
     * The image goes into adContainer before bind(adData) adds any video, so the video lies over
     * it.
     */
    @Override
    public void bind(AdData adData, Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        adContainer.addView(image, MATCH, MATCH);
        bind(adData);
    }

    @Override
    public void bind(AdData adData) {
        this.adData = adData;
        this.interaction = adData.response.interaction;
        Context context = getContext();
        if (!TextUtils.isEmpty(adData.markup.videoUrl)) {
            VideoView video = new VideoView(context);
            video.setOnPreparedListener(player -> {
                // The volume can only be set once the player is prepared, so muting waits for this
                // callback.
                if (controller.request.isVideoMute()) {
                    player.setVolume(0f, 0f);
                }
            });
            // The image stays in place of a video that cannot play.
            video.setOnErrorListener((player, what, extra) -> {
                adContainer.removeView(video);
                // Returning true marks the error as handled, so VideoView raises no error dialog
                // of its own.
                return true;
            });
            video.setVideoPath(adData.markup.videoUrl);
            adContainer.addView(video, new FrameLayout.LayoutParams(MATCH, MATCH, Gravity.CENTER));
            video.start();
        }
        PathDrawView tapArea = new PathDrawView(context);
        tapArea.setOnClickListener(v -> onAdClick());
        addView(tapArea, MATCH, MATCH);

        int pad = DisplayUtil.dpToPx(8);
        skipView.setPadding(pad * 2, pad, pad * 2, pad);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(Color.argb(128, 0, 0, 0));
        // Before onShow, secondsLeft is still SKIP_SECONDS, so the label starts at the full count.
        skipView.setText(getResources().getString(R.string.cj_splash_skip, secondsLeft));
        skipView.setOnClickListener(v -> close(true));
        LayoutParams skipParams = new LayoutParams(WRAP, WRAP);
        skipParams.addRule(ALIGN_PARENT_TOP);
        skipParams.addRule(ALIGN_PARENT_RIGHT);
        skipParams.setMargins(pad, pad * 3, pad * 2, pad);
        addView(skipView, skipParams);
        // With no shake, shakeLayout stays null, and onShow then starts neither the detector nor
        // the hint animation.
        if (ShakeConfig.isEnabled(interaction)) {
            addShakeViews(context, pad);
        }
    }

    private void addShakeViews(Context context, int pad) {
        shakeLayout = new MotionAdView(context, adData);
        shakeLayout.setOrientation(LinearLayout.VERTICAL);
        shakeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        shakeLayout.setOnClickListener(v -> {
            // A tap on the shake area clicks only while state is "0"; release sets "1".
            if ("0".equals(state)) {
                onAdClick();
            }
        });
        shakeContainer = new FrameLayout(context);
        shakeHintView = new LoopingAnimationView(context);
        shakeHintView.setImageResource(R.drawable.cj_splash_shake);
        shakeContainer.addView(shakeHintView, pad * 8, pad * 8);
        shakeLayout.addView(shakeContainer, WRAP, WRAP);
        shakeTipView = new TextView(context);
        shakeTipView.setTextColor(Color.WHITE);
        shakeTipView.setText(R.string.cj_splash_shake);
        shakeLayout.addView(shakeTipView, WRAP, WRAP);
        LayoutParams params = new LayoutParams(WRAP, WRAP);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = pad * 6;
        addView(shakeLayout, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The displayed flag keeps a detach and reattach from reporting the exposure twice. adData
        // is null until bind has run.
        if (adData != null && !adData.displayed) {
            onShow();
        }
    }

    @Override
    public void onShow() {
        adData.displayed = true;
        adData.getController().report(adData, AdController.EVENT_EXPOSE);
        postDelayed(countdown, 1000L);
        // The shake may click for ShakeConfig.TIME_MILLIS (3000 ms) after the show.
        postDelayed(new ShakeDisableTask(this), ShakeConfig.TIME_MILLIS);
        if (shakeLayout != null) {
            shakeDetector = new ShakeDetector(getContext(), new AccelerationHandler(shakeLayout));
            shakeHintView.play();
        }
        controller.onShown();
    }

    public void updateState(String state) {
        this.state = state;
    }

    private void tick() {
        // From 5: ticks give 4, 3, 2, 1 and each reposts itself; the fifth gives 0 and closes
        // instead of reposting.
        secondsLeft--;
        if (secondsLeft <= 0) {
            close(false);
            return;
        }
        skipView.setText(getResources().getString(R.string.cj_splash_skip, secondsLeft));
        postDelayed(countdown, 1000L);
    }

    private void onAdClick() {
        if (closing) {
            return;
        }
        ActivityLauncher.launch(getContext(), AdActivity.class, adData, adData.creative.landingUrl);
        // The controller may call close(false) here when the request asks to close after a click.
        controller.onClicked();
    }

    /** Fades the view out; then it is released and the controller told (skipped: by the skip control). */
    public void close(boolean skipped) {
        if (closing) {
            return;
        }
        closing = true;
        this.skipped = skipped;
        // Stops the skip countdown so that it cannot end the fade early with its own close.
        removeCallbacks(countdown);
        animate().alpha(0f).setDuration(CLOSE_MILLIS).setListener(new EndActionAnimatorListener(adContainer, this::onClose));
    }

    @Override
    public void onClose() {
        // The view is released before the controller hears of the close, which may in turn release
        // the controller.
        release();
        controller.onClosed(skipped);
    }

    @Override
    public void release() {
        removeCallbacks(countdown);
        // A tap on the shake area after the close no longer clicks.
        updateState("1");
        if (shakeDetector != null) {
            shakeDetector.release();
            shakeDetector = null;
        }
        if (shakeHintView != null) {
            shakeHintView.stopAnimation();
        }
        if (parentView != null) {
            parentView.removeView(this);
        }
    }
}
