/*
 * A LinearLayout that switches between a folded and an unfolded height, both taken from dimension
 * resources, by writing its own layout params. setVisible animates the change over 250 ms and
 * fades the children along with it. setFolded jumps straight to either end. Both methods update
 * the expanded flag, which setVisible uses to ignore repeated calls. The view must already have
 * layout params, because the height is read from and written to them.
 */
package com.ralnorio.blackcat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnorio.blackcat.R;

public class NotificationLayout extends LinearLayout {

    private ObjectAnimator heightAnimator;
    private boolean expanded;

    public NotificationLayout(Context context) {
        super(context);
    }

    public NotificationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NotificationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Jumps to the target height with no animation, ending a running setVisible animation first.
     * It also syncs expanded so a later setVisible compares against the right state.
     */
    public void setFolded(boolean isFolded) {
        this.expanded = !isFolded;
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
        if (isFolded) {
            setVisibleHeight(getResources().getDimensionPixelSize(R.dimen.notification_layout_fold_height));
            setChildrenVisibility(GONE);
            setChildrenAlpha(0);
        } else {
            setVisibleHeight(getResources().getDimensionPixelSize(R.dimen.notification_layout_unfold_height));
            setChildrenVisibility(VISIBLE);
            setChildrenAlpha(1);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setVisible(boolean isVisible) {
        // Calls that match the current state do nothing. Since expanded starts false, hiding a new
        // layout is also a no-op.
        if (this.expanded == isVisible) {
            return;
        }
        this.expanded = isVisible;
        // This cancel must come before the children are made visible. Cancelling a folding
        // animation still fires its end listener, which sets the children GONE; cancelling later
        // would hide them again.
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }
        if (expanded) {
            setChildrenVisibility(VISIBLE);
            // With only a target value given, ObjectAnimator starts from getVisibleHeight, so a
            // reversed animation continues from the current height.
            heightAnimator = ObjectAnimator.ofInt(this, "visibleHeight", getResources().getDimensionPixelSize(R.dimen.notification_layout_unfold_height)).setDuration(250);
            // The children fade in with the animated fraction, from 0 to 1, in step with the
            // height.
            heightAnimator.addUpdateListener(animation -> setChildrenAlpha(animation.getAnimatedFraction()));
            heightAnimator.start();
        } else {
            heightAnimator = ObjectAnimator.ofInt(this, "visibleHeight", getResources().getDimensionPixelSize(R.dimen.notification_layout_fold_height)).setDuration(250);
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setChildrenVisibility(GONE);
                }
            });
            heightAnimator.addUpdateListener(animation -> setChildrenAlpha(1 - animation.getAnimatedFraction()));
            heightAnimator.start();
        }
    }

    public void setVisibleHeight(int height) {
        // The height is set on the existing params, and requesting layout applies it on the next
        // pass.
        getLayoutParams().height = height;
        requestLayout();
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    public void setChildrenAlpha(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    public void setChildrenVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
