/*
 * Lists the user's followed themes as swipeable rows. bind shows a theme's title, follower count,
 * time, avatar and push state. Tapping the content opens the theme's industry page, and the swipe
 * menu offers a push toggle and an unfollow. Both menu actions close the menu through the
 * SwipeMenuHelper set by setSwipeMenuHelper, call the adapter's removeItem or updateItem, and send
 * the change to IndustryThemeRepository.
 */
package com.ralnorio.blackcat.industry.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.widget.swipe.SwipeMenuHelper;
import com.ralnorio.base.widget.swipe.SwipeMenuHolder;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.adapter.BaseHomeAdapter;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.widget.GlideHelper;

public class IndustryMyAdapter extends BaseHomeAdapter<ThemeItem, IndustryMyAdapter.ViewHolder> {

    private BaseFragment fragment;

    /**
     * Must be set before any menu item is tapped, since both menu handlers call it directly.
     */
    private SwipeMenuHelper swipeMenuHelper;

    public IndustryMyAdapter(BaseFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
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
        View content;
        @BindView(R.id.menu_notice)
        TextView mMenuNotice;

        ThemeItem item;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(ThemeItem item) {
            this.item = item;

            name.setText(item.getTitle());
            followNumber.setText(item.getFollowNumString() + "人追踪");
            time.setText(item.getTime());
            // The notice marker shows when push is off and hides when push is on; the menu label
            // names the opposite action.
            notice.setVisibility(item.isPush() ? View.GONE : View.VISIBLE);
            mMenuNotice.setText(item.isPush() ? "关闭推送" : "开启推送");
            GlideHelper.with(fragment)
                    .load(item.getHeadImg())
                    .loadPlainImage(5)
                    .into(avatar);
        }

        @OnClick(R.id.content)
        public void contentClick() {
            fragment.routeBuilder("industry/home")
                    .param("id", item.getThemeId())
                    .open();
        }

        @OnClick(R.id.menu_cancel)
        public void onCancelClick() {
            swipeMenuHelper.closeMenu();
            // removeItem is called before the unfollow request is sent; nothing here waits for the
            // request's result.
            removeItem(item);
            IndustryThemeRepository.getInstance().unfollowThemes(item.getThemeId());
        }

        @OnClick(R.id.menu_notice)
        public void onNoticeClick() {
            // The flag is flipped first so the refresh and the request both use the new value. For
            // example, push true becomes false, so setThemePush is sent false and a later bind
            // shows the notice marker.
            item.setPush(!item.isPush());
            // The row is refreshed only after the menu has closed, via the callback.
            swipeMenuHelper.closeMenu(() -> updateItem(item));
            IndustryThemeRepository.getInstance().setThemePush(item.isPush(), item.getThemeId());
        }

        @Override
        public float getMenuWidth() {
            // Menu width in pixels as laid out; 0 before layout.
            return menu.getWidth();
        }

        @Override
        @NonNull
        public View getContentView() {
            return content;
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_platform_list, parent, false));
    }

    public void bindItem(ViewHolder holder, int position, ThemeItem item) {
        holder.bind(item);
    }
}
