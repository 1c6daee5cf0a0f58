/*
 * Passes a click on one view on to the target's AdView through performClick, doing nothing when no
 * AdView is set.
 */
package cj.mobile.ads;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {

    public final ClickTarget target;

    public ClickForwarder(ClickTarget clickTarget) {
        this.target = clickTarget;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Every Throwable is caught, so a failure inside the forwarded click never reaches the
        // clicked view's dispatch.
        try {
            AdView adView = this.target.adView;
            if (adView != null) {
                adView.performClick();
            } else if (adView != null && adView.getDownloadView() != null) {
                this.target.adView.getDownloadView().performClick();
            }
        } catch (Throwable ignored) {
        }
    }

}
