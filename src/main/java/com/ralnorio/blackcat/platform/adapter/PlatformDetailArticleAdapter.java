/*
 * Shows a platform's articles inside the detail fragment, as rows with title, time, read count and
 * an optional cover image. Each ViewHolder keeps the article it last bound. Before that article is
 * shared or opened, syncPlatformInfo copies the platform's current subscribe state, name, avatar
 * and count from the fragment into it. Cover images are requested at a fixed 80×65 dp size
 * computed once in the constructor.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.base.util.ImageUrlHelper;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformArticle;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.PlatformDetailActivity;
import com.ralnorio.blackcat.platform.action.ArticleHelper;
import com.ralnorio.blackcat.widget.GlideHelper;

public class PlatformDetailArticleAdapter extends BaseRecyclerAdapter<PlatformArticle, PlatformDetailArticleAdapter.ViewHolder> {

    /**
     * Supplies the platform for syncPlatformInfo, the route builder for opening articles and the
     * owner for image loads.
     */
    private final PlatformDetailActivity.DetailFragment detailFragment;
    private final int imageWidth;
    private final int imageHeight;

    public PlatformDetailArticleAdapter(PlatformDetailActivity.DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
        // Converted to pixels once rather than on every bind; both values go to
        // ImageUrlHelper.resize.
        imageWidth = SizeUtils.dp2px(80);
        imageHeight = SizeUtils.dp2px(65);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new ViewHolder(inflater.inflate(R.layout.item_platform_detail_article, parent, false));
    }

    @Override
    public void bindItem(ViewHolder holder, int position, PlatformArticle item) {
        holder.bind(item);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.read_number)
        TextView readNumber;

        private PlatformArticle article;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole row is clickable through an ArticleClickListener that holds this holder.
            itemView.setOnClickListener(new ArticleClickListener(this));
        }


        final void openArticle(View view) {
            syncPlatformInfo();
            // After the sync, the article is passed to the route as its Gson JSON form under the
            // article key.
            detailFragment.routeBuilder("article/platform")
                    .param("article", new Gson().toJson(article))
                    .open();
        }

        private void syncPlatformInfo() {
            PlatformInfo platform = detailFragment.getPlatform();
            // With no platform loaded, the article stays as the list supplied it; otherwise its
            // fields are overwritten in place, which also changes the adapter's item.
            if (platform != null) {
                article.setSubscribe(platform.isSubscribe());
                article.setName(platform.getName());
                article.setAvatar(platform.getAvatar());
                // The count is stored as text, for example 1200 becomes "1200".
                article.setSubscribeCount(String.valueOf(platform.getSubscribeCount()));
            }
        }

        /**
         * 转发
         */
        @OnClick(R.id.share)
        public void onShareClick() {
            syncPlatformInfo();
            ArticleHelper.shareArticle(detailFragment.getActivity(), article);
        }


        public void bind(PlatformArticle article) {
            this.article = article;

            content.setText(ArticleHelper.formatTitle(this.article));
            time.setText(this.article.getTime());
            // A readCount of 120 shows as 120阅读.
            readNumber.setText(String.format("%s阅读", this.article.getReadCount()));

            // 标题超过3行时不显示配图
            int line = StatusBarUtils.getLineCount(this.article.getTopic() + " " + this.article.getTitle(), content, 125);
            // Measures the topic and title joined by a space against the content view to get the
            // line count.
            boolean titleTooLong = line > 3;
            // Visibility is set on every path because holders are reused: 4 lines hides the image,
            // while 3 lines with a head image shows and loads it.
            if (!titleTooLong) {
                if (!TextUtils.isEmpty(this.article.getHeadImg())) {
                    image.setVisibility(View.VISIBLE);
                    String url = ImageUrlHelper.getInstance().resize(this.article.getHeadImg(), imageWidth, imageHeight);
                    // Loads the resized URL with a preload placeholder, a platform error image and
                    // a 500 ms cross-fade.
                    GlideHelper.with(detailFragment)
                            .load(url)
                            .loadLightGrayImage(2)
                            .placeholderResId(R.drawable.bg_img_preload)
                            .errorResId(R.mipmap.ic_img_error_platform)
                            .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(500))
                            .into(image);
                } else {
                    image.setVisibility(View.GONE);
                }
            } else {
                image.setVisibility(View.GONE);
            }
        }

    }

}
