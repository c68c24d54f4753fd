/*
 * Lists articles from followed industries, all using one row layout. Each ViewHolder fills its
 * views from an Article in bind and keeps that Article for its click handlers. A row tap opens the
 * article page with the Article passed as JSON. A tap on the head image or head title opens the
 * industry home page by source id. The forward view shares the article through ArticleHelper. The
 * adapter fixes the thumbnail pixel size once, and every holder uses it to request resized image
 * URLs.
 */
package com.ralnorio.blackcat.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.util.ImageUrlHelper;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.widget.GlideHelper;

public class IndustryFollowAdapter extends BaseHomeAdapter<Article, IndustryFollowAdapter.ViewHolder> {

    /**
     * Pixel width requested for the head image. dp2px(250) scales by screen density, so it is
     * about 750 px at density 3.
     */
    private final int imageWidth;

    private final int imageHeight;

    /**
     * Used for context, for the image-load lifecycle, for routing and for the activity passed to
     * sharing.
     */
    private BaseFragment fragment;

    public IndustryFollowAdapter(BaseFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        imageWidth = SizeUtils.dp2px(250);
        imageHeight = SizeUtils.dp2px(160);
    }


    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_home_industry_follow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, Article item) {
        holder.bind(item);
    }

    /**
     * 关注
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.item_head_img)
        ImageView mItemHeadImg;
        @BindView(R.id.item_head_title)
        TextView mItemHeadTitle;
        @BindView(R.id.item_title)
        TextView mItemTitle;
        @BindView(R.id.item_content)
        TextView mItemContent;
        @BindView(R.id.item_img)
        ImageView mItemImg;
        @BindView(R.id.item_date)
        TextView mItemDate;
        @BindView(R.id.item_num)
        TextView mItemNum;
        @BindView(R.id.item_forward)
        TextView mItemForward;
        @BindView(R.id.follow_number)
        TextView mFollowNumber;
        /**
         * The Article shown by this row. It is null before the first bind.
         */
        Article item;

        public ViewHolder(View v) {
            super(v);
            // The listener is built from the holder, so it reads the holder's current item when it
            // fires.
            v.setOnClickListener(new IndustryFollowClickListener(this));
        }

        final void onItemClick(View v) {
            // The whole Article is serialized with Gson under "article". The page receives a
            // snapshot, so later changes to item do not reach it.
            if (item != null) {
                fragment.routeBuilder("article/theme")
                        .param("article", new Gson().toJson(item))
                        .open();
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(Article entity) {
            item = entity;
            GlideHelper.with(fragment).load(entity.getAvatarUrl()).loadPlainImage(5).into(mItemHeadImg);
            mItemHeadTitle.setText(entity.getAuthor());
            mItemTitle.setText(entity.getTitle());
            // The formatted follow count is followed by the text "人追踪" (people following).
            mFollowNumber.setText(String.format("%s人追踪", AmountUtils.formatFollowCount(item.getFollowNum())));
            // Content that is empty is hidden instead of leaving a blank gap. Visibility is set on
            // every bind because recycled holders keep their previous state.
            mItemContent.setVisibility(EmptyUtils.isNotEmpty(entity.getContent()) ? View.VISIBLE : View.GONE);
            mItemContent.setText(entity.getContent());
            mItemDate.setText(entity.getPostDateString());
            // The read label is the article-count string with "阅读" (reads) appended.
            mItemNum.setText(entity.getArticleCountString() + "阅读");
            boolean hasImage = EmptyUtils.isNotEmpty(entity.getHeadImgUrl());
            // When there is no head image URL, the view is hidden and no load is started. When
            // there is one, the view is shown and the load below fills it.
            mItemImg.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                // The URL is rewritten to the adapter's fixed pixel size. A placeholder shows
                // while loading, an error image replaces a failed load, and a 500 ms cross-fade
                // reveals the result.
                GlideHelper.with(fragment).load(ImageUrlHelper.getInstance().resize(entity.getHeadImgUrl(), imageWidth, imageHeight))
                        .loadLightGrayImage(2)
                        .placeholderResId(R.drawable.bg_img_preload)
                        .errorResId(R.mipmap.ic_img_error_theme)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(mItemImg);
            }
        }

        /**
         * 点击行业头像
         */
        @OnClick({R.id.item_head_img, R.id.item_head_title})
        public void headClick() {
            // Opens the industry home page for the source that posted this article.
            fragment.routeBuilder("industry/home")
                    .param("id", item.getSourceId())
                    .open();
        }

        /**
         * 转发点击
         */
        @OnClick(R.id.item_forward)
        public void forwardClick() {
            // The null check stops a forward tap on a holder that was never bound.
            if (item != null) {
                ArticleHelper.shareArticle(fragment.getActivity(), item);
            }
        }

    }

}
