/*
 * Callbacks for an interstitial ad being shown, clicked and closed.
 */
package cj.mobile.listener;

public interface CJInterstitialListener {
    void onShow();

    void onClick();

    void onClose();
}
