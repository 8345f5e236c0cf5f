/*
 * Settings screen: it shows the app's version name and wires each row to an action. The rows open
 * the user agreement and the privacy policy in ArticleBrowserActivity, close the screen, run a
 * Bugly upgrade check, open AboutActivity, or show a customer-service dialog. That dialog is kept
 * in a field, so it is created once, reused on later taps and dismissed when the activity is
 * destroyed.
 */
package com.elvitro.earthquake.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.SystemCallUtils;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.view.CustomerServiceDialog;
import com.elvitro.earthquake.view.PrivacyDialog;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends AppCompatActivity {

    private CustomerServiceDialog customerServiceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        TextView tvVersionName = findViewById(R.id.tv_version_name);
        // The version name is read through SystemCallUtils at creation time and shown after a
        // fixed label.
        tvVersionName.setText("当前版本：" + SystemCallUtils.getVersionName(SettingActivity.this));

        TitleBarUtil.setTransparencyStatusBar(this, true);

        findViewById(R.id.ll_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page is opened with a PrivacyDialog constant and the page title.
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, PrivacyDialog.USER_AGREEMENT, "用户协议");

            }
        });
        findViewById(R.id.ll_yinsi_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, PrivacyDialog.PRIVACY_AGREEMENT, "隐私政策");
            }
        });


        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bugly shows its upgrade prompt only in activities listed in
                // Beta.canShowUpgradeActs, and SplashActivity adds this class to that list.
                Beta.checkUpgrade();
            }
        });

        findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });

        findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Built lazily on the first tap, then reused. The isShowing check keeps repeated
                // taps from calling show on a dialog that is already up.
                if (customerServiceDialog == null) {
                    customerServiceDialog = new CustomerServiceDialog(SettingActivity.this);
                }

                if (!customerServiceDialog.isShowing()) {
                    customerServiceDialog.show();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed on destroy so it does not outlive the activity's window.
        if (customerServiceDialog != null) {
            customerServiceDialog.dismiss();
        }
    }
}
