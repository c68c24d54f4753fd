/*
 * Full-screen pager of images given as URL strings. listenKeyboardVisibility reads the extras,
 * finishes when the URL array is missing, and otherwise sets the adapter and the start page. The
 * adapter builds one ImageView per page, loads its URL with Glide and removes the view when the
 * pager drops the page.
 */
package com.ralnorio.blackcat.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.blackcat.R;

/**
 * The images of an article, one page each, opened at the tapped one (extras imageArray and
 * imageIndex, sent by ArticleDetailActivity). A tap on an image closes the viewer.
 */
public class ImageActivity extends BaseActivity {

    private String[] imageUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        imageUrls = getIntent().getStringArrayExtra("imageArray");
        // With no imageArray the activity closes at once, before any pager exists, so the adapter
        // never sees a null array.
        if (imageUrls == null) {
            finish();
            return;
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // A missing imageIndex opens the first image; ViewPager clamps an index past either end to
        // the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("imageIndex", 0));
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per URL, so an empty array gives no pages.
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // matches each page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is bound to the activity, so loads follow its lifecycle.
            Glide.with(ImageActivity.this).load(imageUrls[position]).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, once the pager no longer keeps that
            // page.
            container.removeView((View) object);
        }
    }
}
