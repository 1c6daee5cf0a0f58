package cj.mobile.ads;

/** An ad in a place of the app's screen, with the slot settings it was requested under. */
public class AdSlot {
    public final AdData adData;
    /** Where the ad was last touched down, in screen pixels; NaN until then. */
    public float touchX = Float.NaN;
    public float touchY = Float.NaN;

    public AdSlot(AdData adData) {
        this.adData = adData;
    }

    public AdSlotConfig getSetting() {
        return adData.requestParams.config;
    }
}
