/*
 * Routed "industry/home" screen that hosts an IndustryHomeFragment in the base container activity.
 * In the base class's keyboard-listener setup hook it also adds a back button and hides the top
 * bar divider.
 */
package com.ralnorio.blackcat.industry;

import android.support.v4.app.Fragment;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.blackcat.industry.fragment.IndustryHomeFragment;

@Router("industry/home")
public class IndustryHomeActivity extends FragmentContainerActivity {
    @Override
    protected Fragment createFragment() {
        return new IndustryHomeFragment();
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        initBackButton();
        getTopBar().setDividerVisible(false);
    }
}
