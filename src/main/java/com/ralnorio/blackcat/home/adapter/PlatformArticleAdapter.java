/*
 * Lists a platform's articles. bind fills each row from a PlatformArticle. A thumbnail is shown
 * only when the topic-plus-title text measures at most three lines in the content view and a head
 * image URL exists. A row tap marks the article subscribed and opens the article page with it as
 * JSON. The share view shares the article through ArticleHelper, and the avatar opens the platform
 * detail page by platform id.
 */
package com.ralnorio.blackcat.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.ImageUrlHelper;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.widget.GlideHelper;

public class PlatformArticleAdapter extends BaseRecyclerAdapter<PlatformArticle, PlatformArticleAdapter.ViewHolder> {

    private final BaseFragment fragment;
    /**
     * Thumbnail size in pixels, converted once from 80 by 65 dp. It is used to request a resized
     * image URL for every row.
     */
    private final int thumbWidth;
    private final int thumbHeight;


    public PlatformArticleAdapter(BaseFragment fragment) {
        this.fragment = fragment;
        thumbWidth = SizeUtils.dp2px(80);
        thumbHeight = SizeUtils.dp2px(65);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_platform_article, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position, PlatformArticle item) {
        holder.bind(item);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.follow_number)
        TextView followNumber;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.read_number)
        TextView readNumber;

        /**
         * Set by bind. The click handlers act on whichever article the row currently shows.
         */
        private PlatformArticle item;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new PlatformArticleClickListener(this));
        }

        final void onItemClick(View view) {
            // The flag is set before serialization, so the JSON passed under "article" carries
            // subscribe as true. The change also stays on the bound object.
            item.setSubscribe(true);
            fragment.routeBuilder("article/platform")
                    .param("article", new Gson().toJson(item))
                    .open();
        }

        public void bind(PlatformArticle entity) {
            item = entity;
            GlideHelper.with(fragment).load(item.getAvatar())
                    .loadAvatarDefaultBorder(fragment.getContext(), 5, avatar.getResources().getColor(R.color.color_ececec), item.getNameFirstChar())
                    .into(avatar);
            name.setText(entity.getName());
            // The subscriber count uses formatCount and is followed by "人追踪" (people following).
            followNumber.setText(String.format("%s人追踪", AmountUtils.formatCount(entity.getSubscribeCount())));
            content.setText(ArticleHelper.formatTitle(item));
            time.setText(item.getTime());
            // The read count is followed by "阅读" (reads).
            readNumber.setText(String.format("%s阅读", item.getReadCount()));

            // The measured text is the topic, a space, then the title, so topic "A" and title "B"
            // give "A B".
            String title = item.getTopic() + " " + item.getTitle();

            // 标题不超过三行且有头图时才显示缩略图
            boolean thumbVisible = StatusBarUtils.getLineCount(title, content, 125) <= 3 && !TextUtils.isEmpty(item.getHeadImg());


            // Both branches set visibility because holders are recycled. For example, text
            // measured at four lines hides the image even when a URL exists. Text at two lines
            // with an empty head image also hides it and skips the load.
            if (thumbVisible) {
                image.setVisibility(View.VISIBLE);
                GlideHelper.with(fragment).load(ImageUrlHelper.getInstance().resize(item.getHeadImg(), thumbWidth, thumbHeight))
                        .loadLightGrayImage(2)
                        .placeholderResId(R.drawable.bg_img_preload)
                        .errorResId(R.mipmap.ic_img_error_platform)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(image);
            } else {
                image.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.share)
        public void onShareClick() {
            // The article is shared through the fragment's hosting activity.
            ArticleHelper.shareArticle(fragment.getActivity(), item);
        }

        @OnClick(R.id.avatarLayout)
        public void onAvatarClick() {
            // Opens the detail page of the platform that published this article.
            fragment.routeBuilder("platform/detail")
                    .param("id", item.getPlatformId())
                    .open();
        }

    }

}
