package cj.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.R;

/**
 * The twist area of a full-screen ad, read while attached: ValueChangeHandler feeds the gyroscope's
 * readings to adSlot.getTwist() and restarts hideTask, which runs once the readings stop for
 * 400 ms: the hint hides, and a twist whose fastest turn reached ShakeConfig.TWIST_THRESHOLD clicks
 * this view.
 */
public class InteractionView extends FrameLayout {
    public final AdSlot adSlot;
    public final TextView hint;
    public final Runnable hideTask = this::onTwistEnd;
    private ShakeDetector detector;

    /** Adds the twist area over the ad's view when the ad asks for it and the sensors may be used. */
    public static void addTo(ViewGroup adView, AdData adData, OnClickListener click) {
        if (ShakeConfig.isEnabled(adData.response.interaction, ShakeConfig.TYPE_TWIST)) {
            InteractionView view = new InteractionView(adView.getContext(), new AdSlot(adData));
            view.setOnClickListener(click);
            adView.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public InteractionView(Context context, AdSlot adSlot) {
        super(context);
        this.adSlot = adSlot;
        hint = new TextView(context);
        hint.setText(R.string.cj_twist);
        hint.setTextColor(Color.WHITE);
        addView(hint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detector = new ShakeDetector(getContext(), Sensor.TYPE_GYROSCOPE, adSlot.getTwist().unit, ShakeConfig.TWIST_LEVEL, new ValueChangeHandler(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        detector.release();
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }

    private void onTwistEnd() {
        hint.setVisibility(GONE);
        MotionData twist = adSlot.getTwist();
        if (twist.peak >= ShakeConfig.TWIST_THRESHOLD) {
            performClick();
        }
        twist.reset();
    }
}
