package cj.mobile.ads;

/** An ad in a place of the app's screen, with the slot settings it was requested under. */
public class AdSlot {
    public final AdData adData;

    public AdSlot(AdData adData) {
        this.adData = adData;
    }

    public AdSlotConfig getSetting() {
        return adData.requestParams.config;
    }
}
