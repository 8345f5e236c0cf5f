/*
 * Base fragment offering empty initView, initEvent and initData hooks for subclasses, plus
 * startActivity helpers that build an explicit Intent for a class, optionally with a Bundle of
 * extras.
 */
package com.elvitro.earthquake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected String mBackdata;
    protected String mCityName;
    protected String mStreet;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    protected void initView(View view) {

    }

    protected void initEvent() {

    }

    protected void initData() {

    }

    /**
     * getActivity supplies the Context, so these helpers are meant for use while the fragment is
     * attached.
     */
    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void startActivity(Bundle b, Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Does the same as the overload above; only the parameter order differs.
     */
    protected void startActivity(Class<?> clazz, Bundle b) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtras(b);
        startActivity(intent);
    }
}
