/*
 * Shows the instructions layout with the app's status bar color; the back action simply finishes
 * the activity.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.TitleBarUtil;

public class InstructionsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        TitleBarUtil.setStatusBar(this,R.color.bag_color);

        // Finishing returns the user to the screen that opened this one.
        findViewById(R.id.action_back).setOnClickListener(view -> finish());
    }
}
