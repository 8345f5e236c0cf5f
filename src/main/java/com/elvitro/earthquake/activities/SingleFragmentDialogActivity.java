/*
 * Same single-fragment host as SingleFragmentActivity, built on BaseActivitySimple: the subclass's
 * createFragment fills fragment_containers.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvitro.earthquake.R;

public abstract class SingleFragmentDialogActivity extends BaseActivitySimple {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_containers);
        // A fragment restored into the container is kept, and createFragment runs only when the
        // container is empty, so rotation does not add a second copy.
        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }

    }
}
