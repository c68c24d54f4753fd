/*
 * Shows search results as a list of platforms, each row with avatar, name, follower count, date
 * with address, and a follow button. The generic createViewHolder and bindItem overrides cast to
 * this adapter's ViewHolder and PlatformInfo, and each holder keeps its item for its click
 * handlers. Clicks behave differently when the owning fragment is inside the search activity:
 * there, the content click does nothing and follow subscribes at once and then opens home.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.rx.RxTransformers;
import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.image.transform.AvatarTransformation;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.platform.api.PlatformManager;
import com.ralnorio.blackcat.platform.fragment.SearchResultFragment;
import com.ralnorio.blackcat.widget.AvatarDrawable;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;

import java.util.ArrayList;
import java.util.List;

public class PlatformSearchAdapter extends BaseRecyclerAdapter {
    private final int avatarCornerRadius = 10;
    private final SearchResultFragment fragment;
    private final RequestOptions imageOptions;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return inflateViewHolder(parent, viewType, inflater);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // Every item in the list must be a PlatformInfo; otherwise this cast throws.
        bindItem((ViewHolder) holder, position, (PlatformInfo) item);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_platform_add_list, parent, false));
    }

    public void bindItem(ViewHolder holder, int position, PlatformInfo item) {
        holder.bind(item);
    }

    public PlatformSearchAdapter(SearchResultFragment fragment) {
        this.fragment = fragment;
        // One RequestOptions is built per adapter, with the rounded avatar transform and a thin
        // gray border. autoClone makes the placeholder call in bind return a copy, so each row's
        // placeholder stays off the shared options.
        imageOptions = RequestOptions.bitmapTransform(new AvatarTransformation(avatarCornerRadius).setBorder(fragment.getResources().getColor(R.color.color_d2d2d2), 0.5F)).autoClone();
    }

    public class ViewHolder extends BaseViewHolder {
        private PlatformInfo item;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.follow_number)
        FollowNumberView followNumber;
        @BindView(R.id.follow_btn)
        FollowButton followBtn;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(PlatformInfo item) {
            this.item = item;
            // The placeholder is drawn from the name's first character, with the same radius of 10
            // as the transform.
            AvatarDrawable drawable = new AvatarDrawable(fragment.getContext(), this.item.getNameFirstChar()).setCornerRadius(10.0F);
            Glide.with(fragment).load(this.item.getAvatar()).apply(imageOptions.placeholder(drawable)).into(avatar);
            name.setText(this.item.getName());
            followNumber.setNumber(this.item.getSubscribeCount());
            // Date and address are joined by three spaces.
            desc.setText(String.format("%s   %s", this.item.getDate(), this.item.getAddress()));
            followBtn.setFollowed(this.item.isSubscribe());
        }

        @OnClick(R.id.content)
        public void onContentClick() {
            // Content clicks are ignored in the search activity; elsewhere they open the detail
            // route for this row's id.
            if (!fragment.isInSearchActivity()) {
                fragment.routeBuilder("platform/detail")
                        .param("id", item.getId())
                        .open();
            }
        }

        @OnClick(R.id.follow_btn)
        public void onFollowClick() {
            // In the search activity the single platform goes through subscribeAll as a
            // one-element list. On success, setSkipRecommend(true) is set, a FinishEvent is posted
            // and the home route opens.
            if (fragment.isInSearchActivity()) {
                List<PlatformInfo> platforms = new ArrayList<>();
                platforms.add(item);
                fragment.addSubscription(PlatformManager.getInstance().subscribeAll(platforms)
                        .compose(RxTransformers.toastAndLoading(fragment))
                        .compose(RxTransformers.toastOnFailure(fragment))
                        .subscribe(result -> {
                            AccountManager.getInstance().getUserService().setSkipRecommend(true);
                            RxBus.getInstance().post(new FinishEvent());
                            fragment.openRoute("home");
                        }));
            } else {
                // Outside the search activity a followed button is reset, and only the
                // PlatformFollow callback sets it back and raises the count. Unfollow lowers the
                // count and calls PlatformManager.unsubscribe right away, as the grid adapter does
                // outside manage mode.
                if (followBtn.isFollowed()) {
                    followBtn.setFollowed(false);
                    PlatformFollow.followPlatform(fragment, item, () -> {
                        followNumber.increment();
                        followBtn.setFollowed(true);
                    });
                } else {
                    followNumber.decrement();
                    PlatformManager.getInstance().unsubscribe(item);
                }
            }
        }

    }

}
