package com.elvitro.earthquake.service.window;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.manager.MediaPlayerService;

/**
 * Overlay shown while vibration detection is on. It watches the accelerometer and sounds the
 * alarm when the phone shakes; a tap stops the alarm.
 */
public class LockView extends FrameLayout implements SensorEventListener {

    /**
     * True while the overlay is in a window.
     */
    public static boolean isPlay = false;

    /**
     * Departure of the acceleration from gravity, in m/s², that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD = 3f;

    private SensorManager sensorManager;
    private TextView tvLockState;
    private boolean isAlarm;

    public LockView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_lock_view, this);
        tvLockState = findViewById(R.id.tv_lock_state);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarm();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isPlay = true;
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        sensorManager.unregisterListener(this);
        stopAlarm();
        isPlay = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        if (Math.abs(acceleration - SensorManager.GRAVITY_EARTH) > SHAKE_THRESHOLD) {
            isAlarm = true;
            tvLockState.setText(R.string.setting_lock_alarm);
            // The test sound leaves a single play and no vibration on the shared player, so both
            // are set here.
            MediaPlayerService.getInstance().initMedia(getContext()).setSoundCount(100).setVibrator(true).start();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void stopAlarm() {
        if (isAlarm) {
            isAlarm = false;
            MediaPlayerService.getInstance().stop();
            tvLockState.setText(R.string.setting_lock_watching);
        }
    }
}
