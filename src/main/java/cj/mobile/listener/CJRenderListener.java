package cj.mobile.listener;

/**
 * Events of a native ad that the app renders in its own views.
 */
public interface CJRenderListener {
    void onShow();

    void onClick();
}
