/*
 * Hosts a PlatformListFragment under the route platform/list, sets a fixed title and a back
 * button, and puts an add icon in the top bar that opens platform/add.
 */
package com.ralnorio.blackcat.platform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.platform.fragment.PlatformListFragment;

@Router("platform/list")
public class MyPlatformActivity extends FragmentContainerActivity {
    @Override
    protected Fragment createFragment() {
        return new PlatformListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我追踪的平台");
        initBackButton();
        getTopBar().setRightIcon(R.drawable.ic_platform_topbar_add, this::openAddPlatform);
    }

    /**
     * Takes a View so it fits as a method reference for setRightIcon; the clicked view is not
     * used.
     */
    final void openAddPlatform(View view) {
        openRoute("platform/add");
    }

}
