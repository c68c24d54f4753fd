/*
 * Shows a three-page image guide that advances on its own and ends by marking the guide as seen
 * and closing the screen. Setup in listenKeyboardVisibility fills the shared pages list and gives
 * it to GuidePagerAdapter. It then wires the page indicator, starts the autoSlideTask loop and
 * swaps ViewPager's private scroller for PageScroller, so each page change lasts 500 ms. The skip
 * button and the last auto-advance both clear the DeviceConfig guide flag before finishing, and
 * onDestroy removes the pending task.
 */
package com.ralnorio.blackcat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.prefs.DeviceConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity{

    @BindView(R.id.iv_guide_skip)
    ImageView mIvGuideSkip;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.iv_guide_indicator)
    ImageView mIvGuideIndicator;

    /**
     * Pager pages indexed by position, filled before the adapter is set; each view is reused, not
     * recreated, when the pager brings its page back.
     */
    private List<ImageView> pages = new ArrayList<>();

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        ImageView imageView1 = new ImageView(this);
        imageView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片样式填满屏幕
        imageView1.setImageResource(R.mipmap.bg_guide_item1);
        pages.add(imageView1);

        ImageView imageView2 = new ImageView(this);
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片样式填满屏幕
        imageView2.setImageResource(R.mipmap.bg_guide_item2);
        pages.add(imageView2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片样式填满屏幕
        imageView3.setImageResource(R.mipmap.bg_guide_item3);
        pages.add(imageView3);


        // The adapter reads pages.size() when asked, so the list must already hold all three views
        // here; this listener replaces any set earlier.
        mViewPager.setAdapter(new GuidePagerAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 each map to one indicator image; any other position leaves the
                // current image in place.
                if (position == 0) {
                    mIvGuideIndicator.setImageResource(R.mipmap.ic_guide_seleted1);
                } else if (position == 1) {
                    mIvGuideIndicator.setImageResource(R.mipmap.ic_guide_seleted2);
                } else if (position == 2) {
                    mIvGuideIndicator.setImageResource(R.mipmap.ic_guide_seleted3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //加入背景切换效果
        postDelayed(autoSlideTask, 3000);
        // ViewPager keeps its Scroller in the private field mScroller, so it is replaced by
        // reflection; if the lookup or set throws, the exception is dropped and only the slide
        // timing stays at the default.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            PageScroller scroller = new PageScroller(activity, new DecelerateInterpolator());
            field.set(mViewPager, scroller);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallbacks(autoSlideTask);
    }

    /**
     * Auto-advance loop: the first tick runs 3000 ms after setup and each later one 3500 ms after
     * the last. Starting on page 0, the pager shows page 1 at 3 s and page 2 at 6.5 s, and the
     * screen finishes at 10 s. It reads the current item on every tick, so a manual swipe to the
     * last page makes the next tick finish.
     */
    Runnable autoSlideTask = () -> {
        //非空判断
        if (mViewPager != null) {
            int curIndex = mViewPager.getCurrentItem();
            if (curIndex == 0) {
                mViewPager.setCurrentItem(1);
            } else if (curIndex == 1) {
                mViewPager.setCurrentItem(2);
            } else if (curIndex == 2) {
                DeviceConfig.getInstance().setShowGuide(false);
                activity.finish();
            }
            // The tick reposts itself in every branch; the loop ends only through removeCallbacks
            // in onDestroy or once unbind has set mViewPager to null.
            postDelayed(this.autoSlideTask, 3500);
        }
    };

    @OnClick(R.id.iv_guide_skip)
    public void onSkipClick() {
        DeviceConfig.getInstance().setShowGuide(false);
        finish();
    }


    /**
     * The page object for a position is the view itself, so isViewFromObject compares by identity
     * and destroyItem removes the same instance that instantiateItem added; a view has one parent,
     * so it must be removed before it is added again.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Both startScroll overloads ignore any duration the caller passes and use the duration field,
     * so every scroll the pager starts takes 500 ms unless setDuration changes it for later
     * scrolls.
     */
    private class PageScroller extends Scroller {
        //page 间切换的时长
        private int duration = 500;

        public PageScroller(Context context) {
            super(context);
        }

        public PageScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public PageScroller(Context context, Interpolator interpolator,
                            boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
