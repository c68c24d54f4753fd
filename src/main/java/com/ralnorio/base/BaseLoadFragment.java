package com.ralnorio.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.widget.SuperRecyclerView;

import java.util.List;

import rx.Observable;

/**
 * A paged list: page 1 loads when the fragment is first visible, on a pull or through loadPage;
 * the next page loads when the list's footer row shows. The layout holds a SuperRecyclerView with
 * the id recyclerView, and may hold a view with the id empty_view.
 */
public abstract class BaseLoadFragment<T> extends BaseRefreshFragment {

    protected SuperRecyclerView listView;
    private ListDataSource<T> adapter;
    private View emptyView;
    /**
     * The last page received, 0 before the first.
     */
    private int page;
    private List<T> lastData;
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_load_list;
    }

    @NonNull
    protected abstract ListDataSource<T> createAdapter();

    /**
     * The request for a page, counted from 1. A null list counts as an empty page.
     */
    protected abstract Observable<List<T>> loadData(int page);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        adapter = createAdapter();
        setupRecyclerView(listView);
    }

    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        recyclerView.setHasMoreEnable(isPagingEnabled());
        // The list asks while it binds its footer row, when the adapter may not change yet.
        recyclerView.setOnLoadMoreListener(list -> list.post(() -> load(page + 1)));
    }

    /**
     * False for a list that arrives in one response: no footer row, no page 2.
     */
    public boolean isPagingEnabled() {
        return true;
    }

    /**
     * Without a flag from the server, a page is the last one when it comes back empty.
     */
    public boolean isLastPage() {
        return lastData == null || lastData.isEmpty();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        loadPage(true);
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    /**
     * Loads page 1 again, behind the full-screen loading view when showLoading is set.
     */
    public void loadPage(boolean showLoading) {
        if (showLoading) {
            startRefresh();
        } else {
            onRefresh();
        }
    }

    private void load(int page) {
        // The footer row asks again on every bind while more is expected.
        if (loading && page > 1) {
            return;
        }
        loading = true;
        addSubscription(loadData(page).subscribe(data -> {
            loading = false;
            this.page = page;
            lastData = data;
            if (page == 1) {
                adapter.clear();
            }
            if (data != null) {
                adapter.addAll(data);
            }
            listView.setHasMore(isPagingEnabled() && !isLastPage());
            if (page == 1 && adapter.getItems().isEmpty()) {
                finishRefresh();
                resetPage();
            } else {
                hideEmptyView();
                onLoadSuccess();
            }
        }, e -> endWithoutPage(), this::endWithoutPage));
    }

    /**
     * A request that ends without a page failed; the request itself shows why, e.g. through
     * RxTransformers.dialogOnFailure.
     */
    private void endWithoutPage() {
        if (loading) {
            loading = false;
            onLoadError();
        }
    }

    /**
     * Page 1 came back empty.
     */
    public void resetPage() {
        showEmptyView();
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public List<T> getDataList() {
        return adapter.getItems();
    }

    public void notifyItemChanged(int position) {
        ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
    }
}
