/*
 * Runnable that, if the splash view is still attached, sets its state to "1" and, when shake
 * interaction is enabled, releases the shake detector and hides the shake views.
 */
package cj.mobile.ads;

import android.view.View;

public class ShakeDisableTask implements Runnable {

    public final SplashView splashView;

    public ShakeDisableTask(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void run() {
        // A detached view is left completely untouched, including its state.
        if (!splashView.isAttachedToWindow()) return;
        splashView.updateState("1");
        if (!ShakeConfig.isEnabled(splashView.interaction))
            return;
        // Detector release and view cleanup sit in separate try blocks, so a failure in one still
        // lets the other run.
        try {
            if (splashView.shakeDetector != null) {
                splashView.shakeDetector.release();
                // Clearing the field means a later run skips releasing the detector again.
                splashView.shakeDetector = null;
            }
        } catch (Throwable e) {
            Logger.error("SplashView disableShakeFeature release detector error", e);
        }
        try {
            if (splashView.shakeHintView != null) {
                splashView.shakeHintView.stopAnimation();
            }
            if (splashView.shakeContainer != null) {
                splashView.shakeContainer.removeAllViews();
            }
            if (splashView.shakeLayout != null) {
                splashView.shakeLayout.setVisibility(View.GONE);
            }
            if (splashView.shakeTipView != null) {
                splashView.shakeTipView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            Logger.error("SplashView disableShakeFeature remove view error", e);
        }
    }
}
