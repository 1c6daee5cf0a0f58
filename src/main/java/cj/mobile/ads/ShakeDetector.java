package cj.mobile.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventCallback;
import android.hardware.SensorManager;

import kotlin.jvm.functions.Function3;

/**
 * Hands a sensor's readings past a level to the handler until released: the accelerometer's past
 * ShakeConfig.MOVE_LEVEL g for a shake, the gyroscope's past ShakeConfig.TWIST_LEVEL rad/s for a twist.
 */
public class ShakeDetector extends SensorEventCallback {
    private final SensorManager sensorManager;
    private final Function3<Float, Float, Float, Boolean> handler;
    private final float unit;
    private final float level;

    public ShakeDetector(Context context, Function3<Float, Float, Float, Boolean> handler) {
        this(context, Sensor.TYPE_ACCELEROMETER, SensorManager.GRAVITY_EARTH, ShakeConfig.MOVE_LEVEL, handler);
    }

    /** Reads the sensor of sensorType; level is in unit (MotionData.strength). */
    public ShakeDetector(Context context, int sensorType, float unit, float level, Function3<Float, Float, Float, Boolean> handler) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.handler = handler;
        this.unit = unit;
        this.level = level;
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        if (MotionData.strength(v[0], v[1], v[2], unit) > level) {
            handler.invoke(v[0], v[1], v[2]);
        }
    }

    public void release() {
        sensorManager.unregisterListener(this);
    }
}
