package cj.mobile.blk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A loaded native ad: its fields for the app's own layout, and the binding of that layout.
 * bindViewForInteraction reports the exposure once the container is shown enough and opens the
 * landing page on a touch of a click view; bindMediaView puts the ad's image or video in a
 * container. An express ad instead hands a ready template view (getFeedView). Listeners are called
 * on the main thread.
 */
public interface NativeAdData {
    /** Events of the ad's video. */
    interface NativeAdMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(AdError error);
    }

    String getTitle();

    String getDesc();

    List<AFImage> getImageList();

    String getCTAText();

    /** The server's pattern type of the creative (e.g. 1 image, 2 video). */
    int getAdPatternType();

    int getBidPrice();

    /** The promoted app, or null when the ad promotes none. */
    AdAppInfo getAdAppInfo();

    boolean isExpressAd();

    void bindViewForInteraction(ViewGroup container, List<View> clickViews, NativeAdAllEventListener listener);

    void bindMediaView(ViewGroup container, NativeAdMediaListener listener);

    /** Express ad: hears the template's video. */
    void setNativeAdMediaListener(NativeAdMediaListener listener);

    /** Express ad: hears the template's exposure, clicks, close and render failure. */
    void setNativeAdEventListener(NativeAdAllEventListener listener);

    /** Express ad: the template view, laid out at the request's size once attached; null for a render ad. */
    View getFeedView();
}
