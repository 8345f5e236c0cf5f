/*
 * Serves ViewPager2 pages from a caller-supplied list of fragment instances, and the page count is
 * the list's size. An optional itemIdList gives each page an id by index; without it the default
 * position-based ids are used. setListData swaps in a new list and refreshes the pager.
 */
package com.elvitro.earthquake.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elvitro.earthquake.http.DataUtils;

import java.util.List;

/**
 * ViewPageFragmentAdapter
 */
public class ViewPage2FragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> mListData;
    /**
     * Ids are read by index, in parallel with mListData; a null or empty list means default ids.
     */
    private List<Integer> itemIdList;

    //写一个方法，提供动态改变数据集合的
    public void setListData(List<Fragment> mListData) {
        this.mListData = mListData;
        // Notifies the pager so that it re-queries the count, ids and fragments from the new list.
        notifyDataSetChanged();
    }

    /**
     * This constructor leaves itemIdList null, so pages get the default ids.
     */
    public ViewPage2FragmentAdapter(@NonNull Fragment fragment, List<Fragment> mListData) {
        super(fragment);
        this.mListData = mListData;
    }

    public ViewPage2FragmentAdapter(@NonNull Fragment fragment, List<Fragment> mListData, List<Integer> itemIdList) {
        super(fragment);
        this.mListData = mListData;
        this.itemIdList = itemIdList;
    }

    public ViewPage2FragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> mListData, List<Integer> itemIdList) {
        super(fragmentActivity);
        this.mListData = mListData;
        this.itemIdList = itemIdList;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance from the list rather than constructing a new fragment.
        return mListData.get(position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public long getItemId(int position) {
        // The list must be at least as long as mListData, or get throws for later positions. Each
        // Integer is widened to long.
        if (!DataUtils.isListEmpty(itemIdList)) {
            return itemIdList.get(position);
        }
        return super.getItemId(position);
    }
}
