/*
 * Holds impression settings for an ad slot, where the required visible percentage is 50 unless the
 * slot's native config supplies another.
 */
package cj.mobile.ads;

public class ImpressionConfig extends BaseConfig {
    public int impressionPercent = 50;
    public int sampleRate = 1;

    /**
     * A null impression state counts as blocked, the same as one not marked visible.
     */
    public boolean isBlocked() {
        ImpressionState impressionState = this.adSlot.adData.impressionState;
        return !(impressionState != null ? impressionState.visible : false);
    }

    public ImpressionConfig(AdSlot adSlot) {
        super(adSlot);
        // A failure while reading or parsing, such as a percent of "abc", is logged and leaves
        // impressionPercent at 50.
        try {
            if (!AdUtils.usesDefaultRules(adSlot)) {
                this.impressionPercent = Integer.parseInt(this.adSlot.getSetting().getNative().getConfig().getPercent());
                Logger.debug("native  impressionPercent = " + this.impressionPercent);
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
