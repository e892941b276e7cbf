package com.sohu.ltevideo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener of VoiceActivity: a jolt stronger than SHAKE_THRESHOLD on any axis is a
 * shake.
 */
final class VoiceShakeListener implements SensorEventListener {
    /** m/s², well above gravity alone (9.8). */
    private static final float SHAKE_THRESHOLD = 17f;

    private VoiceActivity activity;

    VoiceShakeListener(VoiceActivity voiceActivity) {
        this.activity = voiceActivity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float[] values = event.values;
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            activity.onShake();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
