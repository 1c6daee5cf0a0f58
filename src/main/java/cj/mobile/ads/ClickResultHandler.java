package cj.mobile.ads;

/** Passes a click on to its callback when it was inside the ad's area. */
public class ClickResultHandler {
    public final ClickCallback callback;

    public ClickResultHandler(ClickCallback callback) {
        this.callback = callback;
    }

    public void onResult(boolean inside) {
        if (inside) {
            callback.onClickCounted();
        } else {
            Logger.debug("click outside the ad's area, not counted");
        }
    }
}
