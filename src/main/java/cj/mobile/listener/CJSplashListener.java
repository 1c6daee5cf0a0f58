/*
 * Callbacks for a splash ad being shown, clicked and closed.
 */
package cj.mobile.listener;

public interface CJSplashListener {
    void onShow();

    void onClick();

    void onClose();
}
