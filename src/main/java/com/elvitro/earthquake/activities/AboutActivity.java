/*
 * Shows the version name from SystemCallUtils under a fixed label, tints the status bar with the
 * title colour and finishes when the back button is tapped.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.SystemCallUtils;
import com.elvitro.earthquake.util.TitleBarUtil;

/**
 * About screen: app icon, app name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TitleBarUtil.setStatusBar(this, R.color.title_bag_color);

        TextView tvVersion = findViewById(R.id.tv_version);
        // This lookup has to come after setContentView, because findViewById returns null before
        // the layout is set.
        tvVersion.setText("版本号：" + SystemCallUtils.getVersionName(this));

        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
