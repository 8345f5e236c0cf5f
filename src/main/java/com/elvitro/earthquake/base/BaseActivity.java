/*
 * Template for activities: subclasses supply the layout id and may override initView, which
 * onCreate calls right after the layout is set, so view lookups work there.
 */
package com.elvitro.earthquake.base;

import android.app.ActionBar;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Sets getLayoutId() as the content, then calls initView().
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    protected void hideTitle() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
