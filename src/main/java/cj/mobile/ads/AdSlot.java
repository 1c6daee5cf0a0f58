package cj.mobile.ads;

/** An ad in a place of the app's screen, with the slot settings it was requested under. */
public class AdSlot {
    public final AdData adData;
    /** Where the ad was last touched down, in screen pixels; NaN until then. */
    public float touchX = Float.NaN;
    public float touchY = Float.NaN;
    /** The name of the ad's media file in the cache folder (FileCleanupTask). */
    public String fileName;
    /** The gyroscope readings of a twist on the ad, in rad/s (InteractionView). */
    private final MotionData twist = new MotionData(1f);

    public AdSlot(AdData adData) {
        this.adData = adData;
    }

    public MotionData getTwist() {
        return twist;
    }

    public AdSlotConfig getSetting() {
        return adData.requestParams.config;
    }
}
