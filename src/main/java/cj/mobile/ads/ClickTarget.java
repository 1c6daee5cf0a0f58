package cj.mobile.ads;

/** The ad view that forwarded clicks go to. */
public class ClickTarget {
    public final AdView adView;

    public ClickTarget(AdView adView) {
        this.adView = adView;
    }
}
