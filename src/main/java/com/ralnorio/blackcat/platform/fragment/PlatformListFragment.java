/*
 * Lists the user's tracked platforms on a single unpaged page built from getMyPlatforms, with
 * swipe menus on rows and a footer that opens the add-platform route. An unsubscribe toggle on the
 * bus removes the row at once, while a subscribe toggle marks the list stale until the next
 * onResume reloads it. A status event flips the matching row's notification flag, and a login
 * event calls loadPage(false).
 */
package com.ralnorio.blackcat.platform.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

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
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.adapter.PlatformListAdapter;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.model.PlatformStatusBean;
import com.ralnorio.blackcat.platform.model.PlatformToggleBean;
import com.ralnorio.blackcat.user.model2.LoginEvent;

import java.util.List;

import rx.Observable;

public class PlatformListFragment extends BaseLoadRespFragment<PlatformInfo> {

    private PlatformListAdapter adapter;
    private SwipeMenuHelper swipeMenuHelper;
    /**
     * Set by a subscribe toggle and cleared on every onResume, so at most one reload runs per
     * resume.
     */
    private boolean needsRefresh;

    @Override
    @NonNull
    protected ListDataSource<PlatformInfo> createAdapter() {
        adapter = new PlatformListAdapter(this);
        return adapter;
    }

    @Override
    protected Observable<ApiResponse<List<PlatformInfo>>> createRequest(int direction, PlatformInfo model) {
        // The model argument is ignored; only the direction is passed on.
        return PlatformManager.getInstance().getMyPlatforms(direction);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(RxBus.getInstance().toObservable(PlatformToggleBean.class).subscribe(toggle -> {
            // Only the first row with a matching id is removed, and its index i is passed to
            // notifyItemRemoved; if no row matches, nothing changes.
            if (!toggle.flag) {
                List<PlatformInfo> platforms = adapter.getItems();
                for (int i = 0; i < platforms.size(); i++) {
                    PlatformInfo platform = platforms.get(i);
                    if (StringUtils.equals(platform.getId(), toggle.id)) {
                        platforms.remove(platform);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                }
            } else {
                needsRefresh = true;
            }
        }));
        addSubscription(RxBus.getInstance().toObservable(PlatformStatusBean.class)
                .flatMap(status -> Observable.from(adapter.getItems())
                        .filter(info -> status.id.equals(info.getId()))
                        .filter(info -> status.flag != info.isNotification()))
                .subscribe(info -> {
                    info.toggleNotification();
                    adapter.updateItem(info);
                }));
        addSubscription(RxBus.getInstance().toObservable(LoginEvent.class).subscribe(role -> {
            loadPage(false);
        }));
    }

    private void loadPlatforms() {
        // Unsuccessful responses are dropped by the filter, which leaves the current items in
        // place.
        addSubscription(PlatformManager.getInstance().getMyPlatformList()
                .compose(RxTransformers.mainThread())
                .filter(ApiResponse::isSuccess)
                .subscribe(response -> adapter.setItems(response.getData())));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh)
            loadPlatforms();
        needsRefresh = false;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        // Five dp of top padding with clipping turned off lets rows scroll through the padding
        // instead of being cut off at it.
        recyclerView.setPadding(0, SizeUtils.dp2px(5), 0, 0);
        recyclerView.setClipToPadding(false);
        View footer = LayoutInflater.from(context)
                .inflate(R.layout.item_platform_list_footer, recyclerView, false);
        footer.setOnClickListener(this::onAddPlatformClick);
        recyclerView.setFooterView(footer);
        // The swipe-menu helper is attached to the list and passed to the adapter, whose menu
        // buttons close the menu through it.
        swipeMenuHelper = new SwipeMenuHelper();
        swipeMenuHelper.attachTo(recyclerView);
        // The adapter must already exist here, since createAdapter is what assigns it.
        adapter.setSwipeMenuHelper(swipeMenuHelper);
    }

    final void onAddPlatformClick(View view) {
        openRoute("platform/add");
    }
}
