/*
 * Shows a looping compass calibration animation, with a back button that finishes the screen. The
 * frame animation starts in onCreate and is stopped in onDestroy before the framework teardown.
 */
package com.elvitro.earthquake.activities;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.TitleBarUtil;

public class CheckCompassActivity extends AppCompatActivity {

    ImageView iv_calibration;
    AnimationDrawable ad_frame;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_compass);
        TitleBarUtil.setStatusBar(this, R.color.bag_color);

        findViewById(R.id.action_back).setOnClickListener(view -> {
            finish();
        });

        iv_calibration = findViewById(R.id.iv_calibration);
        iv_calibration.setImageResource(R.drawable.calibration);
        // The cast requires the calibration drawable to be a frame animation; any other drawable
        // type throws ClassCastException here.
        ad_frame = (AnimationDrawable) iv_calibration.getDrawable();
        ad_frame.start();

    }

    @Override
    protected void onDestroy() {
        // The field is still null if onCreate did not reach the assignment.
        if(ad_frame!=null){
            ad_frame.stop();
        }
        super.onDestroy();
    }


}
