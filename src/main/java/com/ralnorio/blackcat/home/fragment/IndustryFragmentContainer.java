/*
 * Hosts the industry tab's child fragment, starting with IndustryFollowFragment, which hands over
 * to IndustryFragment when its list resets.
 */
package com.ralnorio.blackcat.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.FragmentUtils;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.blackcat.R;

/**
 * home->行业tab的容器（已关注/未关注
 */
public class IndustryFragmentContainer extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager already holds the restored child, so adding only when
        // the container is empty avoids a second copy.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            FragmentUtils.add(getChildFragmentManager(), new IndustryFollowFragment(), R.id.fragment_container);
        }
    }
}
