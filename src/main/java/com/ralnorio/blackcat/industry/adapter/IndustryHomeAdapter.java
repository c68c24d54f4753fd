/*
 * Shows a theme's articles as list rows and handles row and forward taps. createViewHolder
 * inflates each row, and bindItem hands the Article to ViewHolder.bind, which stores it and fills
 * the texts and the optional header image. A row tap or a forward tap first copies the theme
 * details held by the fragment onto that stored article. A row tap then opens the article route
 * with the article as JSON, and a forward tap shares it. Taps before any bind do nothing because
 * the stored article is still null.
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

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.util.ImageUrlHelper;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.Article;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.fragment.IndustryHomeFragment;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.widget.GlideHelper;

public class IndustryHomeAdapter extends BaseRecyclerAdapter<Article, IndustryHomeAdapter.ViewHolder> {

    private IndustryHomeFragment fragment;

    /**
     * Target size of the header image in pixels, fixed at construction: 250 by 160 dp, e.g. 750 by
     * 480 px at density 3. It is used to request a resized image URL.
     */
    private final int itemWidth;
    private final int itemHeight;

    public IndustryHomeAdapter(IndustryHomeFragment fragment) {
        this.fragment = fragment;
        itemWidth = SizeUtils.dp2px(250);
        itemHeight = SizeUtils.dp2px(160);
    }

    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_industry_list, parent, false));
    }

    public void bindItem(ViewHolder holder, int position, Article item) {
        holder.bind(item);
    }

    class ViewHolder extends BaseViewHolder {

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

        /**
         * Last article passed to bind; null until then, which is what both click handlers check.
         */
        Article item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.drawable.slt_bg_item_transparent);
            // Row taps go through HomeItemClickListener back to onItemClick.
            itemView.setOnClickListener(new HomeItemClickListener(this));
        }

        final void onItemClick(View view) {
            if (item != null) {
                fillItemFromFragment();
                // The article is serialized after fillItemFromFragment, so the opened page
                // receives the theme's follow state, author, avatar, follower count and source id.
                fragment.routeBuilder("article/theme").param("article", new Gson().toJson(item)).open();
            }
        }

        // Copies the current theme's details onto the article before it is opened or shared.
        private void fillItemFromFragment() {
            ThemeItem theme = fragment.getIndustry();
            // Without a theme, the article is opened or shared with only its own fields.
            if (theme != null) {
                item.setSubscribe(theme.isFollow());
                item.setAuthor(theme.getTitle());
                item.setAvatarUrl(theme.getHeadImg());
                item.setFollowNum(theme.getFollowNum());
                item.setSourceId(theme.getThemeId());
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(Article item) {
            this.item = item;
            mItemTitle.setText(item.getTitle());
            // The content line is removed from layout (GONE) when empty, leaving no gap.
            mItemContent.setVisibility(EmptyUtils.isNotEmpty(item.getContent()) ? View.VISIBLE : View.GONE);
            mItemContent.setText(item.getContent());
            mItemDate.setText(item.getPostDateString());
            mItemNum.setText(item.getArticleCountString() + "阅读");

            // With no header image URL, the image view is hidden and no load starts; otherwise the
            // resized URL is loaded with a 500 ms cross-fade.
            boolean visible = EmptyUtils.isNotEmpty(item.getHeadImgUrl());
            mItemImg.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                GlideHelper.with(fragment)
                        .load(ImageUrlHelper.getInstance().resize(item.getHeadImgUrl(), itemWidth, itemHeight))
                        .loadLightGrayImage(2)
                        .placeholderResId(R.drawable.bg_img_preload)
                        .errorResId(R.mipmap.ic_img_error_theme)
                        .transition(new DrawableTransitionOptions().crossFade(500))
                        .into(mItemImg);
            }
        }

        @OnClick(R.id.item_forward)
        public void forwardClick() {
            if (item != null) {
                fillItemFromFragment();
                ArticleHelper.shareArticle(fragment.getActivity(), item);
            }
        }
    }
}
