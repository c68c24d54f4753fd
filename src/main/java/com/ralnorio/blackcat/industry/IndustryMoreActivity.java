/*
 * Routed "industry/more" screen that hosts IndustryMoreFragment in its own layout, with a custom
 * header in place of the shared top bar. The status bar is made transparent, and the header is
 * pushed down by the status bar height so it is not drawn underneath. The close button finishes
 * the activity.
 */
package com.ralnorio.blackcat.industry;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.industry.fragment.IndustryMoreFragment;

@Router("industry/more")
public class IndustryMoreActivity extends FragmentContainerActivity {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry_more;
    }

    @Override
    protected Fragment createFragment() {
        return new IndustryMoreFragment();
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        // The custom header replaces the shared top bar, so that bar is hidden here.
        getTopBar().hide();
        BarUtils.setStatusBarAlpha(this, 0, false);
        // push the custom header below the translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // mRlTop must already be bound by Butter Knife when this hook runs, or the cast and
            // margin update would have no view to act on.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTop.getLayoutParams();
            layoutParams.topMargin = BarUtils.getStatusBarHeight();
            mRlTop.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.close)
    public void closeClick() {
        activity.finish();
    }
}
