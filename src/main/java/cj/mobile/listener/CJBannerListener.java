/*
 * Callbacks for a banner ad being shown, clicked and closed.
 */
package cj.mobile.listener;

public interface CJBannerListener {
    void onShow();

    void onClick();

    void onClose();
}
