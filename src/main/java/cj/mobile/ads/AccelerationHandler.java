/*
 * Feeds each complete three-axis accelerometer reading into the motion data of the view's ad, then
 * reposts the view's motion task with a 300 ms delay, so it runs only after readings stop.
 */
package cj.mobile.ads;

import kotlin.jvm.functions.Function3;

public class AccelerationHandler implements Function3<Float, Float, Float, Boolean> {

    public final MotionAdView view;

    @Override
    public Boolean invoke(Float x, Float y, Float z) {
        AdData adData = view.adData;
        if (adData != null) {
            if (x != null && y != null && z != null) {
                adData.motionData().update(x, y, z);
                // Restart the delayed task on every reading.
                view.removeCallbacks(view.motionTask);
                view.postDelayed(view.motionTask, 300L);
            }
        }
        // Returns true whether or not the reading was used.
        return true;
    }

    public AccelerationHandler(MotionAdView view) {
        this.view = view;
    }
}
