package cj.mobile.blk.api;

/**
 * Told once the ad server has answered the SDK's init check: onSuccess when it accepted the app,
 * onFail with the server's code and message when it refused it, or with a code of the SDK's own
 * (CJADSdk.ERROR_NETWORK, CJADSdk.ERROR_ANSWER) when no usable answer came. Called on the main thread.
 */
public interface InitCallback {
    void onSuccess();

    void onFail(int code, String message);
}
