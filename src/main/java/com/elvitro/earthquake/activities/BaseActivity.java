/*
 * Activity base that reports every resume and pause to MobclickManager after the framework's own
 * handling. Subclasses that override these methods must call super to keep that reporting.
 */
package com.elvitro.earthquake.activities;

import androidx.fragment.app.FragmentActivity;

import com.elvitro.earthquake.manager.MobclickManager;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickManager.onPause(this);
    }
}
