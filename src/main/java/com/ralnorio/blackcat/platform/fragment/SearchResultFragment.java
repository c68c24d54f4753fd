/*
 * Shows platform search results and lets the user ask for an unlisted platform to be traced.
 * search starts a request, drops any earlier one still running, and either fills the adapter and
 * shows the list layout or shows the empty layout; exactly one of the loading, empty and list
 * layouts is visible at a time. The add button, in the list footer or bound through R.id.add, goes
 * through login when needed, then a quota check, then one of two dialogs, and onTraceAdded ends
 * the flow. RxBus PlatformToggleBean events keep the subscribe flag of listed items in step.
 */
package com.ralnorio.blackcat.platform.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.mvp2.BaseView;
import com.ralnorio.base.mvp2.PagedView;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.App;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.SearchActivity;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.platform.adapter.PlatformSearchAdapter;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.dialog.AddTraceDialog;
import com.ralnorio.blackcat.platform.dialog.AddTraceFailDialog;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.user.LoginActivity;

import java.util.List;

import rx.Subscription;

public class SearchResultFragment extends BaseFragment implements BaseView, PagedView, AddTraceDialog.TraceAddedListener {

    /**
     * Each state is a distinct bit so updateVisibility can test viewState with masks; setViewState
     * only ever stores one of them, so one layout is shown at a time.
     */
    public static final int STATE_LIST = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_LOADING = 4;
    @BindView(R.id.recyclerView)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.list_layout)
    View mListLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.loading_layout)
    View mLoadingLayout;

    private PlatformSearchAdapter searchAdapter;
    /**
     * Starting at STATE_LOADING keeps only the loading layout visible until the first search
     * answers.
     */
    private int viewState = STATE_LOADING;
    private PlatformManager searchApi = PlatformManager.getInstance();
    private String searchKeyword;
    /**
     * Kept so a newer search can unsubscribe the previous request before its result arrives and
     * overwrites the list.
     */
    private Subscription searchSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    /**
     * Header and footer are attached before the adapter, and updateVisibility is called directly
     * to apply the initial loading state, since setViewState skips a state that has not changed.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        searchAdapter = new PlatformSearchAdapter(this);
        mRecyclerView.setFooterView(createFooterView());
        mRecyclerView.setHeaderView(createHeaderView());
        mRecyclerView.setAdapter(searchAdapter);
        updateVisibility();
        addSubscription(
                RxBus.getInstance().toObservable(PlatformToggleBean.class)
                        .subscribe(e -> {
                            List<PlatformInfo> list = searchAdapter.getItems();
                            for (int i = 0; i < list.size(); i++) {
                                PlatformInfo platformInfo = list.get(i);
                                // Only the first item with the event's id is touched, and only
                                // when its flag differs, so an event matching the current state
                                // causes no redraw.
                                if (StringUtils.equals(platformInfo.getId(), e.id)
                                        && platformInfo.isSubscribe() != e.flag) {
                                    platformInfo.setSubscribe(e.flag);
                                    searchAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }));
    }

    private View createFooterView() {
        // Inflated against mRecyclerView without attaching, so it gets the recycler's layout
        // params while setFooterView decides where it goes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_search_result, mRecyclerView, false);
        View addBtn = view.findViewById(R.id.add);
        addBtn.setOnClickListener(new SearchAddClickListener(this));
        return view;
    }

    /**
     * The clicked view is ignored; footer clicks take the same path as the bound add button.
     */
    final void onAddButtonClick(View v) {
        onAddClick();
    }


    private View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_search_result_header, mRecyclerView, false);
    }

    public void search(String keyword) {
        // A null or empty keyword is ignored, leaving the previous keyword, request and results in
        // place; a valid one is stored for showAddTraceDialog.
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword = keyword;
            if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
            // The field and the base subscription list hold the same Subscription, so the next
            // call can cancel this one.
            addSubscription(searchSubscription = searchApi.searchPlatforms(keyword)
                    .compose(RxTransformers.loading(this))
                    .compose(RxTransformers.dialogOnFailure(this))
                    .subscribe(r -> {
                        // A null or empty data list counts as no results and shows the empty
                        // layout without clearing the adapter.
                        if (EmptyUtils.isEmpty(r.getData()))
                            onLoadEnd();
                        else
                            showResults(r.getData());
                    }));
        }
    }

    private void showResults(List<PlatformInfo> data) {
        // onLoadStart here switches to the list state, so the list layout shows before the items
        // are set.
        onLoadStart();
        searchAdapter.setItems(data);
    }

    @OnClick(R.id.add)
    public void onAddClick() {
        // Logged-out users are sent to LoginActivity with request value 3, after a
        // PlatformFollow.LoginCallback wrapping checkTraceQuota is registered on the application;
        // logged-in users go straight to the quota check.
        if (!PlatformFollow.isLoggedIn()) {
            App.getInstance().registerActivityLifecycleCallbacks(
                    new PlatformFollow.LoginCallback(
                            () -> checkTraceQuota()
                    )
            );
            LoginActivity.start(activity, 3);
        } else {
            checkTraceQuota();
        }
    }


    private void checkTraceQuota() {
        // Responses whose data is null are dropped by the filter, so no dialog appears for them.
        // An enabled quota opens AddTraceDialog; otherwise AddTraceFailDialog shows the count and
        // pops this fragment when closed.
        addSubscription(PlatformManager.getInstance()
                .getAddTraceCount()
                .compose(RxTransformers.toastAndLoading(this))
                .compose(RxTransformers.toastOnFailure(this))
                .filter(response -> response.getData() != null)
                .map(ApiResponse::getData)
                .subscribe(data -> {
                    if (data.isEnable()) {
                        showAddTraceDialog();
                    } else {
                        new AddTraceFailDialog()
                                .setCount(data.getCount())
                                .setCloseCallback(this::popBackStack)
                                .showIn(getFragmentManager());
                    }
                }));
    }

    private void showAddTraceDialog() {
        // Hides the soft keyboard for the activity window before the dialog opens; the dialog gets
        // the last searched keyword, which is null if no search has run.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AddTraceDialog.newInstance(searchKeyword)
                .showIn(getChildFragmentManager());
    }


    /**
     * onLoadEnd, onLoadStart and setLoadingMore(true) map to the empty, list and loading states;
     * setLoadingMore(false) and finishLoadMore change nothing.
     */
    @Override
    public void onLoadEnd() {
        setViewState(STATE_EMPTY);
    }

    @Override
    public void onLoadStart() {
        setViewState(STATE_LIST);
    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void setLoadingMore(boolean isLoadMore) {
        if (isLoadMore) {
            setViewState(STATE_LOADING);
        }
    }

    /**
     * Views are updated only when the state actually changes.
     */
    private void setViewState(int state) {
        if (viewState != state) {
            viewState = state;
            updateVisibility();
        }
    }

    // viewState is a bit set of the STATE_* flags
    private void updateVisibility() {
        // Example: viewState 2 gives 2 & 4 = 0 (loading gone), 2 & 2 = 2 (empty visible), 2 & 1 =
        // 0 (list gone).
        mLoadingLayout.setVisibility((viewState & STATE_LOADING) > 0 ? View.VISIBLE : View.GONE);
        mEmptyLayout.setVisibility((viewState & STATE_EMPTY) > 0 ? View.VISIBLE : View.GONE);
        mListLayout.setVisibility((viewState & STATE_LIST) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when hosted by a SearchActivity that reports recommend mode.
     */
    public boolean isInSearchActivity() {
        return getActivity() instanceof SearchActivity && ((SearchActivity) getActivity()).isRecommendMode();
    }


    /**
     * In recommend mode, marks recommendations to be skipped, posts FinishEvent on RxBus and opens
     * the "home" route; otherwise shows a toast and pops back.
     */
    @Override
    public void onTraceAdded() {
        if (isInSearchActivity()) {
            AccountManager.getInstance().getUserService().setSkipRecommend(true);
            RxBus.getInstance().post(new FinishEvent());
            openRoute("home");
        } else {
            showToast("\u8bf7\u8010\u5fc3\u7b49\u5f85\u7ed3\u679c\u54e6~");
            popBackStack();
        }
    }

}
