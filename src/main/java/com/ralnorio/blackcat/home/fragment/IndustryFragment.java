/*
 * Theme list shown while no industry theme is followed: it loads all themes once into
 * IndustryAdapter, and a bottom bar appears when at least one theme is marked followed. Tapping
 * the bar sends the followed theme ids to the repository and, on success, swaps this fragment for
 * IndustryFollowFragment. onResume makes the same swap whenever DeviceConfig reports a positive
 * industry subscribe count. bottomVisible mirrors the bar's state as set through setBottomVisible.
 */
package com.ralnorio.blackcat.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.ralnorio.base.BaseRefreshFragment;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.adapter.IndustryAdapter;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;

import java.util.List;

public class IndustryFragment extends BaseRefreshFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    View mBottom;
    @BindView(R.id.content)
    RelativeLayout mRlContent;

    private IndustryAdapter adapter;
    private boolean bottomVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bar starts hidden and is shown only through checkFollowState once a theme is
        // followed.
        StatusBarUtils.hideView(mBottom);
        adapter = new IndustryAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the swap happens as soon as the stored count becomes positive.
        if (DeviceConfig.getInstance().getIndustrySubscribeCount() > 0) {
            FragmentUtils.replace(this, new IndustryFollowFragment(), false);
            FragmentUtils.remove(this);
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        IndustryThemeRepository.getInstance()
                .loadThemeList()
                .compose(RxTransformers.dialogLoading(this))
                .subscribe(response -> {
                    List<ThemeItem> themeItems = response.getData();
                    // An empty or null theme list leaves the adapter unchanged and skips
                    // onLoadSuccess.
                    if (EmptyUtils.isNotEmpty(themeItems)) {
                        onLoadSuccess();
                        adapter.setItems(themeItems);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_industry;
    }


    @OnClick(R.id.layout_bottom)
    public void traceClick() {
        // Only followed items are joined, comma-separated in list order. Example: themes 3
        // (followed), 5 (not) and 7 (followed) produce "3,7". An empty adapter makes the tap do
        // nothing.
        List<ThemeItem> themeItems = adapter.getItems();
        if (EmptyUtils.isNotEmpty(themeItems)) {
            StringBuilder stringBuilder = new StringBuilder();
            int count = 0;
            for (ThemeItem item : themeItems) {
                if (item.isFollow()) {
                    if (count > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(item.getThemeId());
                    count++;
                }
            }
            IndustryThemeRepository.getInstance()
                    .followThemeIds(stringBuilder.toString())
                    .compose(RxTransformers.toastAndLoading(this))
                    .subscribe(response -> {
                        // A rejected request keeps this fragment in place and shows the server
                        // message.
                        if (response.isSuccess()) {
                            FragmentUtils.replace(this, new IndustryFollowFragment(), false);
                            FragmentUtils.remove(this);
                        } else {
                            showToast(response.getMessage());
                        }
                    });
        }
    }

    /**
     * Counts followed items and adjusts the bar: any follow shows it, once, guarded by
     * bottomVisible; none hides it with a toast only when showToast is true, and with showToast
     * false the bar is left as it is. An empty adapter changes nothing.
     */
    public void checkFollowState(boolean showToast) {
        List<ThemeItem> themeItems = adapter.getItems();
        if (EmptyUtils.isNotEmpty(themeItems)) {
            int count = 0;
            for (ThemeItem item : themeItems) {
                if (item.isFollow()) {
                    count++;
                }
            }
            if (count>0){
                if (!bottomVisible){
                    setBottomVisible(true);
                }
            }else if(showToast){
                showToast("至少追踪一个主题哦");
                setBottomVisible(false);
            }
        }
    }

    /**
     * Keeps bottomVisible in step with the bar so checkFollowState does not show it twice.
     */
    public void setBottomVisible(boolean visible) {
        bottomVisible = visible;
        if (visible){
            StatusBarUtils.showView(mBottom);
        }else {
            StatusBarUtils.hideView(mBottom);
        }
    }

}
