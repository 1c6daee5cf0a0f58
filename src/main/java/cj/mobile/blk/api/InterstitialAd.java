package cj.mobile.blk.api;

/**
 * An interstitial ad, shown full screen with a close control.
 */
public class InterstitialAd extends BaseFullScreenAd {
    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        super(request, listener, null);
    }
}
