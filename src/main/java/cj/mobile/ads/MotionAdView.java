package cj.mobile.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The shake area of an ad: AccelerationHandler feeds the shake's readings to adData.motionData()
 * and restarts motionTask, which runs once the readings stop for 300 ms and clicks this view when
 * the shake reached ShakeConfig.THRESHOLD.
 */
public class MotionAdView extends LinearLayout {
    public final AdData adData;
    public final Runnable motionTask = this::onShakeEnd;

    public MotionAdView(Context context, AdData adData) {
        super(context);
        this.adData = adData;
    }

    private void onShakeEnd() {
        MotionData motion = adData.motionData();
        if (motion.peak >= ShakeConfig.THRESHOLD) {
            performClick();
        }
        motion.reset();
    }
}
