/*
 * Presents one loaded ad to the app as NativeAdData; the getters read the server's markup and
 * response, with absent numbers as 0. Binding the app's views routes touches on the click views to
 * AdClickListener, starts an exposure watch on the container, and renders media through an
 * AdViewHolder. The AdController made here carries the app's listener to exposure and click
 * reports. destroy undoes these bindings.
 */
package cj.mobile.ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cj.mobile.blk.api.AFImage;
import cj.mobile.blk.api.AdAppInfo;
import cj.mobile.blk.api.NativeAdAllEventListener;
import cj.mobile.blk.api.NativeAdData;

/**
 * A loaded native ad as the app sees it: its fields, and the binding of the app's views (exposure
 * watch on the container, AdClickListener on the click views, media through an AdViewHolder).
 */
public class AdHolder implements NativeAdData {
    public final AdData adData;
    public final AdController controller;
    private final List<View> clickViews = new ArrayList<>();
    private ConfigHolder exposure;
    private AdViewHolder viewHolder;
    public NativeAdMediaListener mediaListener;
    /** The template view of an express ad (NativeAd makes it), else null. */
    public TemplateLayout feedView;

    public AdHolder(AdData adData) {
        this.adData = adData;
        // Building the controller also sets it as adData.controller, which the click and exposure
        // paths look up.
        this.controller = new AdController(adData);
    }

    @Override
    public String getTitle() {
        return adData.markup.title;
    }

    @Override
    public String getDesc() {
        return adData.markup.desc;
    }

    @Override
    public List<AFImage> getImageList() {
        List<AFImage> images = new ArrayList<>();
        for (AdImage image : adData.markup.images) {
            // A missing width or height becomes 0.
            images.add(new AFImage(image.url, AdData.valueOf(image.width), AdData.valueOf(image.height)));
        }
        return images;
    }

    @Override
    public String getCTAText() {
        return adData.markup.ctaText;
    }

    @Override
    public int getAdPatternType() {
        return AdData.valueOf(adData.markup.patternType);
    }

    @Override
    public int getBidPrice() {
        return AdData.valueOf(adData.response.bidPrice);
    }

    @Override
    public AdAppInfo getAdAppInfo() {
        AdApp app = adData.response.ad_app;
        // Null when the answer carries no promoted app.
        return app != null ? new AdAppInfo(app.name, app.developer, app.version, app.iconUrl) : null;
    }

    @Override
    public boolean isExpressAd() {
        return adData.requestRecord.adRequest.isExpressAd();
    }

    @Override
    public void bindViewForInteraction(ViewGroup container, List<View> clickViews, NativeAdAllEventListener listener) {
        controller.eventListener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnTouchListener(new AdClickListener(this));
                // Views are kept so destroy can remove their touch listeners; binding the same
                // view twice lists it twice.
                this.clickViews.add(view);
            }
        }
        // Only one exposure watch runs per holder: a rebind stops the previous one before starting
        // the next.
        if (exposure != null) {
            exposure.config.stop();
        }
        exposure = new ConfigHolder(new ConfigSource(adData, container));
        exposure.config.start();
    }

    @Override
    public void bindMediaView(ViewGroup container, NativeAdMediaListener listener) {
        // Releases the previous renderer so a rebind does not leave its player running.
        if (viewHolder != null) {
            viewHolder.renderer.release();
        }
        viewHolder = new AdViewHolder(container.getContext(), adData.requestRecord, adData);
        viewHolder.renderer.bindMediaView(container, listener);
    }

    @Override
    public void setNativeAdMediaListener(NativeAdMediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setNativeAdEventListener(NativeAdAllEventListener listener) {
        // Sets the same field bindViewForInteraction sets; the later call wins.
        controller.eventListener = listener;
    }

    @Override
    public View getFeedView() {
        return feedView;
    }

    /** Stops the exposure watch and the player and detaches the listeners. */
    public void destroy() {
        // With no listener, later reports from the controller still track URLs but no longer call
        // the app.
        controller.eventListener = null;
        for (View view : clickViews) {
            view.setOnTouchListener(null);
        }
        clickViews.clear();
        if (exposure != null) {
            exposure.config.stop();
        }
        if (viewHolder != null) {
            viewHolder.renderer.release();
        }
    }
}
