/*
 * Serves fragments to a classic ViewPager from a list of instances, with optional tab titles taken
 * from a second list by the same index.
 */
package com.elvitro.earthquake.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPageFragmentAdapter
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mListData;
    private List<String> titles;

    public ViewPageFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public ViewPageFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> mListData, List<String> titles) {
        super(fm);
        this.mListData = mListData;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list; no fragment is created here.
        return mListData.get(position);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by position, so the list must be at least as long as the fragment
        // list. When no title list is given, the superclass default is returned.
        if (titles != null) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
