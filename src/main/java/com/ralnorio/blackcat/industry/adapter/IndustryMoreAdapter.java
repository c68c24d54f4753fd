/*
 * Lists themes with a follow button per row. bindItem fills a ViewHolder from a ThemeItem: title,
 * content, follower count, icon and the button's followed state. A row tap opens the theme's
 * industry page by theme id. A follow tap calls either LoginGate.followTheme or
 * IndustryThemeRepository.unfollowTheme and adjusts the shown follower count. All handlers act on
 * the item stored by the last bind and ignore taps while it is null.
 */
package com.ralnorio.blackcat.industry.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.adapter.BaseHomeAdapter;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.dialog.NotificationDialog;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;
import com.ralnorio.blackcat.industry.util.LoginGate;
import com.ralnorio.blackcat.industry.fragment.IndustryMoreFragment;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;
import com.ralnorio.blackcat.widget.GlideHelper;

public class IndustryMoreAdapter extends BaseHomeAdapter<ThemeItem, IndustryMoreAdapter.ViewHolder> {

    private IndustryMoreFragment fragment;

    public IndustryMoreAdapter(IndustryMoreFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.follow_btn)
        FollowButton mFollowBtn;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_num)
        FollowNumberView mTvNum;

        ThemeItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Row taps reach onItemClick through MoreItemClickListener.
            itemView.setOnClickListener(new MoreItemClickListener(this));
        }

        final void onItemClick(View view) {
            if (item != null) {
                fragment.routeBuilder("industry/home")
                        .param("id", item.getThemeId())
                        .open();
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(ThemeItem item) {
            this.item = item;

            mTvTitle.setText(item.getTitle());
            mFollowBtn.setFollowed(item.isFollow());
            mTvContent.setText(item.getContent());
            // The count view takes the number as an int, so later increment and decrement calls
            // work from this value.
            mTvNum.setNumber(item.getFollowNumInt());
            GlideHelper.with(fragment)
                    .load(item.getHeadImg())
                    .loadPlainImage(5)
                    .into(mIvIcon);
        }

        @OnClick(R.id.follow_btn)
        public void followClick(View view) {
            if (item != null) {
                // The branch is chosen by the tapped view's selected state. In the selected
                // branch, the button is set to unfollowed at once. Only the callback passed to
                // LoginGate.followTheme sets it followed again, adds one to the shown count and
                // shows the notification dialog.
                if (view.isSelected()) {
                    mFollowBtn.setFollowed(false);
                    LoginGate.followTheme(fragment, item, () -> {
                        mFollowBtn.setFollowed(true);
                        mTvNum.increment();
                        VdsAgent.showDialog(new NotificationDialog(fragment.getActivity(), item));
                    });
                } else {
                    // In the other branch, only the shown count drops by one and the unfollow
                    // request is sent; the button's followed state is not changed here.
                    mTvNum.decrement();
                    IndustryThemeRepository.getInstance().unfollowTheme(item);
                }
            }
        }
    }

    @Override
    public IndustryMoreAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new IndustryMoreAdapter.ViewHolder(inflater.inflate(R.layout.item_industry_more, parent, false));
    }

    public void bindItem(IndustryMoreAdapter.ViewHolder holder, int position, ThemeItem item) {
        holder.bind(item);
    }
}
