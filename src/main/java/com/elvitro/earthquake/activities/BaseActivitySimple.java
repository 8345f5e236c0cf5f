package com.elvitro.earthquake.activities;

import androidx.fragment.app.FragmentActivity;

import com.elvitro.earthquake.manager.MobclickManager;

/**
 * Base of the dialog-style activities; resume and pause are reported to MobclickManager.
 */
public class BaseActivitySimple extends FragmentActivity {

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
