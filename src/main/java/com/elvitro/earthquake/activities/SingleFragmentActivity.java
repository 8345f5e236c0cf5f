/*
 * Hosts one fragment, supplied by the subclass through createFragment, in the fragment_containers
 * view of fm_activity on top of BaseActivity.
 */
package com.elvitro.earthquake.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvitro.earthquake.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_containers);
        // After recreation the FragmentManager restores the earlier fragment, so a new one is
        // created only when the container is empty; this avoids stacking duplicates.
        if (fragment == null) {
            fragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_containers, fragment).commit();
        }

    }
}
