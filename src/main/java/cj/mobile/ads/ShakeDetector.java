package cj.mobile.ads;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventCallback;
import android.hardware.SensorManager;

import kotlin.jvm.functions.Function3;

/** Hands the accelerometer's readings past ShakeConfig.MOVE_LEVEL to the handler until released. */
public class ShakeDetector extends SensorEventCallback {
    private final SensorManager sensorManager;
    private final Function3<Float, Float, Float, Boolean> handler;

    public ShakeDetector(Context context, Function3<Float, Float, Float, Boolean> handler) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.handler = handler;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        if (MotionData.gForce(v[0], v[1], v[2]) > ShakeConfig.MOVE_LEVEL) {
            handler.invoke(v[0], v[1], v[2]);
        }
    }

    public void release() {
        sensorManager.unregisterListener(this);
    }
}
