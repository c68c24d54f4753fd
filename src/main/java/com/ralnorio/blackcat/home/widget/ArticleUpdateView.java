/*
 * A text banner that slides down from above its top margin to announce how many newly loaded items
 * are newer than what was shown before, then slides back after two seconds. onMeasure computes the
 * hidden offset from the top margin and measured height. The two update methods count new items,
 * set the message and call show, which animates in and schedules hide. translationOffset is shared
 * by onMeasure, show and hide, so show only positions the banner correctly after a measure pass.
 */
package com.ralnorio.blackcat.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.blankj.utilcode.util.EmptyUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.blackcat.home.model.TimestampProvider;

import java.util.List;

@Instrumented
public class ArticleUpdateView extends AppCompatTextView {
    /**
     * Kept in a field so show can cancel the pending hide before posting a new one;
     * removeCallbacks only matches this same Runnable instance.
     */
    private Runnable hideRunnable = this::hide;
    private int translationOffset;
    private boolean firstLoad = true;

    public ArticleUpdateView(Context context) {
        super(context);
    }

    public ArticleUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (params != null) {
            // keep the view parked just above its top margin until shown
            translationOffset = -(params.topMargin + getMeasuredHeight());
            setTranslationY(translationOffset);
        }
    }

    /**
     * Counts the entries of newItems that are newer than the first element of itemsBefore, so
     * itemsBefore must be ordered newest first. Example: first old item at 100, new timestamps
     * 120, 110 and 90 give a count of 2.
     */
    public void updateNewItems(List<? extends TimestampProvider> itemsBefore, List<? extends TimestampProvider> newItems) {
        if (EmptyUtils.isEmpty(itemsBefore) || EmptyUtils.isEmpty(newItems)) {
            return;
        }
        int newCount = 0;
        TimestampProvider current = itemsBefore.get(0);
        for (TimestampProvider provider : newItems) {
            if (provider.getTimestamp() > current.getTimestamp()) {
                newCount++;
            }
        }
        if (newCount > 0) {
            // A count equal to the list size means every fetched item is new, so more may exist
            // beyond this page and a plus is appended: 10 new of 10 shows 10+.
            setText("为你找到" + newCount + (newCount >= newItems.size() ? "+" : "") + "条新情报");
        } else {
            setText("暂无新情报");
        }
        if (!((Object) this instanceof Dialog)) {
            show();
        } else {
            VdsAgent.showDialog((Dialog) (Object) this);
        }
    }

    /**
     * Compares against a given timestamp instead of an old list. isEnd suppresses the plus when
     * this page is the last one, and with nothing new the "no new items" message appears only on
     * the first call.
     */
    public void updateNewItemsSince(long lastTimestamp, List<? extends TimestampProvider> newItems, boolean isEnd) {
        if (EmptyUtils.isEmpty(newItems)) {
            return;
        }
        int newCount = 0;
        for (TimestampProvider provider : newItems) {
            if (provider.getTimestamp() > lastTimestamp) {
                newCount++;
            }
        }
        if (newCount > 0) {
            setText("为你找到" + newCount + (newCount >= newItems.size() && !isEnd ? "+" : "") + "条新情报");
            if (!((Object) this instanceof Dialog)) {
                show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) this);
            }
        } else if (firstLoad) {
            setText("暂无新情报");
            if (!((Object) this instanceof Dialog)) {
                show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) this);
            }
        }
        // Cleared after any non-empty call, so later refreshes with nothing new stay silent.
        firstLoad = false;
    }

    public void show() {
        setTranslationY(translationOffset);
        animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(500).start();
        // Cancelling first restarts the two-second timer on repeated shows, so the banner is not
        // hidden early by an older post.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 2000);
    }

    public void hide() {
        animate().translationY(translationOffset).setDuration(500).start();
    }
}
