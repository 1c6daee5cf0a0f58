package cj.mobile.listener;

/**
 * The app's listener for ad events across the SDK, kept by CJMobileAd.setAppAdListener.
 */
public interface CJAppAdListener {
}
