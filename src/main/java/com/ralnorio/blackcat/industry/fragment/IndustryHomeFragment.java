/*
 * Shows one industry theme. A list header holds the theme's avatar, title, follower count, follow
 * button, push switch and description above its articles, and a floating bar repeats the follow
 * controls; the bar slides in once the list has scrolled past a threshold. Each page load stores
 * the returned ThemeFeedPage, rebinds both holders to the theme it carries and hands its articles
 * to the list. Both holders read and write the fragment's industry field, and follow and push
 * events from RxBus update that field and the views. loadData and the event handlers dereference
 * headerHolder and detailHolder, so both must exist, from setupRecyclerView and onViewCreated,
 * before any data or events arrive.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnorio.base.BaseLoadFragment;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.ui.TopBar;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.industry.util.LoginGate;
import com.ralnorio.blackcat.industry.model.ThemePushEvent;
import com.ralnorio.blackcat.industry.model.ThemeFollowEvent;
import com.ralnorio.blackcat.industry.adapter.IndustryHomeAdapter;
import com.ralnorio.blackcat.industry.data.ThemeFeedPage;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;
import com.ralnorio.blackcat.widget.GlideHelper;
import com.ralnorio.blackcat.widget.NotificationLayout;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;

public class IndustryHomeFragment extends BaseLoadFragment<Article> {

    /**
     * Read from the hosting activity's "id" intent extra in onViewCreated and sent with every page
     * request.
     */
    private String themeId;

    @BindView(R.id.detail_float_layout)
    View mDetailFloatLayout;

    /**
     * Scroll distance in pixels past which the floating bar is shown; setupRecyclerView sets it
     * from 60dp.
     */
    private int scrollThreshold;
    /**
     * Running sum of vertical scroll deltas; scrolling down 100px and then up 30px leaves 70.
     */
    private int scrollOffset = 0;
    /**
     * The current theme, set through DetailHolder.bind. It stays null until a page brings one, and
     * the follow click and event handlers return early while it is null.
     */
    private ThemeItem industry;
    /**
     * Whether the bar counts as shown; updateFloatVisibility animates only when this value flips.
     */
    private boolean floatShown;
    private DetailHolder detailHolder;
    private HeaderHolder headerHolder;
    /**
     * The last page response. It is passed back into the next request and read by isLastPage.
     */
    private ThemeFeedPage pageData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_detail;
    }

    @NonNull
    @Override
    protected ListDataSource<Article> createAdapter() {
        return new IndustryHomeAdapter(this);
    }

    @Override
    protected Observable<List<Article>> loadData(int page) {
        // A failed request raises a dialog through dialogOnFailure. A response without data is
        // filtered out, so that request emits no items.
        return IndustryThemeRepository.getInstance()
                .loadIndustryDetail(page, themeId, pageData)
                .compose(RxTransformers.dialogOnFailure(this))
                .filter(response -> response.getData() != null)
                .map(response -> {
                    pageData = response.getData();
                    // A page without a theme keeps the earlier theme and leaves both holders as
                    // they are.
                    if (pageData.getIndustry() != null) {
                        industry = pageData.getIndustry();
                        GrowingIO.getInstance().setPS2(this,industry.getTitle());
                        // Both holders are rebound so that the header and the floating bar show
                        // the same title, count and follow state.
                        headerHolder.bind(industry);
                        detailHolder.bind(industry);
                        getActivity().setTitle(industry.getTitle());
                    }
                    return pageData.getArticles();
                });
    }

    @Override
    public boolean isLastPage() {
        // Until the first response arrives, the base class decides.
        return pageData != null ? pageData.isLastPage() : super.isLastPage();
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setFooterText("暂时就这些情报了哦");
        // Inflated against the list so that it gets the list's layout params, but not attached;
        // setHeaderView places it.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_industry_home_header, recyclerView, false);
        headerHolder = new HeaderHolder(headerView);
        recyclerView.setHeaderView(headerView);
        scrollThreshold = SizeUtils.dp2px(60);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no articles loaded, the offset does not grow and the bar keeps its state.
                if (EmptyUtils.isEmpty(getDataList())) {
                    return;
                }
                scrollOffset += dy;
                // At density 2 the threshold is 120px: an offset of 121 shows the bar and one of
                // 120 hides it.
                if (scrollOffset > scrollThreshold) {
                    updateFloatVisibility(true);
                } else {
                    updateFloatVisibility(false);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        themeId = getActivity().getIntent().getStringExtra("id");
        GrowingIO.getInstance().setPageGroup(this,"ThemeDetailPage_Android");
        GrowingIO.getInstance().setPS1(this,themeId);
        // The floating bar is bound here; the header holder is created in setupRecyclerView.
        detailHolder = new DetailHolder(mDetailFloatLayout);
        StatusBarUtils.addStatusBarPadding(mDetailFloatLayout);
        // Both start out of place: the title is moved down by one top-bar height and the floating
        // bar up by its own height, and updateFloatVisibility(true) animates both back to 0.
        getTopBar().getTitleTextView().setTranslationY(getTopBar().getTopBarHeight());
        // Uses the layout params height because the view has not been laid out yet, so getHeight()
        // would still return 0.
        mDetailFloatLayout.setTranslationY(-mDetailFloatLayout.getLayoutParams().height);

        addSubscription(RxBus.getInstance()
                .toObservable(ThemeFollowEvent.class)
                .filter(event -> {
                    // Applied only to this theme, and only when the follow state differs, so a
                    // repeated or already applied event changes nothing.
                    return industry != null
                            && industry.getThemeId() != null
                            && industry.getThemeId().equals(event.themeId)
                            && industry.isFollow() != event.followed;
                })
                .subscribe(event -> {
                    industry.setFollow(event.followed);
                    headerHolder.bind(industry);
                    detailHolder.bind(industry);
                }));

        addSubscription(RxBus.getInstance()
                .toObservable(ThemePushEvent.class)
                .filter(event -> {
                    // Acts on this theme's event only when both the switch and the stored push
                    // flag differ from it.
                    return industry != null
                            && industry.getThemeId() != null
                            && industry.getThemeId().equals(event.themeId)
                            && headerHolder.switchButton.isChecked() != event.push
                            && industry.isPush() != event.push;
                })
                .subscribe(event -> {
                    // The flag must be set before the switch: setChecked fires onSwitchChange,
                    // which then finds isPush equal to the new state and sends no push request.
                    industry.setPush(event.push);
                    headerHolder.switchButton.setChecked(event.push);
                }));

        ArticleHelper.markArticleViewed(this);
    }

    public ThemeItem getIndustry() {
        return industry;
    }

    /**
     * Views of the floating bar, which HeaderHolder extends with the header's extra views. Binding
     * either holder writes the fragment's industry field.
     */
    class DetailHolder {
        View itemView;

        @BindView(R.id.follow)
        FollowNumberView follow;

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.follow_btn)
        FollowButton followBtn;

        DetailHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.follow_btn)
        void onFollowClick(FollowButton view) {
            if (industry == null) {
                return;
            }
            // On this path both buttons are reset to unfollowed before followTheme runs, and only
            // its callback marks them followed, adds one to both counts, shows notifications and
            // hides the floating bar.
            if (view.isFollowed()) {
                headerHolder.followBtn.setFollowed(false);
                detailHolder.followBtn.setFollowed(false);
                LoginGate.followTheme(IndustryHomeFragment.this, industry, new Action0() {
                    @Override
                    public void call() {
                        headerHolder.notificationLayout.setVisible(true);
                        headerHolder.followBtn.setFollowed(true);
                        detailHolder.followBtn.setFollowed(true);
                        headerHolder.follow.increment();
                        detailHolder.follow.increment();
                        hideFloatLayout();
                    }
                });
            } else {
                // On this path the views change at once, without waiting for the request: both
                // counts drop by one, the notification layout is hidden and both buttons show
                // unfollowed.
                headerHolder.follow.decrement();
                detailHolder.follow.decrement();
                IndustryThemeRepository.getInstance().unfollowTheme(industry);
                headerHolder.notificationLayout.setVisible(false);
                headerHolder.followBtn.setFollowed(false);
                detailHolder.followBtn.setFollowed(false);
            }
            // Brings the switch back in line with the stored push flag after either path.
            headerHolder.switchButton.setChecked(industry.isPush());
        }

        public void bind(ThemeItem item) {
            // Replaces the theme that the click and switch handlers act on.
            industry = item;
            GlideHelper.with(IndustryHomeFragment.this)
                    .load(item.getHeadImg())
                    .loadPlainImage(getImageSize())
                    .into(avatar);
            name.setText(item.getTitle());
            follow.setNumber(item.getFollowNumInt());
            followBtn.setFollowed(item.isFollow());
        }

        protected int getImageSize() {
            return 5;
        }

    }

    /**
     * The list header, adding the push switch, notification layout, description and empty view to
     * the shared follow views.
     */
    class HeaderHolder extends DetailHolder {
        @BindView(R.id.notification_layout)
        NotificationLayout notificationLayout;

        @BindView(R.id.notification_switch)
        SwitchButton switchButton;

        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.empty)
        View empty;

        HeaderHolder(View itemView) {
            super(itemView);
        }

        @OnCheckedChanged(R.id.notification_switch)
        public void onSwitchChange(boolean checked) {
            // Only a real change is stored and sent, so the setChecked calls from bind and from
            // the push event handler send no request.
            if (industry.isPush() != checked) {
                industry.setPush(checked);
                IndustryThemeRepository.getInstance().setThemePush(checked, industry.getThemeId());
            }
        }

        @Override
        public void bind(ThemeItem item) {
            super.bind(item);
            // Notifications stay folded while the theme is not followed.
            notificationLayout.setFolded(!item.isFollow());
            switchButton.setChecked(item.isPush());
            desc.setText(item.getContent());
        }

        @Override
        protected int getImageSize() {
            return 5;
        }

    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The header's own empty view follows the base class's empty state; hideEmptyView undoes
        // it.
        headerHolder.empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
        headerHolder.empty.setVisibility(View.GONE);
    }

    private void updateFloatVisibility(boolean shown) {
        // Animates only on a change, so repeated scroll callbacks with the same result start no
        // new animations.
        if (floatShown != shown) {
            floatShown = shown;
            TopBar bar = getTopBar();
            // Over 500ms the title slides to 0 when shown and back down by one bar height when
            // hidden.
            bar.getTitleTextView().animate()
                    .translationY(shown ? 0 : bar.getTopBarHeight())
                    .setDuration(500)
                    .start();
            // The floating follow bar only slides in while the theme is not followed
            if (!shown || industry == null || !industry.isFollow()) {
                mDetailFloatLayout.animate()
                        .translationY(shown ? 0 : -mDetailFloatLayout.getHeight())
                        .setDuration(500)
                        .start();
            }
        }
    }

    private void hideFloatLayout() {
        // Called after a follow succeeds. The bar slides away but floatShown stays true, so
        // further scrolling past the threshold does nothing until the offset first drops below it.
        if (floatShown) {
            mDetailFloatLayout.animate()
                    .translationY(-mDetailFloatLayout.getHeight())
                    .setDuration(500)
                    .start();
        }
    }

}
