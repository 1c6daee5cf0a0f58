package cj.mobile.listener;

/**
 * Result of CJMobileAd.init, on the main thread.
 */
public interface CJInitListener {
    void initFailed(String message);

    void initSuccess();
}
