/*
 * Reads the magnetometer while the screen is in the foreground and shows each axis, the vector
 * magnitude, a ring gauge and a metal verdict. onCreate binds the views and fetches the
 * SensorManager. onResume registers this activity as the listener and onPause unregisters it, so
 * readings arrive only between those two calls. Every sensor event recomputes all of the output
 * from that single sample, with no smoothing and no history.
 */
package com.elvitro.earthquake.activities;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.view.CircleProgressView;

/**
 * 金属探测：磁场传感器的 X、Y、Z 分量和总强度（μT）。地磁场约 25~65μT，
 * 总强度超过 METAL_STRENGTH 时判定附近有金属。
 */
public class MetalDetectingActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Magnitude threshold in μT. The test is strictly greater than, so a reading of exactly 80
     * still shows "no metal".
     */
    private static final float METAL_STRENGTH = 80;
    /**
     * Full scale of the ring gauge, set once in onCreate before any reading arrives.
     */
    private static final float MAX_STRENGTH = 200;

    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.totalMetalProgress)
    CircleProgressView totalMetalProgress;
    @BindView(R.id.metalDetect)
    TextView metalDetect;
    @BindView(R.id.xz)
    TextView xz;
    @BindView(R.id.yz)
    TextView yz;
    @BindView(R.id.zz)
    TextView zz;
    @BindView(R.id.qd)
    TextView qd;

    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detecting);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);
        ButterKnife.bind(this);
        actionTitle.setText("金属探测");
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalMetalProgress.setMax(MAX_STRENGTH);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Without a magnetometer nothing is registered, so onSensorChanged never runs and the
        // status keeps the text set here.
        if (sensor == null) {
            metalDetect.setText("设备不支持磁场传感器");
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor delivery while the screen is paused; onResume registers the listener again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the field vector. For example, x=30, y=40 and z=0 give 50 μT, which is
        // below the 80 μT threshold.
        float total = (float) Math.sqrt(x * x + y * y + z * z);
        xz.setText(String.format("%.1fμT", x));
        yz.setText(String.format("%.1fμT", y));
        zz.setText(String.format("%.1fμT", z));
        qd.setText(String.format("%.1fμT", total));
        totalMetalProgress.setProgress(total, String.format("%.0fμT", total));
        if (total > METAL_STRENGTH) {
            metalDetect.setText("检测到金属");
            metalDetect.setTextColor(Color.parseColor("#E53935"));
        } else {
            metalDetect.setText("未检测到金属");
            metalDetect.setTextColor(Color.parseColor("#43A047"));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
