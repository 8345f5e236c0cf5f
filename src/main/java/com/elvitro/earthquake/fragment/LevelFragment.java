/*
 * Drives a spirit-level display from the accelerometer and magnetic-field sensors. Listeners are
 * registered in onResume and removed in onPause and again in onStop, so readings arrive only while
 * the fragment is resumed. Each event replaces the stored reading of its own sensor, and the
 * latest pair is turned into a rotation matrix and then orientation angles in radians. The negated
 * roll and the pitch go to LevelView.setAngle and are shown as whole degrees in two TextViews.
 */
package com.elvitro.earthquake.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.LevelView;

public class LevelFragment extends Fragment implements SensorEventListener {

    private LevelView levelView;
    private TextView tvVert, tvHorz;
    private SensorManager sensorManager;
    private Sensor mag_sensor, acc_sensor;
    /**
     * Latest copy of each sensor's readings; every orientation computation needs both, so an event
     * from one sensor reuses the other's last values.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] values = new float[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        levelView = view.findViewById(R.id.gv_hv);
        tvVert = view.findViewById(R.id.tvv_vertical);
        tvHorz = view.findViewById(R.id.tvv_horz);
        // Set here so onResume, which the lifecycle runs after onCreateView, can register the
        // listeners.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Copied because the platform may reuse the event's values array for later events.
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }
        // The inclination matrix argument is null because only the rotation matrix feeds
        // getOrientation.
        SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues);
        SensorManager.getOrientation(rotationMatrix, values);

        float azimuth = values[0];     // 表示手机绕Z轴的旋转弧度
        float pitch = values[1];       // 表示手机绕x轴的旋转弧度
        float roll = values[2];        // 表示手机绕y轴的旋转弧度

        onAngleChanged(-roll, pitch, azimuth);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void onAngleChanged(float horz, float vert, float azimuth) {
        levelView.setAngle(horz, vert);
        // horz arrives already negated: a roll of 0.5 rad gives horz -0.5, which toDegrees turns
        // into -28.65 and the int cast truncates toward zero, showing "-28°".
        tvHorz.setText(String.valueOf((int) Math.toDegrees(horz)) + "°");
        tvVert.setText(String.valueOf((int) Math.toDegrees(vert)) + "°");
    }
}
