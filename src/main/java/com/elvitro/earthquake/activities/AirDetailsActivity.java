/*
 * Shows air-quality details by hosting an AirFragment in the R.id.fl_fragment container after
 * hiding the title. The city name, street and longitude/latitude strings from the launching intent
 * are copied into the fragment's argument bundle under the same keys. Callers and the fragment
 * must therefore agree on the exact spellings, including the capital S in "Street".
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.fragment.AirFragment;

public class AirDetailsActivity extends com.elvitro.earthquake.base.BaseActivity {

    private String mCityName;

    private String mStreet;

    private String mLlTude;

    @Override
    public void initView() {
        super.initView();
        hideTitle();

        // Requires the launching intent to carry an extras bundle; a key that is absent just
        // yields null and is forwarded as null.
        Bundle extras = getIntent().getExtras();
        mCityName = extras.getString("city_name");
        mStreet = extras.getString("Street");
        mLlTude = extras.getString("longitude_latitude");

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        //查询空气
        AirFragment airFragment = new AirFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city_name", mCityName);
        bundle.putString("longitude_latitude", mLlTude);
        bundle.putString("Street", mStreet);
        airFragment.setArguments(bundle);
        transaction.replace(R.id.fl_fragment, airFragment);
        transaction.commit();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_details;
    }
}
