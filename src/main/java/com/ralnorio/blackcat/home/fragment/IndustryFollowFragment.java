/*
 * Paged list of articles from followed industry themes, filled into IndustryFollowAdapter by the
 * base loading fragment through loadData. Each page received is kept in followData, which is sent
 * back with the next request and answers isLastPage. The first page also drives the new-article
 * banner, comparing against a timestamp kept in DeviceConfig across launches. Resetting the list
 * hands the tab back to IndustryFragment, the theme list.
 */
package com.ralnorio.blackcat.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.ralnorio.base.BaseLoadFragment;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.adapter.IndustryFollowAdapter;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.ArticlePage;
import com.ralnorio.blackcat.home.widget.ArticleUpdateView;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.user.model2.LoginEvent;

import java.util.List;

import rx.Observable;

/**
 * 已关注的行业主页
 */
public class IndustryFollowFragment extends BaseLoadFragment<Article> {
    @BindView(R.id.update_text)
    ArticleUpdateView mArticleUpdateView;

    private ArticlePage followData;
    /**
     * Timestamp of the first article on the last first page loaded, persisted in DeviceConfig; set
     * to 0 when that page was empty or the list was reset.
     */
    private long lastTimestamp;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_article_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lastTimestamp = DeviceConfig.getInstance().getFollowLastTimestamp();
        // Any login reloads the list.
        addSubscription(RxBus.getInstance().toObservable(LoginEvent.class).subscribe(event -> loadPage(false)));
        ArticleHelper.markArticleViewed(this);
    }

    @NonNull
    @Override
    protected ListDataSource<Article> createAdapter() {
        return new IndustryFollowAdapter(this);
    }

    @Override
    protected Observable<List<Article>> loadData(int page) {
        // The last page received goes with the page number; it is null before the first response.
        return IndustryThemeRepository.getInstance()
                .loadThemeArticles(page, followData)
                .compose(RxTransformers.dialogOnFailure(this))
                .map(response -> {
                    followData = response.getData();
                    // A response with no data yields a null list and leaves followData null, so
                    // isLastPage falls back to the base class.
                    if (followData == null) return null;
                    // Later pages only append; only the first page touches the banner and the
                    // saved timestamp.
                    if (page == 1) {
                        //首页
                        mArticleUpdateView.updateNewItemsSince(lastTimestamp, followData.getArticles(), followData.isLastPage());
                        if (EmptyUtils.isEmpty(followData.getArticles())) {
                            lastTimestamp = 0;
                        } else {
                            lastTimestamp = followData.getArticles().get(0).getTimestamp();
                        }
                        DeviceConfig.getInstance().setFollowLastTimestamp(lastTimestamp);
                    }
                    return followData.getArticles();
                });
    }

    @Override
    public boolean isLastPage() {
        return followData != null ? followData.isLastPage() : super.isLastPage();
    }

    @Override
    public void resetPage() {
        // Clears the saved timestamp, stores follow tab 0, then puts IndustryFragment in this
        // fragment's place and removes this one, so the theme list takes over the tab.
        super.resetPage();
        lastTimestamp = 0;
        DeviceConfig.getInstance().setFollowLastTimestamp(lastTimestamp);
        DeviceConfig.getInstance().setFollowTab(0);
        FragmentUtils.replace(this, new IndustryFragment(), false);
        FragmentUtils.remove(this);
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setFooterText("暂时就这些情报了哦");
        // The header row opens the industry/more route through IndustryMoreClickListener and
        // onMoreClick.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_industry_head, recyclerView, false);
        view.setOnClickListener(new IndustryMoreClickListener(this));
        recyclerView.setHeaderView(view);
    }

    final void onMoreClick(View view) {
        routeBuilder("industry/more").open();
    }
}
