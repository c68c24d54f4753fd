/*
 * Home tab listing articles for the user's platforms, under a header that holds a horizontal row
 * of those platforms and the empty-state views. loadData fetches paged PlatformArticlePage
 * responses, keeping the last page as platformData for the next request and for isLastPage. The
 * first page also fills the platform row, drives the new-article banner and saves its timestamp in
 * DeviceConfig. RxBus events remove a platform from the row, mark the row for refresh on the next
 * resume, or reload after login. resetPage, onLoadSuccess and onLoadError switch the header views
 * and end the first-launch loading view.
 */
package com.ralnorio.blackcat.home.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.BaseLoadFragment;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.home.adapter.PlatformAdapter;
import com.ralnorio.blackcat.home.adapter.PlatformArticleAdapter;
import com.ralnorio.blackcat.home.widget.ArticleUpdateView;
import com.ralnorio.blackcat.home.widget.PlatformFirstLoadingView;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.platform.model2.PlatformArticlePage;
import com.ralnorio.blackcat.user.LoginActivity;
import com.ralnorio.blackcat.user.model2.LoginEvent;

import java.util.List;

import rx.Observable;

/**
 * App 主页的情报主页
 */

@Instrumented
public class PlatformFragment extends BaseLoadFragment<PlatformArticle> {
    @BindView(R.id.update_text)
    ArticleUpdateView mArticleUpdateView;

    private View emptyPlatformView;
    private View contentView;
    private RecyclerView platformRecyclerView;
    private View emptyArticleView;
    /**
     * Set by a toggle event with flag true; onResume consumes it by refetching only the platform
     * row.
     */
    private boolean needRefresh;
    private PlatformAdapter platformAdapter;
    /**
     * Last page received, sent with the next page number; cleared when page 1 is requested.
     */
    private PlatformArticlePage platformData;
    /**
     * Platforms from the latest first page; resetPage uses it to choose between the empty-platform
     * prompt and the empty-article view.
     */
    private List<PlatformInfo> platforms;
    private PlatformFirstLoadingView loadingView;
    /**
     * First article's timestamp from the last first page, kept in DeviceConfig across launches; 0
     * after an empty page or a reset.
     */
    private long lastTimestamp;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_article_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lastTimestamp = DeviceConfig.getInstance().getPlatformLastTimestamp();
        // Shows the loading view before any data arrives, and only on a launch where DeviceConfig
        // still marks it pending.
        showFirstLoading();
        addSubscription(RxBus.getInstance().toObservable(PlatformToggleBean.class)
                .subscribe(platformToggleBean -> {
                    // flag false removes the first platform whose id matches and notifies its
                    // position; with no match nothing changes. flag true only defers a refetch to
                    // onResume.
                    if (!platformToggleBean.flag) {
                        List<PlatformInfo> items = platformAdapter.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            PlatformInfo platformInfo = items.get(i);
                            if (StringUtils.equals(platformInfo.getId(), platformToggleBean.id)) {
                                items.remove(platformInfo);
                                platformAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    } else {
                        needRefresh = true;
                    }
                }));
        // Any login reloads the article list.
        addSubscription(RxBus.getInstance().toObservable(LoginEvent.class).subscribe(event -> {
            loadPage(false);
        }));
        ArticleHelper.markPlatformViewed(this);
    }

    /**
     * Refreshes only the horizontal platform row. Failed responses and failed requests are dropped
     * and leave the row as it was.
     */
    private void refreshPlatforms() {
        // The empty error handler keeps a failed request from reaching RxJava's default error
        // path, which would throw.
        addSubscription(
                PlatformManager.getInstance().getMyPlatformList()
                        .compose(RxTransformers.mainThread())
                        .filter(ApiResponse::isSuccess)
                        .subscribe(response -> platformAdapter.setItems(response.getData()), throwable -> {
                        })
        );
    }

    @NonNull
    @Override
    protected ListDataSource<PlatformArticle> createAdapter() {
        return new PlatformArticleAdapter(this);
    }

    @Override
    protected Observable<List<PlatformArticle>> loadData(int page) {
        // Page 1 starts over: the previous page and platforms are dropped so the request is not
        // tied to the old list.
        if (page == 1) {
            platformData = null;
            platforms = null;
        }
        return PlatformManager.getInstance()
                .getPlatformHome(page, platformData)
                .compose(RxTransformers.dialogOnFailure(this))
                .map(response -> {
                    // Null data returns a null list and leaves platformData as it was, which is
                    // null after a page-1 request.
                    if (response.getData() == null) return null;
                    platformData = response.getData();
                    if (page == 1) {
                        //第一页
                        platforms = platformData.getPlatforms();

                        // An empty platform list leaves the row showing its previous items;
                        // resetPage then decides what the header shows.
                        if (!EmptyUtils.isEmpty(platforms)) {
                            //非空，设置数据
                            platformAdapter.setItems(platforms);
                            // New items replace the old ones, so the row returns to its start.
                            platformRecyclerView.scrollToPosition(0);
                        }
                        // The banner compares against the old timestamp before it is replaced.
                        // Example: stored 2000 and a first article at 2600 mark articles since
                        // 2000, then 2600 is saved.
                        mArticleUpdateView.updateNewItemsSince(lastTimestamp, platformData.getArticles(), platformData.isLastPage());
                        if (EmptyUtils.isEmpty(platformData.getArticles())) {
                            lastTimestamp = 0;
                        } else {
                            lastTimestamp = platformData.getArticles().get(0).getTimestamp();
                        }
                        DeviceConfig.getInstance().setPlatformLastTimestamp(lastTimestamp);
                    }
                    return response.getData().getArticles();
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the empty-platform prompt is showing and the subscribe count has become positive,
        // the whole page reloads, which also fills the row, so needRefresh is not acted on
        // separately; the flag is cleared in every case.
        if (emptyPlatformView.getVisibility() == View.VISIBLE && DeviceConfig.getInstance().getSubscribeCount() > 0) {
            loadPage(false);
        } else if (needRefresh) {
            refreshPlatforms();
        }
        needRefresh = false;
    }

    @Override
    public boolean isLastPage() {
        return platformData != null ? platformData.isLastPage() : super.isLastPage();
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setFooterText("暂时就这些情报了哦~");

        // The header views and platformAdapter are created only here, and the RxBus handlers,
        // loadData, onResume and resetPage dereference them.
        View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.item_home_platform_header, recyclerView, false);

        recyclerView.setHeaderView(headerView);

        emptyArticleView = headerView.findViewById(R.id.article_empty);
        contentView = headerView.findViewById(R.id.platform_content);

        emptyPlatformView = headerView.findViewById(R.id.platform_empty);
        emptyPlatformView.setOnClickListener(new PlatformAddClickListener(this));

        platformRecyclerView = headerView.findViewById(R.id.recyclerView);
        platformRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        platformAdapter = new PlatformAdapter(this);
        platformRecyclerView.setAdapter(platformAdapter);
        // The header's more button opens platform/list through onListClick; the empty-platform
        // prompt opens platform/add through onAddClick.
        headerView.findViewById(R.id.more).setOnClickListener(new PlatformListClickListener(this));
    }

    final void onAddClick(View view) {
        openRoute("platform/add");
    }

    final void onListClick(View view) {
        openRoute("platform/list");
    }

    @Override
    public void resetPage() {
        super.resetPage();
        lastTimestamp = 0;
        DeviceConfig.getInstance().setPlatformLastTimestamp(lastTimestamp);
        // With no platforms only the add-platform prompt shows, over no background; with platforms
        // the row and the empty-article view show on a white content layout, with the
        // window-background color behind the row.
        if (EmptyUtils.isEmpty(platforms)) {
            emptyPlatformView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            emptyArticleView.setVisibility(View.GONE);
            contentLayout.setBackground(null);
        } else {
            emptyPlatformView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            emptyArticleView.setVisibility(View.VISIBLE);
            contentLayout.setBackgroundColor(Color.WHITE);
            contentView.setBackgroundColor(getResources().getColor(R.color.window_background));
        }
        hideFirstLoading();
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        hideFirstLoading();
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        // Success hides both empty views and clears the backgrounds that resetPage may have set.
        emptyPlatformView.setVisibility(View.GONE);
        emptyArticleView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        contentView.setBackground(null);
        contentLayout.setBackground(null);
        hideFirstLoading();

        // Login check. It applies when the user is logged out and follows platforms or themes;
        // the login screen it opens records the time. Example: a prompt 31 days ago gives
        // days = 31, so LoginActivity starts with 4.
        long loginTime = DeviceConfig.getInstance().getLoginTime();
        if (EmptyUtils.isNotEmpty(loginTime)
                && !AccountManager.getInstance().isLogin()
                && (DeviceConfig.getInstance().getSubscribeCount() > 0
                || DeviceConfig.getInstance().getIndustrySubscribeCount() > 0)) {
            // Example: a login time 29 days ago gives days = 29, below 30, so no login screen
            // opens; exactly 30 days opens it.
            long days = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), loginTime, TimeConstants.DAY);
            if (days >= 30) {
                LoginActivity.start(activity, 4);
            }
        }
    }

    public void showFirstLoading() {
        // The pending flag is cleared and the time recorded right after showing, so the view
        // appears on one launch only.
        if (DeviceConfig.getInstance().isFirstLoadingPending()) {
            loadingView = new PlatformFirstLoadingView(activity);
            getContentContainer().addView(loadingView);
            // A Dialog subclass is shown through the GrowingIO agent so the show is reported; any
            // other view gets show() directly.
            if (!((Object) loadingView instanceof Dialog)) {
                loadingView.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) loadingView);
            }
            DeviceConfig.getInstance().setFirstLoadingPending(false);
            DeviceConfig.getInstance().setFirstLoadingTime(TimeUtils.getNowMills());
        }
    }

    /**
     * Called from resetPage, onLoadError and onLoadSuccess; does nothing on launches where the
     * view was never created.
     */
    public void hideFirstLoading() {
        if (loadingView != null) {
            loadingView.hideAfterMinimum();
        }
    }
}
