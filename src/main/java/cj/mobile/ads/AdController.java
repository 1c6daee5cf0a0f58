package cj.mobile.ads;

import cj.mobile.blk.api.NativeAdAllEventListener;

/**
 * Drives the events of a shown ad: report(adData, code) requests the ad's tracking URLs for the
 * event and tells the event listener. Codes: "5" a click, "6" the exposure.
 */
public class AdController {
    public static final String EVENT_CLICK = "5";
    public static final String EVENT_EXPOSE = "6";

    public final AdData adData;
    public NativeAdAllEventListener eventListener;

    public AdController(AdData adData) {
        this.adData = adData;
        adData.controller = this;
    }

    public void report(AdData adData, String event) {
        AdEvents events = adData.response.events;
        NativeAdAllEventListener listener = eventListener;
        if (EVENT_EXPOSE.equals(event)) {
            ReportUtil.track(events != null ? events.showUrls : null);
            if (listener != null) {
                listener.onAdExposed();
            }
        } else if (EVENT_CLICK.equals(event)) {
            ReportUtil.track(events != null ? events.clickUrls : null);
            if (listener != null) {
                listener.onAdClicked();
            }
        }
    }
}
