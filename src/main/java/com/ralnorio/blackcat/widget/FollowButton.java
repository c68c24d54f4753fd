/*
 * A plain View that uses its selected state as the followed flag and toggles that flag on each
 * click. Every constructor goes through initView, which registers an internal click listener
 * directly on the superclass. The public setOnClickListener is overridden so it only stores the
 * caller's listener. handleClick flips the state and then calls that stored listener. setFollowed
 * keeps the selected state and the GrowingIO view content in step, and playBounceAnimation plays a
 * squash-and-wobble scale effect on request.
 */
package com.ralnorio.blackcat.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.growingio.android.sdk.collection.GrowingIO;

public class FollowButton extends View {

    private OnClickListener userClickListener;

    public FollowButton(Context context) {
        super(context);
        initView(null);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public FollowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // This calls super directly because the overridden setOnClickListener below only stores a
        // listener and never registers it.
        super.setOnClickListener(new FollowButtonClickListener(this));
    }

    /**
     * The state is toggled first, so a user listener that reads isFollowed sees the new value.
     */
    final void handleClick(View v) {
        setFollowed(!isFollowed());
        if (userClickListener != null) {
            userClickListener.onClick(v);
        }
    }

    public void playBounceAnimation() {
        // Two stages run back to back. First comes a 200 ms squash from the current scale to 1.3
        // wide and 0.7 tall. Then an 800 ms wobble passes through shrinking over- and undershoots
        // and ends at 1.0 on both axes.
        AnimatorSet squishSet = new AnimatorSet();
        squishSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 1.3f));
        squishSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleY", 0.7f));
        squishSet.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", 1.3f, 0.7f, 1.2f, 0.8f, 1.05f, 0.95f, 1.0f));
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(this, "scaleY", 0.7f, 1.3f, 0.8f, 1.2f, 0.95f, 1.05f, 1.0f));
        animatorSet.setDuration(800);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(squishSet, animatorSet);
        set.start();
    }

    public class BounceInterpolator implements Interpolator {

        public BounceInterpolator() {

        }

        public BounceInterpolator(Context context, AttributeSet attrs) {
        }

        private float squareScale(float input) {
            return input * input * 8;
        }

        @Override
        public float getInterpolation(float t) {
            // Input is stretched so that t = 1 becomes 1.1226. Each segment is a parabola
            // 8*(t-c)^2 plus a base, and each meets about 1.0 at its edges; for example,
            // 8*0.3535^2 is about 1.0. The curve dips to 0.7, 0.9 and 0.95 at the segment centres
            // and ends near 1.0.
            t *= 1.1226f;
            if (t < 0.3535f) {
                return squareScale(t);
            } else if (t < 0.7408f) {
                return squareScale(t - 0.54719f) + 0.7f;
            } else if (t < 0.9644f) {
                return squareScale(t - 0.8526f) + 0.9f;
            } else {
                return squareScale(t - 1.0435f) + 0.95f;
            }
        }
    }

    /**
     * Stores the caller's listener so handleClick can call it after toggling. Passing null clears
     * it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        userClickListener = l;
    }

    public void setFollowed(boolean followed) {
        // The selected state is the only place the followed flag is kept, which is why isFollowed
        // reads it back from there.
        setSelected(followed);
        GrowingIO.setViewContent(this, followed ? "已追踪" : "未追踪");
    }

    public boolean isFollowed() {
        return isSelected();
    }
}
