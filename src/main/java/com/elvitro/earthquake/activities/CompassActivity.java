/*
 * Hosts a CompassFragment in R.id.fl_fragment of the compass layout. It hides the base title,
 * tints the status bar title_bag_color and wires the layout's own back button to finish. The
 * layout must supply both fl_fragment and action_back, or these lookups fail.
 */
package com.elvitro.earthquake.activities;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.fragment.CompassFragment;
import com.elvitro.earthquake.util.TitleBarUtil;

public class CompassActivity extends com.elvitro.earthquake.base.BaseActivity {

    @Override
    public void initView() {
        super.initView();
        hideTitle();

        TitleBarUtil.setStatusBar(this,R.color.title_bag_color,false);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //指南针
        CompassFragment compassFragment = new CompassFragment();
        transaction.replace(R.id.fl_fragment,compassFragment);
        transaction.commit();

        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compass;
    }


}
