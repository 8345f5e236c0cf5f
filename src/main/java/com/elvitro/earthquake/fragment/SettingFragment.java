/*
 * Inflates the settings tab and wires each row to open its own screen when tapped; initView runs
 * once from onCreateView on the freshly inflated view, and every row goes through openOnClick.
 */
package com.elvitro.earthquake.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.CheckCompassActivity;
import com.elvitro.earthquake.activities.EarthquakeEarlyWarningActivity;
import com.elvitro.earthquake.activities.InstructionsActivity;
import com.elvitro.earthquake.activities.ProtractorActivity;
import com.elvitro.earthquake.activities.RulerActivity;
import com.elvitro.earthquake.activities.SettingActivity;

/**
 * Settings tab: one row per screen, each opening it.
 */
public class SettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        openOnClick(view, R.id.tv_setting, SettingActivity.class);
        openOnClick(view, R.id.tv_early_warning, EarthquakeEarlyWarningActivity.class);
        openOnClick(view, R.id.tv_instructions, InstructionsActivity.class);
        openOnClick(view, R.id.tv_protractor, ProtractorActivity.class);
        openOnClick(view, R.id.tv_check_compass, CheckCompassActivity.class);
        openOnClick(view, R.id.tv_ruler, RulerActivity.class);
    }

    /**
     * Each id must exist in fragment_setting, since the findViewById result is used without a null
     * check; clazz is final so the anonymous listener can capture it, and a click hands it to the
     * inherited startActivity(Class) overload.
     */
    private void openOnClick(View view, int id, final Class<?> clazz) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(clazz);
            }
        });
    }
}
