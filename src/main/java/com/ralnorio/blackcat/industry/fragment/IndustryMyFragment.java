/*
 * Loads the followed themes through loadMyThemeList and shows them with swipe menus and a footer
 * that opens the industry/more route. Unfollow events remove the matching row at once. Follow
 * events only set pendingRefresh, which onResume turns into a single quiet reload through
 * refreshData. setupRecyclerView hands the SwipeMenuHelper to the adapter field, so it relies on
 * createAdapter having already filled that field.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralnorio.base.BaseLoadRespFragment;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.base.widget.swipe.SwipeMenuHelper;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.adapter.IndustryMyAdapter;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.industry.model.ThemePushEvent;
import com.ralnorio.blackcat.industry.model.ThemeFollowEvent;
import com.ralnorio.blackcat.user.model2.LoginEvent;

import java.util.List;

import rx.Observable;

/**
 * The followed themes, loaded in one request without paging. The list stays in step with follow,
 * push and login events.
 */
public class IndustryMyFragment extends BaseLoadRespFragment<ThemeItem> {

    private IndustryMyAdapter adapter;
    /**
     * Set by a follow event; onResume reloads once and then clears it.
     */
    private boolean pendingRefresh;
    private SwipeMenuHelper swipeMenuHelper;

    @Override
    protected Observable<ApiResponse<List<ThemeItem>>> createRequest(int page, ThemeItem lastData) {
        // page and lastData are ignored, since paging is off and one response holds the whole
        // list.
        return IndustryThemeRepository.getInstance().loadMyThemeList();
    }

    @NonNull
    @Override
    protected ListDataSource<ThemeItem> createAdapter() {
        adapter = new IndustryMyAdapter(this);
        return adapter;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        // A 5dp top padding with clipping off lets rows scroll up through the padding instead of
        // being cut at its edge.
        recyclerView.setPadding(0, SizeUtils.dp2px(5), 0, 0);
        recyclerView.setClipToPadding(false);
        View footer = LayoutInflater.from(context)
                .inflate(R.layout.item_platform_list_footer, recyclerView, false);
        TextView textView = footer.findViewById(R.id.tv_title);
        textView.setText("追踪更多主题");
        // Clicks go through IndustryMyFooterClickListener to onFooterClick.
        footer.setOnClickListener(new IndustryMyFooterClickListener(this));
        recyclerView.setFooterView(footer);
        swipeMenuHelper = new SwipeMenuHelper();
        // The same helper is handed to the adapter to close its menus.
        swipeMenuHelper.attachTo(listView);
        adapter.setSwipeMenuHelper(swipeMenuHelper);
    }

    final void onFooterClick(View view) {
        openRoute("industry/more");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(RxBus.getInstance()
                .toObservable(ThemeFollowEvent.class)
                .subscribe(event -> {
                    // For an unfollow, only the first item with that id is removed, and the
                    // handler returns right after.
                    if (!event.followed) {
                        List<ThemeItem> items = adapter.getItems();
                        if (EmptyUtils.isNotEmpty(items)) {
                            for (ThemeItem item : items) {
                                if (StringUtils.equals(item.getThemeId(), event.themeId)) {
                                    adapter.removeItem(item);
                                    return;
                                }
                            }
                        }
                    } else {
                        // Newly followed themes are reloaded when the page becomes visible again
                        pendingRefresh = true;
                    }
                }));
        addSubscription(RxBus.getInstance()
                .toObservable(LoginEvent.class)
                .subscribe(login -> {
                    // Any login reloads the whole list.
                    loadPage(false);
                }));
        addSubscription(RxBus.getInstance()
                .toObservable(ThemePushEvent.class)
                .subscribe(event -> {
                    List<ThemeItem> items = adapter.getItems();
                    if (EmptyUtils.isNotEmpty(items)) {
                        for (ThemeItem item : items) {
                            // Unlike the unfollow case, every item with the id gets the new push
                            // flag and is redrawn.
                            if (StringUtils.equals(item.getThemeId(), event.themeId)) {
                                item.setPush(event.push);
                                adapter.updateItem(item);
                            }
                        }
                    }
                }));
    }

    private void refreshData() {
        // A quiet reload: failed responses and failed requests are dropped and the current list
        // stays.
        addSubscription(IndustryThemeRepository.getInstance()
                .loadMyThemeList()
                .compose(RxTransformers.mainThread())
                .filter(ApiResponse::isSuccess)
                .subscribe((ApiResponse<List<ThemeItem>> response) -> {
                    // Replaces the whole list with the fresh data.
                    adapter.setItems(response.getData());
                }, throwable -> {
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared on every resume, so several follows while away lead to one request
        // on return; a resume with no follow leaves the list as it is.
        if (pendingRefresh) {
            refreshData();
        }
        pendingRefresh = false;
    }

}
