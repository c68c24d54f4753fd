/*
 * Shows the user's tracked platforms as swipeable rows whose text and click behaviour depend on
 * the tracking status: tracked, tracking or failed. A content click opens the detail page or a
 * status dialog. The swipe menu can remove the platform or flip its push setting; each action
 * updates the list locally and then calls PlatformManager. setSwipeMenuHelper must be called
 * before any menu click, because both menu handlers use the helper directly.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.widget.swipe.SwipeMenuHelper;
import com.ralnorio.base.widget.swipe.SwipeMenuHolder;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.dialog.PlatformTraceFailDialog;
import com.ralnorio.blackcat.platform.dialog.PlatformTracingDialog;
import com.ralnorio.blackcat.widget.GlideHelper;

public class PlatformListAdapter extends BaseRecyclerAdapter<PlatformInfo,
        PlatformListAdapter.ViewHolder> {

    /**
     * Used to own image loads, build routes and provide the fragment manager for the dialogs.
     */
    private final BaseFragment fragment;
    private PlatformManager api = PlatformManager.getInstance();
    /**
     * Null until setSwipeMenuHelper is called; the cancel and notice handlers use it without a
     * check.
     */
    private SwipeMenuHelper swipeMenuHelper;

    public PlatformListAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_platform_list, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position, PlatformInfo item) {
        holder.bind(item);
    }

    public void setSwipeMenuHelper(SwipeMenuHelper swipeMenuHelper) {
        this.swipeMenuHelper = swipeMenuHelper;
    }

    public class ViewHolder extends BaseViewHolder implements SwipeMenuHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.follow_number)
        TextView followNumber;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.notice)
        View notice;
        @BindView(R.id.menu)
        View menu;
        @BindView(R.id.content)
        public View content;
        @BindView(R.id.menu_notice)
        public TextView mMenuNotice;

        /**
         * The item last bound to this row; every click handler acts on it.
         */
        private PlatformInfo platform;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /***
         * Bind view
         * @param item
         */
        public void bind(PlatformInfo item) {
            platform = item;

            GlideHelper.with(fragment)
                    .load(platform.getAvatar())
                    .loadAvatarGrayBorder(fragment.getContext(), 10, platform.getNameFirstChar())
                    .into(avatar);

            //platform name
            name.setText(platform.getName());

            // At most one branch runs; if no status matches, the time, count and notice views keep
            // what the previously bound item set on this reused row.
            if (platform.isSubscribedStatus()) {
                time.setText(platform.getUpdateTime());
                // The subscribe count goes through AmountUtils.formatCount before 人追踪 is appended.
                followNumber.setText(String.format("%s人追踪", AmountUtils.formatCount(platform.getSubscribeCount())));

                // The notice view shows when push is off and hides when it is on, and the menu
                // label offers the opposite action.
                notice.setVisibility(platform.isNotification() ? View.GONE : View.VISIBLE);

                mMenuNotice.setText(platform.isNotification() ? "关闭推送" : "开启推送");
            } else if (platform.isSubscribingStatus()) {
                time.setText("追踪中");
                followNumber.setText("我发起的追踪令");

                // Rows that are not tracked leave the menu label unset; getMenuWidth reports 0 for
                // them.
                notice.setVisibility(View.GONE);
            } else if (platform.isSubscribeFailStatus()) {
                time.setText("追踪失败");
                followNumber.setText("我发起的追踪令");


                notice.setVisibility(View.GONE);
            }
        }

        /**
         * 追踪失败、成功、追踪中
         */
        @OnClick(R.id.content)
        public void onContentClick() {

            // Only a tracked platform opens its detail page, by id; pending and failed platforms
            // show their dialog instead.
            if (platform.isSubscribedStatus()) { // 追踪成功
                fragment.routeBuilder("platform/detail").param("id", platform.getId()).open();
            } else if (platform.isSubscribingStatus()) { // 追踪中
                new PlatformTracingDialog().withTrace(platform).showIn(fragment.getFragmentManager());
            } else if (platform.isSubscribeFailStatus()) { // 追踪失败
                new PlatformTraceFailDialog().withTrace(platform).showIn(fragment.getFragmentManager());
            }
        }

        /**
         * 删除
         */
        @OnClick(R.id.menu_cancel)
        public void onCancelClick() {
            // The menu is closed and the row removed before unsubscribe is called, so the list
            // changes without waiting on that call.
            swipeMenuHelper.closeMenu();
            PlatformListAdapter.this.removeItem(platform);
            PlatformManager.getInstance().unsubscribe(platform);
        }

        /**
         * 推送开关
         */
        @OnClick(R.id.menu_notice)
        public void onNoticeClick() {
            // The flag is stored as a string, so a platform with push on gets "false".
            boolean notification = !platform.isNotification();
            platform.setIsNotification(String.valueOf(notification));
            // updateItem runs in the close callback, after the menu has shut, so the row rebinds
            // with the new label and notice state.
            swipeMenuHelper.closeMenu(() -> PlatformListAdapter.this.updateItem(platform));
            // The value sent is read back after setIsNotification, so it matches what the row now
            // shows.
            PlatformManager.getInstance().setPushSettings(platform, platform.isNotification());
        }

        @Override
        public float getMenuWidth() {
            // Rows that are not tracked report a menu width of 0.
            return platform.isSubscribedStatus() ? menu.getWidth() : 0;
        }

        @NonNull
        @Override
        public View getContentView() {
            return content;
        }

    }

}
