/*
 * Hosts three swipeable tabs for the earthquake, disaster and emergency lists, with tab titles
 * taken in order from R.array.home_tab_titles. The earthquake child is kept in a field so the
 * parent can ask it to reload.
 */
package com.elvitro.earthquake.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.adapter.ViewPageFragmentAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页：地震速报、全国灾害预警、突发事件预警
 */
public class HomeFragment extends Fragment {

    /**
     * Kept only to forward getEarthquake; it is null until onCreateView runs.
     */
    private EarthquakeFragment earthquakeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        earthquakeFragment = new EarthquakeFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(earthquakeFragment);
        fragments.add(new DisasterFragment());
        fragments.add(new BreakOutFragment());
        // Titles pair with fragments by position, so the array order must follow the list above.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.home_tab_titles));
        // 三页都保留，页面的视图只创建一次
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new ViewPageFragmentAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * Forwards the call only once the child fragment has a view; before that, the call is dropped.
     */
    public void getEarthquake() {
        if (earthquakeFragment != null && earthquakeFragment.getView() != null) {
            earthquakeFragment.getEarthquake();
        }
    }
}
