/*
 * Lists all themes from one loadThemeList request with paging turned off, above a footer whose
 * trace link opens the user/kefu route. createAdapter keeps the adapter in a field so that the
 * follow-event handler can read and update its items later. Follow events posted on RxBus keep
 * each row's follow state in step with other screens. The footer listener sends clicks back to
 * onTraceClick.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralnorio.base.BaseLoadRespFragment;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.ui.ListDataSource;
import com.ralnorio.base.widget.ListDividerDecoration;
import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.adapter.IndustryMoreAdapter;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.industry.model.ThemeFollowEvent;

import java.util.List;

import rx.Observable;

public class IndustryMoreFragment extends BaseLoadRespFragment<ThemeItem> {

    private IndustryMoreAdapter adapter;

    @Override
    protected Observable<ApiResponse<List<ThemeItem>>> createRequest(int page, ThemeItem lastData) {
        // page and lastData are ignored: the whole list comes in one response, matching
        // isPagingEnabled returning false.
        return IndustryThemeRepository.getInstance().loadThemeList();
    }

    @NonNull
    @Override
    protected ListDataSource<ThemeItem> createAdapter() {
        // Kept in a field because the follow-event handler in onViewCreated reads and updates its
        // items.
        adapter = new IndustryMoreAdapter(this);
        return adapter;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        View footer = LayoutInflater.from(context)
                .inflate(R.layout.item_industry_more_foot, recyclerView, false);
        footer.findViewById(R.id.tv_trace)
                .setOnClickListener(new IndustryMoreFooterClickListener(this));
        recyclerView.setFooterView(footer);
        recyclerView.addItemDecoration(ListDividerDecoration
                .newWithColorAndCallback(context, R.color.color_f5f6fa, new ListDividerDecoration.DefaultDividerCallback() {
                    @Override
                    public boolean shouldSkipDivider(int position, int itemCount) {
                        // No divider is drawn under the last two positions; with itemCount 10,
                        // positions 8 and 9 are skipped and positions 0 to 7 get dividers.
                        return position == itemCount - 1 || position == itemCount - 2;
                    }
                }));
    }

    final void onTraceClick(View view) {
        // Reached only through IndustryMoreFooterClickListener on the footer's tv_trace view.
        routeBuilder("user/kefu")
                .param("source", "订制追踪")
                .open();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(RxBus.getInstance()
                .toObservable(ThemeFollowEvent.class)
                .subscribe(event -> {
                    // An empty or missing list means the event is ignored.
                    List<ThemeItem> items = adapter.getItems();
                    if (EmptyUtils.isNotEmpty(items)) {
                        for (ThemeItem item : items) {
                            // StringUtils.equals also accepts null ids. Only items whose follow
                            // state differs are changed and redrawn, and every matching item in
                            // the list is handled.
                            if (StringUtils.equals(item.getThemeId(), event.themeId)
                                    && item.isFollow() != event.followed) {
                                item.setFollow(event.followed);
                                adapter.updateItem(item);
                            }
                        }
                    }
                }));
    }

}
