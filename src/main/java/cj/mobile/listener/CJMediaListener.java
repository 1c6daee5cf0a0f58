package cj.mobile.listener;

/**
 * Video events of a native ad's media view.
 */
public interface CJMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(String code, String message);
}
