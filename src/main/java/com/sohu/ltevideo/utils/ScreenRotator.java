/*
 * Watches the accelerometer and posts message 4102 or 4103 to the supplied Handler when the device
 * is tilted into one of two sideways ranges. start registers the listener and clears paused only
 * when registration succeeds. stop sets paused and unregisters, and events are ignored while
 * paused. With a null handler, events are still read but nothing is sent.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ScreenRotator implements SensorEventListener {
    
    private SensorManager sensorManager;
    private boolean paused;
    private Handler handler = null;
    private boolean registered;

    public ScreenRotator(Context context, Handler handler) {
        Log.d("RotateScreen", "new Rotator");
        // "sensor" is the value of Context.SENSOR_SERVICE.
        sensorManager = (SensorManager) context.getSystemService("sensor");
        this.handler = handler;
    }

    public void start() {
        if ((sensorManager != null) && (!registered)) {
            // Type 1 is Sensor.TYPE_ACCELEROMETER, and delay 2 is SensorManager.SENSOR_DELAY_UI.
            Sensor accelerometer = sensorManager.getDefaultSensor(1);
            registered = sensorManager.registerListener(this,
                    accelerometer, 2);

            Log.d("RotateScreen", "registered");
        }

        if (registered)
            paused = false;
    }

    public void stop() {
        paused = true;

        if ((!registered) || (sensorManager == null))
            return;

        sensorManager.unregisterListener(this);
        registered = false;
        Log.d("RotateScreen", "unRegistered");
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != 1 || paused)
            return;

        Log.d("RotateScreen", "event received");
        float[] values = event.values;
        float x = -values[0], y = -values[1], z = -values[2];
        float magnitude = (x * x + y * y);
        int orientation = -1;
        // 设备不接近水平放置时,由重力方向计算屏幕朝向角度(0~359)
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.295779513F;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: raw values (-9.8, 0, 0) give x = 9.8 and an angle of 0, so orientation is
            // 90 and 4102 is sent; raw values (9.8, 0, 0) give an angle of 180, so orientation is
            // -90, normalised to 270, and 4103 is sent.
            orientation = 90 - Math.round(angle);
            while (orientation >= 360)
                orientation -= 360;
            while (orientation < 0)
                orientation += 360;
        }
        
        // Bounds are exclusive, and a message is sent on every qualifying event, so the handler
        // receives repeated messages while the device stays in a range.
        if (orientation > 45 && orientation < 135) {
            if (handler != null) {
                Message.obtain(handler, 4102)
                        .sendToTarget();
            }
        } else if (orientation > 225 && orientation < 315) {
            if (handler != null) {
                Message.obtain(handler, 4103)
                        .sendToTarget();
            }
        }

    }
}
