package cj.mobile.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.BannerSize;
import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.view.gif.GifImageView2;

/**
 * A banner's view of one ad: the parts BannerView lays out and their wiring. A click on the media
 * or the texts is forwarded to the ad (ClickForwarder); the ad's click and the CTA's count when
 * touched inside the ad and open it (ActionClickListener); the exposure is watched once laid out.
 */
public abstract class BaseBannerView extends AdView implements NativeAdData.NativeAdMediaListener {
    public final AdData adData;
    public final boolean useFullWidth;
    private final boolean videoMute;
    /** The exposure watch of the ad, which also keeps where the ad was last touched. */
    public ConfigSource slot;
    private Button ctaButton;
    private VideoPlayerView videoView;

    public BaseBannerView(Context context, AdData adData, boolean useFullWidth, BannerSize bannerSize, boolean videoMute) {
        super(context);
        this.adData = adData;
        this.useFullWidth = useFullWidth;
        this.videoMute = videoMute;
        setupBackground();
    }

    public abstract void setupBackground();

    /** A clear surface of width x height dp laid over the image; it takes the media's clicks. */
    public View createPreviewView(int width, int height) {
        View view = new View(getContext());
        view.setMinimumWidth(DisplayUtil.dpToPx(width));
        view.setMinimumHeight(DisplayUtil.dpToPx(height));
        return view;
    }

    public void bindImage(ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!adData.markup.images.isEmpty()) {
            GifImageView2.load(imageView, adData.markup.images.get(0).url, null);
        }
    }

    /** The ad's video, muted when the request says so. */
    public View createMediaView() {
        videoView = new VideoPlayerView(getContext(), this);
        videoView.play(adData.markup.videoUrl, videoMute);
        return videoView;
    }

    public CreativeMarkup getAdUnit() {
        return adData.markup;
    }

    public Button createCtaButton() {
        return new Button(getContext());
    }

    public String getCTAText() {
        return adData.markup.ctaText;
    }

    public void setCtaButton(Button button) {
        ctaButton = button;
    }

    public void bindCtaClick(Button button) {
        button.setOnClickListener(new ActionClickListener(new ActionHandler(this)));
    }

    public void registerImpression() {
        if (slot != null) {
            slot.stop();
        }
        slot = new ConfigSource(adData, this);
        slot.start();
    }

    public void registerViews(View mediaView, TextView titleView, TextView descView, LinearLayout row) {
        setOnClickListener(new ActionClickListener(new ActionHandler(this)));
        ClickForwarder forwarder = new ClickForwarder(new ClickTarget(this));
        for (View view : new View[]{mediaView, titleView, descView, row}) {
            view.setOnClickListener(forwarder);
        }
    }

    /** The CTA of an ad that promotes an app. */
    @Override
    public View getDownloadView() {
        return adData.response.ad_app != null ? ctaButton : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && slot != null) {
            slot.touchX = event.getRawX();
            slot.touchY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Stops the exposure watch and the video. */
    public void release() {
        if (slot != null) {
            slot.stop();
        }
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onVideoError(AdError error) {
        AdController controller = adData.getController();
        if (controller != null && controller.bannerAdListener != null) {
            controller.bannerAdListener.onBannerAdShowError(error);
        }
    }

    @Override
    public void onVideoLoad() {
        Logger.debug("banner video loaded");
    }

    @Override
    public void onVideoStart() {
        Logger.debug("banner video started");
    }

    @Override
    public void onVideoPause() {
        Logger.debug("banner video paused");
    }

    @Override
    public void onVideoResume() {
        Logger.debug("banner video resumed");
    }

    @Override
    public void onVideoCompleted() {
        Logger.debug("banner video completed");
    }
}
