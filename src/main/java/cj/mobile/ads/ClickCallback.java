package cj.mobile.ads;

/** Hears a click that counts as the ad's. */
public interface ClickCallback {
    void onClickCounted();
}
