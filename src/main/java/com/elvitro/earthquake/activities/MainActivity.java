/*
 * Hosts WeatherManagerFragment in fl_fragment, sets a non-white transparent status bar and records
 * the screen width in the static WIDTH. Window focus changes are passed on to at most one listener
 * registered through setOnWindowFocusChanged.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.adapter.ViewPageFragmentAdapter;
import com.elvitro.earthquake.fragment.AirFragment;
import com.elvitro.earthquake.fragment.WeatherManagerFragment;
import com.elvitro.earthquake.util.DisplayUtils;
import com.elvitro.earthquake.util.LogUtil;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.view.NoScrollViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    public WeatherManagerFragment weatherManagerFragment;
    private AirFragment airFragment;
    private ArrayList<Fragment> mFragmentList;
    private RadioGroup radioGroup;
    private NoScrollViewPager noScrollViewPager;
    private ViewPageFragmentAdapter viewPageFragmentAdapter;
    /**
     * Set from DisplayUtils in each onCreate. Being static, other classes can read it once
     * MainActivity has been created.
     */
    public static int WIDTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        WIDTH = DisplayUtils.getScreenWidth(this);
        weatherManagerFragment = new WeatherManagerFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its simple class name, so it can be found again as
        // "WeatherManagerFragment". Because replace is used, anything already in the container is
        // removed.
        fragmentTransaction.replace(R.id.fl_fragment, weatherManagerFragment, weatherManagerFragment.getClass().getSimpleName()).commit();
        LogUtil.e("isOpen", AdConstants.isOpen(this) + "---" + AdConstants.getOpenAd(this));

    }

    /**
     * Builds a list holding a new WeatherManagerFragment and an AirFragment. It also overwrites
     * the weatherManagerFragment field with the new instance.
     */
    private void initViewPager() {
        mFragmentList = new ArrayList<Fragment>();
        weatherManagerFragment = new WeatherManagerFragment();
        mFragmentList.add(weatherManagerFragment);
        airFragment = new AirFragment();
        mFragmentList.add(airFragment);
    }

    public interface OnWindowFocusChanged {
        void onFocus(boolean hasFocus);
    }

    /**
     * Only one listener is held, and each call to setOnWindowFocusChanged replaces the one before.
     */
    OnWindowFocusChanged onWindowFocusChanged;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With no listener registered, focus changes go only to the superclass.
        if (onWindowFocusChanged != null) {
            onWindowFocusChanged.onFocus(hasFocus);
        }
    }

    public void setOnWindowFocusChanged(OnWindowFocusChanged onWindowFocusChanged) {
        this.onWindowFocusChanged = onWindowFocusChanged;
    }

    private void initViews() {
        setTitleWhite(false);
    }


    public void setTitleWhite(boolean isWhite) {
        TitleBarUtil.setTransparencyStatusBar(this, isWhite);
    }

    public OnWindowFocusChanged getOnWindowFocusChanged() {
        return onWindowFocusChanged;
    }
}
