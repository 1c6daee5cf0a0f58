package cj.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * One ad the blk ad server answered: the request it answers, the server's ResponseAds, and the
 * state of its showing (exposure, controller).
 */
public class AdData {
    public final AdRequestRecord requestRecord;
    public final AdRequestParams requestParams;
    public final ResponseAds response;
    public final ResponseCreative creative;
    public final CreativeMarkup markup;
    public final ImpressionState impressionState = new ImpressionState();
    /** 1 until the ad's exposure is reported (ExposeCallback clears it): an ad is exposed once. */
    public int exposeFlag = 1;
    /** Set by the controller that drives the ad's events. */
    public AdController controller;
    /** The kind of slot the ad is shown in, with the server's settings for it. */
    public Placement placement;
    /** The promoted app, whose privacy policy and permission list the ad view links to. */
    public final AdApp privacyInfo;
    /** The player of the ad's video while one plays. */
    public VideoPlayerView videoView;

    public AdData(AdRequestRecord requestRecord, AdRequestParams requestParams, ResponseAds response) {
        this.requestRecord = requestRecord;
        this.requestParams = requestParams;
        this.response = response;
        this.creative = response.creative;
        this.markup = response.creative.adm;
        this.privacyInfo = response.ad_app;
    }

    public AdController getController() {
        return controller;
    }

    /** The context of the app that hosts the SDK. */
    public Context getHostContext() {
        return CJADSdk.getInstance().getContext();
    }

    /** The value of an optional number field of the answer, 0 when absent. */
    public static int valueOf(Integer value) {
        return value != null ? value : 0;
    }

    /** True once the ad has been shown: a show error is reported only before. */
    public boolean displayed;
    private MotionData motionData;

    /** The device motion readings of the ad's shake interaction. */
    public MotionData motionData() {
        if (motionData == null) {
            motionData = new MotionData();
        }
        return motionData;
    }

    public boolean hasPrivacyInfo() {
        return privacyInfo != null && !(TextUtils.isEmpty(privacyInfo.privacyUrl) && TextUtils.isEmpty(privacyInfo.permissionUrl));
    }

    /** True when the ad has no video. */
    public boolean isImageAd() {
        return TextUtils.isEmpty(markup.videoUrl);
    }

    /** Stops the ad's video for good. */
    public void stopMedia() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    /** Ends the ad's showing: its video stops and its events reach no controller any more. */
    public void destroy() {
        stopMedia();
        controller = null;
    }

    /** "1" once a click on the ad was counted (AdClickTask). */
    public String clickState = "0";

    /** The view that shows the ad, to hear its events (AdListener.onAction). */
    public WeakReference<AdListener> listenerRef;
}
