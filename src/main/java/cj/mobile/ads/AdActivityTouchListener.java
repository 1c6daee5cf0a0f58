/*
 * Opens AdActivity with the host's ad data and its creative's landing URL when a touch on the
 * attached view ends.
 */
package cj.mobile.ads;

import android.view.MotionEvent;
import android.view.View;

import cj.mobile.blk.base.activity.AdActivity;

public class AdActivityTouchListener implements View.OnTouchListener {

    public final AdHost adHost;

    public AdActivityTouchListener(AdHost adHost) {
        this.adHost = adHost;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ActivityLauncher.launch(CJADSdk.getInstance().getContext(), AdActivity.class, this.adHost.adData, this.adHost.adData.creative.landingUrl);
        }
        // Returning true for every action, ACTION_DOWN included, is what keeps the later ACTION_UP
        // coming to this listener.
        return true;
    }
}
