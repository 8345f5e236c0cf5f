/*
 * Shows the ruler layout, has ButterKnife bind its two RulerViews, then sets one to centimetres
 * and the other to inches.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.view.RulerView;

/**
 * 直尺：上边是厘米尺，下边是英寸尺
 */
public class RulerActivity extends AppCompatActivity {

    @BindView(R.id.rulerViewCm)
    RulerView rulerViewCm;
    @BindView(R.id.rulerViewFoot)
    RulerView rulerViewFoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        // Must come after setContentView so the bound views exist, and before the setUnit calls,
        // which need those fields set.
        ButterKnife.bind(this);
        rulerViewCm.setUnit(RulerView.UNIT_CM);
        rulerViewFoot.setUnit(RulerView.UNIT_INCH);
    }
}
