/*
 * Routed "industry/list" screen that hosts IndustryMyFragment, sets the followed-topics title,
 * adds a back button and puts an add icon in the top bar. Tapping that icon goes through
 * MyIndustryAddClickListener to openMore, which opens the industry/more route.
 */
package com.ralnorio.blackcat.industry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.industry.fragment.IndustryMyFragment;

@Router("industry/list")
public class MyIndustryActivity extends FragmentContainerActivity {
    @Override
    protected Fragment createFragment() {
        return new IndustryMyFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我追踪的主题");
        initBackButton();
        getTopBar().setRightIcon(R.drawable.ic_platform_topbar_add, new MyIndustryAddClickListener(this));
    }

    /**
     * The view argument is not used; it is there only to match the listener's call.
     */
    final void openMore(View view) {
        openRoute("industry/more");
    }
}
