/*
 * Hosts one fragment from createFragment in R.id.container. Because BaseActivity.onCreate calls
 * listenKeyboardVisibility after setContentView, this runs once the layout exists. The lookup by
 * TAG skips creating a second fragment when the manager already holds one.
 */
package com.ralnorio.base;

import android.support.v4.app.Fragment;

import com.ralnorio.base.ui.TopBarActivity;

public abstract class FragmentContainerActivity extends TopBarActivity {

    public static final String TAG = "Fragment";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            Fragment fragment = createFragment();
            if (fragment != null) {
                addFragment(R.id.container, fragment, TAG);
            }
        }
    }

    protected abstract Fragment createFragment();
}
