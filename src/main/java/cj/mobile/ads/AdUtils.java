package cj.mobile.ads;

public abstract class AdUtils {
    /** Whether a slot goes by the default rules: it has no server settings to take them from. */
    public static boolean usesDefaultRules(AdSlot slot) {
        return slot == null || slot.getSetting() == null;
    }
}
