package cj.mobile.ads;

import android.hardware.SensorManager;

/**
 * The readings of one motion: the strongest one, in unit; for the accelerometer's (a shake) the
 * unit is g (gravity included), for the gyroscope's (a twist) 1 rad/s.
 */
public class MotionData {
    public float peak;
    public final float unit;

    public MotionData() {
        this(SensorManager.GRAVITY_EARTH);
    }

    public MotionData(float unit) {
        this.unit = unit;
    }

    /** The strength of a reading in unit. */
    public static float strength(float x, float y, float z, float unit) {
        return (float) Math.sqrt(x * x + y * y + z * z) / unit;
    }

    public void update(float x, float y, float z) {
        peak = Math.max(peak, strength(x, y, z, unit));
    }

    public void reset() {
        peak = 0f;
    }
}
