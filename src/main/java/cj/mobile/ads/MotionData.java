package cj.mobile.ads;

import android.hardware.SensorManager;

/** The accelerometer readings of one shake: the strongest one, in g (gravity included). */
public class MotionData {
    public float peak;

    public static float gForce(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
    }

    public void update(float x, float y, float z) {
        peak = Math.max(peak, gForce(x, y, z));
    }

    public void reset() {
        peak = 0f;
    }
}
