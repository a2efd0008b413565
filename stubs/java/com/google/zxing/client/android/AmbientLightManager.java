// Stands in for the Barcode Scanner AmbientLightManager: the light sensor switches the torch.
package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.google.zxing.client.android.camera.CameraManager;

public final class AmbientLightManager implements SensorEventListener {
    private static final String KEY_AUTO_TORCH = "auto_torch";
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;
    private final Context context;
    private CameraManager cameraManager;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Turns on automatic torch from an on/off preference under its own key, whereas ZXing
        // registers the light sensor only when its front-light mode preference is set to AUTO.
        if (lightSensor != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_AUTO_TORCH, false)) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (cameraManager == null) {
            return;
        }
        if (event.values[0] <= TOO_DARK_LUX) {
            cameraManager.setTorch(true);
        } else if (event.values[0] >= BRIGHT_ENOUGH_LUX) {
            cameraManager.setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
