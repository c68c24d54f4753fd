/*
 * Shows a platform's introduction as three web pages under sliding tabs. Setup takes the three
 * URLs from intent extras when a name is passed, or fetches the platform detail when it is not.
 * Both paths fill fragments and businessUrl and then call setupTabs, which attaches the pager and
 * picks the starting tab from the "tab" extra. onPageReady depends on businessUrl having been set
 * first, and then tells the second page to switch to its own inner tab.
 */
package com.ralnorio.blackcat.platform;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.TopBarActivity;
import com.ralnorio.base.ui.WebFragment;
import com.ralnorio.base.widget.tablayout.SlidingTabLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.platform.api.PlatformManager;

import java.util.ArrayList;

/**
 * 平台详情页的标签
 * Platform detail label page
 */
@Router("platform/introduce")
@Instrumented
public class PlatformTagsActivity extends TopBarActivity implements WebFragment.PageCallback {

    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Holds the three tab pages in tab order; setupTabs hands this list to the tab layout, so it
     * must be full before that call.
     */
    private ArrayList<Fragment> fragments;
    /**
     * The second detail URL, which onPageReady compares loaded URLs against.
     */
    private String businessUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_tags;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        initBackButton();
        getTopBar().setDividerVisible(false);

        // platformId and name come from the launching intent; a missing name is what selects the
        // network path below.
        final String platformId = getIntent().getStringExtra("platformId");
        String name = getIntent().getStringExtra("name");

        //growingio
        GrowingIO.getInstance().setPageGroup(this, "PlatformIntroducePage_Android");
        GrowingIO.getInstance().setPS1(this, platformId);
        GrowingIO.getInstance().setPS2(this, name);

        fragments = new ArrayList<>();
        // Without a name, the title and URLs are fetched; the filter drops responses lacking data
        // or a platform, and then neither the title nor the tabs are set.
        if (name == null) {
            PlatformManager.getInstance().getPlatformDetail(0, platformId, null)
                    .compose(RxTransformers.errorAndLoading(this))
                    .compose(RxTransformers.dialogOnFailure(this))
                    .filter(response -> response.getData() != null && response.getData().getPlatform() != null)
                    .map(response -> response.getData().getPlatform())
                    .subscribe(info -> {
                        setTitleText(info.getName());

                        // 3个tab
                        if (info.getDetailUrl() == null || info.getDetailUrl().size() < 3) {
                            // With fewer than three detail URLs, for example a list of two, only
                            // the title is set and the pager gets no pages.
                            return;
                        }
                        fragments.add(WebFragment.newInstance(info.getDetailUrl().get(0)));
                        // Index 1 is stored as businessUrl before its fragment is built, so
                        // onPageReady can recognise that page.
                        businessUrl = info.getDetailUrl().get(1);
                        fragments.add(WebFragment.newInstance(businessUrl));
                        fragments.add(WebFragment.newInstance(info.getDetailUrl().get(2)));
                        setupTabs();
                    });
        } else {
            // With a name, the url1, url2 and url3 extras supply the pages, and url2 takes the
            // businessUrl role.
            setTitleText(name);
            fragments.add(WebFragment.newInstance(getIntent().getStringExtra("url1")));
            businessUrl = getIntent().getStringExtra("url2");
            fragments.add(WebFragment.newInstance(businessUrl));
            fragments.add(WebFragment.newInstance(getIntent().getStringExtra("url3")));
            setupTabs();
        }

        // These calls run as soon as the request is started, without waiting for the fetched
        // title.
        GrowingIO.getInstance().setPageGroup(this, "PlatformDetailPage_Android");
        GrowingIO.getInstance().setPS1(this, platformId);
    }

    /***
     * 根据fragment显示布局
     */
    private void setupTabs() {
        // The three titles pair with the fragments list by index, so the list must keep this
        // order.
        mTabLayout.setViewPager(mViewPager, new String[]{"平台实力", "工商备案", "高管背景"}, this, fragments);

        // strength, business and management select pages 0, 1 and 2; any other value, or none,
        // leaves the pager on the page setViewPager chose.
        String tab = getIntent().getStringExtra("tab");
        if ("strength".equals(tab)) {
            mViewPager.setCurrentItem(0);
        } else if ("business".equals(tab)) {
            mViewPager.setCurrentItem(1);
        } else if ("management".equals(tab)) {
            mViewPager.setCurrentItem(2);
        }
    }

    /**
     * Nothing happens when a page finishes; only onPageReady reacts.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onPageReady(WebView view, String url) {
        // Only the second tab's page is acted on, by calling its switchTab script with 1; while
        // businessUrl is still null the test is false for every url.
        if (url.equals(businessUrl)) {
            if (!(view instanceof View)) {
                view.loadUrl("javascript:switchTab(1)");
            } else {
                VdsAgent.loadUrl(view, "javascript:switchTab(1)");
            }
        }
    }

}
