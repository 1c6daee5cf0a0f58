package cj.mobile.ads;

/** A rule worked out for one slot. */
public class BaseConfig {
    public final AdSlot adSlot;

    public BaseConfig(AdSlot adSlot) {
        this.adSlot = adSlot;
    }
}
