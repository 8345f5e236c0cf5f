/*
 * ListFragment subclass whose onDestroy only calls the superclass.
 */
package com.elvitro.earthquake.fragment;

import androidx.fragment.app.ListFragment;

public class BaseListFragment extends ListFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
