/*
 * Shows the platform catalogue as a four-column grid split into sections with sticky headers. An
 * index bar jumps between sections, and an add button is used when the host activity reports
 * recommend mode. onViewCreated calls startRefresh, and onRefresh first registers a temporary user
 * when no token exists before handing the platform map to the adapter. Subscription toggles posted
 * on the bus update the matching grid cell. The adapter and layout manager are shared by the
 * scroll listener, the index callback and the item decoration.
 */
package com.ralnorio.blackcat.platform.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralnorio.base.BaseRefreshFragment;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.network.ApiException;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.widget.section.SectionAdapter;
import com.ralnorio.base.widget.section.StickyHeaderGridLayoutManager;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.PlatformGridActivity;
import com.ralnorio.blackcat.platform.adapter.PlatformGridAdapter;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.blackcat.widget.IndexBar;

import java.util.List;

import rx.Observable;

public class PlatformGridFragment extends BaseRefreshFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.indexText)
    TextView mIndexText;
    @BindView(R.id.add)
    View mAdd;

    /**
     * Created in onViewCreated; the bus subscription from onCreate, the scroll listener and the
     * item decoration all read it.
     */
    private PlatformGridAdapter adapter;
    private StickyHeaderGridLayoutManager layoutManager;
    /**
     * Tracks whether the add button is currently shown, so updateAddButton shows, hides and toasts
     * only when the state changes.
     */
    private boolean addVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scans every section's list and stops at the first platform whose id matches and whose
        // flag differs, so an event that repeats the current state causes no redraw.
        addSubscription(RxBus.getInstance().toObservable(PlatformToggleBean.class).subscribe(toggle -> {
            for (List<PlatformInfo> platforms : adapter.getPlatformsByKey().values()) {
                for (int i = 0; i < platforms.size(); i++) {
                    PlatformInfo platform = platforms.get(i);
                    // The platform id is compared against the event's id field.
                    if (StringUtils.equals(platform.getId(), toggle.id) &&
                            platform.isSubscribe() != toggle.flag) {
                        // The flag is updated before notifyPlatformChanged so the adapter sees the new
                        // state.
                        platform.setSubscribe(toggle.flag);
                        adapter.notifyPlatformChanged(platform);
                        return;
                    }
                }
            }
        }));
    }

    @Override
    protected boolean isRefreshEnabled() {
        return !isInManageMode();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIndexBar.setIndexes(PlatformGridAdapter.sectionKeys.toArray(new String[0]));
        mIndexBar.setOnIndexChangedListener(index -> {
            // Bar position i maps to adapter section i + 1, because section 0 is the intro: the
            // key at position 2 scrolls to the start of section 3. A key missing from the list
            // gives indexOf -1, which scrolls to section 0.
            int sectionIndex = PlatformGridAdapter.sectionKeys.indexOf(index);
            mRecyclerView.scrollToPosition(adapter.getSectionPosition(sectionIndex + 1));
        });
        mIndexBar.setSelectedIndexTextView(mIndexText);

        // Four spans, matching spanCount in the item decoration; the two must change together.
        layoutManager = new StickyHeaderGridLayoutManager(4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The section of the first visible item drives the bar, the reverse of the index
                // callback: section 3 selects bar position 2.
                int firstPosition = layoutManager.getFirstVisiblePosition(true);
                int sectionIndex = adapter.getSectionIndex(firstPosition);
                // Section 0 (the intro) does not move the bar. While the user drags the bar,
                // scrolling does not override the selection.
                if (sectionIndex > 0 && !mIndexBar.isTouching())
                    mIndexBar.setSelectedIndex(sectionIndex - 1);
            }
        });
        // The decoration is added before the adapter exists; its offsets read the adapter only
        // when items are laid out.
        setupItemDecoration();

        adapter = new PlatformGridAdapter(this);
        mRecyclerView.setAdapter(adapter);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Users without a session (no token) first get a temporary account. It is saved and its
        // session refreshed before the platform map is requested.
        addSubscription((AccountManager.getInstance().hasToken() ?
                PlatformManager.getInstance().getPlatformMap() :
                UserRepository.getInstance().registerTemporaryUser()
                        .flatMap(response -> {
                            // A failed registration becomes an ApiException error, so the failure
                            // transformer handles it and the platform map is never requested.
                            if (response.isSuccess()) {
                                AccountManager.getInstance()
                                        .saveUserInfoAsGuest(response.getData());
                                UserRepository.getInstance().refreshSession();
                                return PlatformManager.getInstance().getPlatformMap();
                            }
                            return Observable.error(new ApiException(response));
                        })).compose(RxTransformers.dialogLoading(this))
                .compose(RxTransformers.dialogOnFailure(this))
                .subscribe(response -> {
                    finishRefresh();
                    adapter.setSummary(response.getData());
                }));
    }

    private void setupItemDecoration() {
        int lineSpace = SizeUtils.dp2px(10);
        int verSpace = SizeUtils.dp2px(18);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spanCount = 4;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets are computed per section: headers get none, and items count their
                // columns from just after their own header.
                int position = parent.getChildAdapterPosition(view);
                SectionAdapter.Section section = adapter.getSection(position);
                if (section.headerPosition == position) {
                    return;
                }

                // Example: with a header at position 10, the item at 15 gives spanIndex 4, which
                // is column 0, so it gets the full left gap. Items 11 to 14 form the first row and
                // also get the top gap.
                int spanIndex = position - section.headerPosition - 1;
                switch (spanIndex % spanCount) {
                    // Columns 0 and 3 get the full gap on their outer edge; columns 1 and 2 get
                    // half of it on the side facing their outer neighbour.
                    case 0:
                        outRect.left = lineSpace;
                        break;
                    case 1:
                        outRect.left = lineSpace / 2;
                        break;
                    case 2:
                        outRect.right = lineSpace / 2;
                        break;
                    case 3:
                        outRect.right = lineSpace;
                        break;
                }

                if (spanIndex < spanCount)
                    outRect.top = verSpace;
            }
        });
    }

    /**
     * True only when the host is a PlatformGridActivity whose isRecommend returns true; any other
     * host counts as normal mode.
     */
    public boolean isInManageMode() {
        return (getActivity() instanceof PlatformGridActivity) ?
                ((PlatformGridActivity) getActivity()).isRecommend() : false;
    }

    @OnClick(R.id.add)
    public void onAddClick() {
        // Does nothing outside manage mode or when no platform is subscribed; otherwise all
        // subscribed platforms are sent in one request.
        if (isInManageMode()) {
            List subscribedPlatforms = adapter.getSubscribedPlatforms();
            if (!EmptyUtils.isEmpty(subscribedPlatforms)) {
                addSubscription(PlatformManager.getInstance().subscribeAll(subscribedPlatforms)
                        .compose(RxTransformers.toastAndLoading(this))
                        .compose(RxTransformers.toastOnFailure(this))
                        .subscribe(response -> {
                            // On success, the recommend step is marked as skipped, a FinishEvent
                            // is posted on the bus and the home route is opened.
                            AccountManager.getInstance().getUserService().setSkipRecommend(true);
                            RxBus.getInstance().post(new FinishEvent());
                            openRoute("home");
                        }));
            }
        }
    }

    public void updateAddButton() {
        // Example: with nothing subscribed at start, addVisible is false, so there is no toast.
        // The first subscription shows the button, and dropping the last one hides it and toasts
        // once. Outside manage mode the flag is left as it is.
        if (isInManageMode()) {
            if (adapter.hasSubscribed()) {
                if (!addVisible)
                    StatusBarUtils.showView(mAdd);
                addVisible = true;
            } else {
                if (addVisible) {
                    StatusBarUtils.hideView(mAdd);
                    showToast("至少追踪一个平台哦~");
                }
                addVisible = false;
            }
        }
    }
}
