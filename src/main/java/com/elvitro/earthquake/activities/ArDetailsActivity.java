/*
 * Hosts an ArFragment for AR measurement in R.id.fl_fragment, reusing the air-details layout, with
 * the title hidden and the status bar tinted bag_color. The fragment receives no arguments.
 * getLayoutId must keep returning a layout that contains fl_fragment for the replace to work.
 */
package com.elvitro.earthquake.activities;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.fragment.ArFragment;
import com.elvitro.earthquake.util.TitleBarUtil;

public class ArDetailsActivity extends com.elvitro.earthquake.base.BaseActivity {

    @Override
    public void initView() {
        super.initView();
        hideTitle();
        TitleBarUtil.setStatusBar(this, R.color.bag_color,false);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //ar测量
        ArFragment arFragment = new ArFragment();
        transaction.replace(R.id.fl_fragment,arFragment);
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_details;
    }
}
