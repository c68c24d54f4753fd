/*
 * Draws a horizontally scrolling row of tab titles tied to a ViewPager, with a coloured bar that
 * slides between tabs as the pages move. setViewPager gives the pager its adapter, adds one
 * TextView per title and registers this view as the pager's page-change listener. The page
 * callbacks store the tab index and the fraction of the way to the next tab in currentTab and
 * currentOffset and request a redraw, and onDraw reads those two fields to place the bar. Until
 * setViewPager has run, the container is empty, so nothing is drawn.
 */
package com.ralnorio.base.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralnorio.base.R;
import com.ralnorio.base.widget.TabPagerAdapter;

import java.util.ArrayList;

/**
 * A row of tab titles over a ViewPager. Tapping a title shows its page, and a bar under the
 * titles follows the pages as they slide.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted to pixels once, at construction; the bar is this tall and sits on the very bottom
     * edge.
     */
    private final int indicatorHeight = ConvertUtils.dp2px(2);
    /**
     * currentTab is the page the bar starts from and currentOffset the fraction, 0 to 1, of the
     * way to the next tab; both are written by the page callbacks and read in onDraw.
     */
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least this view's width, so with weight 1 on each tab
        // a few short titles share the whole row.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the bar would never be drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.base_color));
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives the pager one page per fragment and adds one tab per title, in the same order.
     */
    public void setViewPager(ViewPager viewPager, String[] titles, FragmentActivity activity, ArrayList<Fragment> fragments) {
        viewPager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), fragments, titles));
        // Removing first keeps a repeated call from registering this listener twice, which would
        // run every callback twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        int padding = ConvertUtils.dp2px(15);
        for (int i = 0; i < titles.length; i++) {
            // A final copy of the index, so each click lambda keeps its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(15);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Tabs wider in total than the view keep their own widths and the row scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the titles and places the bar for the page already shown, without waiting for a
        // page change.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager passes the left page of the pair on screen: halfway from tab 2 to tab 3 gives
        // position 2 and offset 0.5.
        currentTab = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.base_color : R.color.text_gray));
        }
        currentTab = position;
        // A zero offset snaps the bar under the selected tab until the next scroll callback.
        currentOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index with no tab, for example before any tabs are added.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // The last tab has no next child, so the bar stays under it whatever the offset.
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null) {
            // Linear interpolation: a tab spanning 0..100, a next tab spanning 100..260 and an
            // offset of 0.5 give a left edge of 50 and a right edge of 180.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
