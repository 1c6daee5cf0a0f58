/*
 * Runs after an async splash task and reports the error to the owning controller's listener. A
 * load failure goes to onSplashAdLoadFail. Otherwise the error is reported as a show error only
 * when ad data exists and has not yet been displayed.
 */
package cj.mobile.ads;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.SplashAdListener;

public class SplashCallback extends AsyncTasks.AsyncCallback {
    public final SplashAdController owner;
    public final boolean loadFailed;
    public final AdError error;

    @Override
    public void callback(Exception exception) {
        SplashAdListener listener;
        if ((listener = this.owner.listener) != null) {
            if (this.loadFailed) {
                listener.onSplashAdLoadFail(this.error);
            } else {
                AdData adData;
                // A show error is skipped when there is no ad data or the ad has already been
                // displayed.
                if ((adData = this.owner.adData) != null && !adData.displayed) {
                    listener.onSplashAdShowError(this.error);
                }
            }
        }

        // Release happens even when no listener is set or nothing is reported.
        this.owner.release();
    }

    public SplashCallback(SplashAdController controller, boolean failedOnLoad, AdError adError) {
        this.owner = controller;
        this.loadFailed = failedOnLoad;
        this.error = adError;
    }
}
