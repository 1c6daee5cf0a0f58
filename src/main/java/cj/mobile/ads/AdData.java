package cj.mobile.ads;

import android.content.Context;
import android.text.TextUtils;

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

    public AdData(AdRequestRecord requestRecord, AdRequestParams requestParams, ResponseAds response) {
        this.requestRecord = requestRecord;
        this.requestParams = requestParams;
        this.response = response;
        this.creative = response.creative;
        this.markup = response.creative.adm;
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

    /** "1" once a click on the ad was counted (AdClickTask). */
    public String clickState = "0";

    /** An ad without a video shows its image. */
    public boolean isImageAd() {
        return TextUtils.isEmpty(markup.videoUrl);
    }
}
