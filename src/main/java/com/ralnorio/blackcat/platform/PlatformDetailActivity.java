/*
 * Shows one platform's article list under the route platform/detail, with the platform id taken
 * from the intent extra "id". DetailFragment loads pages through PlatformManager. Each response
 * that carries platform info replaces the shared platform field and rebinds two holders:
 * HeaderHolder sits in the list header, and DetailHolder sits on a floating bar that slides in
 * once the list has scrolled past a threshold. RxBus events and follow clicks keep both holders
 * and the shared platform in step.
 */
package com.ralnorio.blackcat.platform;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.github.mzule.activityrouter.annotation.Router;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnorio.base.BaseLoadFragment;
import com.ralnorio.base.FragmentContainerActivity;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.ui.TopBar;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.adapter.PlatformDetailArticleAdapter;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.model.PlatformStatusBean;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.platform.model2.ArticlePage;
import com.ralnorio.blackcat.platform.widget.PlatformTagLayout;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;
import com.ralnorio.blackcat.widget.GlideHelper;
import com.ralnorio.blackcat.widget.NotificationLayout;

import java.util.List;

import rx.Observable;

@Router("platform/detail")
public class PlatformDetailActivity extends FragmentContainerActivity {

    @Override
    protected Fragment createFragment() {
        return new DetailFragment();
    }

    /**
     * Sets up the back button and hides the divider from this base hook, after the base behaviour
     * has run.
     */
    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        initBackButton();
        getTopBar().setDividerVisible(false);
    }

    /**
     * platform holds the latest PlatformInfo and is read by both holders, the RxBus filters and
     * the follow flow. It stays null until a holder is bound or a response with platform data
     * arrives.
     */
    public static class DetailFragment extends BaseLoadFragment<PlatformArticle> {
        @BindView(R.id.detail_float_layout)
        View mDetailFloatLayout;
        @BindView(R.id.follow)
        FollowNumberView follow;

        private String platformId;
        /**
         * The latest page response. It is passed back into getPlatformDetail on the next load and
         * decides isLastPage once it is set.
         */
        private ArticlePage detail;

        private DetailHolder detailHolder;
        private HeaderHolder headerHolder;

        @NonNull
        @Override
        protected ListDataSource<PlatformArticle> createAdapter() {
            return new PlatformDetailArticleAdapter(this);
        }

        /**
         * Each request passes along the previous response. Responses with null data are filtered
         * out, so such a page emits no list. When a response has platform info, it becomes the
         * shared platform, both holders are rebound and the activity title is set to its name, so
         * headerHolder and detailHolder must exist by then. The base class receives only the
         * article list.
         */
        @Override
        protected Observable<List<PlatformArticle>> loadData(int page) {
            return PlatformManager.getInstance()
                    .getPlatformDetail(page, platformId, detail)
                    .compose(RxTransformers.dialogOnFailure(this))
                    .filter(res -> res.getData() != null)
                    .map(res -> {
                        detail = res.getData();
                        if (detail.getPlatform() != null) {
                            platform = detail.getPlatform();
                            GrowingIO.getInstance().setPS2(this, platform.getName());
                            headerHolder.bind(detail.getPlatform());
                            detailHolder.bind(detail.getPlatform());
                            getActivity().setTitle(detail.getPlatform().getName());
                        }
                        return detail.getArticles();
                    });
        }

        @Override
        public boolean isLastPage() {
            return detail != null ? detail.isLastPage() : super.isLastPage();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_platform_detail;
        }

        /**
         * Running sum of vertical scroll deltas, compared with scrollThreshold to choose the
         * folded state.
         */
        private int scrollOffset = 0;
        private int scrollThreshold;

        private PlatformInfo platform;

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Without this extra platformId stays null, and null is what the first request
            // receives.
            platformId = getActivity().getIntent().getStringExtra("id");
            // PS2 is set later, in loadData, once the platform name is known from a response.
            GrowingIO.getInstance().setPageGroup(this, "PlatformDetailPage_Android");
            GrowingIO.getInstance().setPS1(this, platformId);

            // The floating bar's holder is built on the fragment layout, while headerHolder is
            // built in setupRecyclerView on the inflated header.
            detailHolder = new DetailHolder(mDetailFloatLayout);

            StatusBarUtils.addStatusBarPadding(mDetailFloatLayout);

            // The initial state is unfolded: the top bar title sits one bar height below its place
            // and the floating bar sits its own height above, both out of sight.
            getTopBar().getTitleTextView().setTranslationY(getTopBar().getTopBarHeight());
            // The layout-params height is used because getHeight returns 0 before the view has
            // been laid out.
            mDetailFloatLayout.setTranslationY(-mDetailFloatLayout.getLayoutParams().height);
            // Subscription changes made elsewhere are matched by the platform id the event carries.
            // They are applied only when the flag differs from the local state, so repeated events
            // cause no rebinding.
            addSubscription(RxBus.getInstance().toObservable(PlatformToggleBean.class).filter(toggleBean -> {
                return platform != null && platform.getId() != null && platform.getId().equals(toggleBean.id)
                        && platform.isSubscribe() != toggleBean.flag;
            }).subscribe(toggleBean -> {
                platform.setSubscribe(toggleBean.flag);
                headerHolder.bind(platform);
                detailHolder.bind(platform);
            }));

            // A notification change made elsewhere is applied only when it differs from both the
            // switch and the platform's stored flag.
            addSubscription(RxBus.getInstance().toObservable(PlatformStatusBean.class).filter(platformStatusBean -> {
                return platform != null && platform.getId() != null && platform.getId().equals(platformStatusBean.id)
                        && headerHolder.switchButton.isChecked() != platformStatusBean.flag
                        && platform.isNotification() != platformStatusBean.flag;
            }).subscribe(platformStatusBean -> {
                // The flag is stored before the switch is set, so the onSwitchChange that
                // setChecked triggers finds the values equal and sends no push-settings request.
                platform.setIsNotification(String.valueOf(platformStatusBean.flag));
                headerHolder.switchButton.setChecked(platformStatusBean.flag);
            }));

            ArticleHelper.markPlatformViewed(this);
        }

        @Override
        protected void setupRecyclerView(SuperRecyclerView recyclerView) {
            super.setupRecyclerView(recyclerView);
            // The header is inflated against the recycler view without attaching it. Because
            // HeaderHolder extends DetailHolder, this layout must also contain avatar, name,
            // follow and follow_btn.
            View headerView = LayoutInflater.from(activity).inflate(R.layout.item_platform_detail_header, recyclerView, false);
            headerHolder = new HeaderHolder(headerView);
            recyclerView.setHeaderView(headerView);

            // Example: at a screen density of 2 the threshold is 120 px, so scrolling by 80 and
            // then by 50 gives an offset of 130 and folds.
            scrollThreshold = SizeUtils.dp2px(60);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While there is no data, deltas are not added and the fold state stays as it
                    // is.
                    if (!EmptyUtils.isEmpty(getDataList())) {
                        scrollOffset += dy;
                        updateFloatLayout(scrollOffset > scrollThreshold);
                    }
                }
            });
            recyclerView.setFooterText("暂时就这些情报了哦~");
        }

        @Override
        public void showEmptyView() {
            super.showEmptyView();
            // The empty marker lives inside the header, so it is toggled together with the base
            // empty state.
            headerHolder.empty.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideEmptyView() {
            super.hideEmptyView();
            headerHolder.empty.setVisibility(View.GONE);
        }

        private boolean folded;

        /**
         * fold is true when scrolled past the threshold. It acts only on a change, so the 500 ms
         * animations are not restarted on every scroll event.
         */
        private void updateFloatLayout(boolean fold) {
            if (folded != fold) {
                folded = fold;

                TopBar topBar = getTopBar();
                topBar.getTitleTextView().animate().translationY(fold ? 0 : topBar.getTopBarHeight()).setDuration(500).start();
                // When folding, the floating bar slides in only if the platform is not known to be
                // subscribed. When unfolding, it always slides back out.
                if (!fold || platform == null || !platform.isSubscribe()) {
                    mDetailFloatLayout.animate().translationY(fold ? 0 : -mDetailFloatLayout.getHeight()).setDuration(500).start();
                }
            }
        }

        /**
         * Runs after a successful follow: if folded, only the floating bar slides out and the
         * title stays in place.
         */
        private void hideFloatLayout() {
            if (folded) {
                mDetailFloatLayout.animate().translationY(-mDetailFloatLayout.getHeight()).setDuration(500).start();
            }
        }

        public PlatformInfo getPlatform() {
            return platform;
        }

        /**
         * Binds the avatar, name, follower count and follow button of a platform on a given view,
         * and reads and writes the enclosing fragment's platform, headerHolder and detailHolder.
         */
        class DetailHolder {
            @BindView(R.id.avatar)
            ImageView avatar;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.follow)
            FollowNumberView follow;
            @BindView(R.id.follow_btn)
            FollowButton followBtn;

            View itemView;

            DetailHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.follow_btn)
            void onFollowClick(FollowButton followBtn) {

                // Nothing happens until a platform has been bound.
                if (platform != null) {
                    // When the clicked button reports followed, both buttons are first shown
                    // unfollowed and followPlatform is called. Only its callback marks the
                    // platform subscribed, shows the notification layout, sets both buttons
                    // followed, raises both counts by one and hides the floating bar.
                    if (followBtn.isFollowed()) {
                        headerHolder.followBtn.setFollowed(false);
                        detailHolder.followBtn.setFollowed(false);
                        PlatformFollow.followPlatform(DetailFragment.this, platform, () -> {
                            platform.setSubscribe(true);
                            headerHolder.notificationLayout.setVisible(true);
                            headerHolder.followBtn.setFollowed(true);
                            detailHolder.followBtn.setFollowed(true);
                            headerHolder.follow.increment();
                            detailHolder.follow.increment();
                            hideFloatLayout();
                        });
                    } else {
                        // This branch changes the counts and states at once, without waiting for
                        // the unsubscribe request.
                        headerHolder.follow.decrement();
                        detailHolder.follow.decrement();
                        PlatformManager.getInstance().unsubscribe(platform);
                        platform.setSubscribe(false);
                        headerHolder.notificationLayout.setVisible(false);
                        headerHolder.followBtn.setFollowed(false);
                        detailHolder.followBtn.setFollowed(false);
                    }
                    // Resyncs the switch with the stored flag; because the values then agree,
                    // onSwitchChange sends nothing.
                    headerHolder.switchButton.setChecked(platform.isNotification());
                }
            }

            public void bind(PlatformInfo bean) {
                // platform is set before any view is touched, and HeaderHolder.bind relies on
                // that. bean must not be null, since its fields are read directly.
                platform = bean;
                GlideHelper.with(DetailFragment.this)
                        .load(bean.getAvatar())
                        .loadAvatarGrayBorder(getContext(), getAvatarCornerRadius(), bean.getNameFirstChar())
                        .into(avatar);

                name.setText(bean.getName());
                follow.setNumber(bean.getSubscribeCount());
                followBtn.setFollowed(bean.isSubscribe());
            }

            /**
             * The header overrides this radius with 10.
             */
            protected int getAvatarCornerRadius() {
                return 5;
            }
        }

        class HeaderHolder extends DetailHolder {
            @BindView(R.id.notification_layout)
            NotificationLayout notificationLayout;
            @BindView(R.id.notification_switch)
            SwitchButton switchButton;
            @BindView(R.id.desc)
            TextView desc;
            @BindView(R.id.tags)
            PlatformTagLayout tags;
            @BindView(R.id.empty)
            View empty;

            HeaderHolder(View itemView) {
                super(itemView);
            }

            @OnClick(R.id.tags)
            public void onTagsClick() {
                // The introduction screen needs at least three detail URLs. Only the first three
                // are passed, and with fewer URLs or no platform the click does nothing.
                if (platform != null && platform.getDetailUrl() != null && platform.getDetailUrl().size() >= 3) {
                    routeBuilder("platform/introduce")
                            .param("platformId", platform.getId())
                            .param("name", platform.getName())
                            .param("url1", platform.getDetailUrl().get(0))
                            .param("url2", platform.getDetailUrl().get(1))
                            .param("url3", platform.getDetailUrl().get(2))
                            .open();
                }
            }

            @OnCheckedChanged(R.id.notification_switch)
            public void onSwitchChange(boolean value) {
                // Only a real change is stored and sent to setPushSettings, so checked changes
                // made while binding or syncing send no request.
                if (platform.isNotification() != value) {
                    platform.setIsNotification(String.valueOf(value));
                    PlatformManager.getInstance().setPushSettings(platform, value);
                }
            }

            @Override
            public void bind(PlatformInfo bean) {
                super.bind(bean);
                // The notification section is folded when the platform is not subscribed.
                notificationLayout.setFolded(!bean.isSubscribe());
                // super.bind has already set platform to bean, so the onSwitchChange triggered
                // here sees matching values.
                switchButton.setChecked(bean.isNotification());
                tags.bindTagInfo(bean);
                desc.setText(String.format("%s上线   %s", bean.getDate(), bean.getAddress()));
            }

            @Override
            protected int getAvatarCornerRadius() {
                return 10;
            }
        }
    }
}
