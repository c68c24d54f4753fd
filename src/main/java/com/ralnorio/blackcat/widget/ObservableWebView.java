/*
 * A WebView that reports each scroll change to one optional callback as a delta, plus a helper
 * that slides a view down out of sight and back. onScrollChanged passes the difference between the
 * new and old positions, so a scroll from y 300 to y 340 reports dy 40. ViewVisibilityToggler
 * keeps a hidden flag so that repeated show or hide calls do not restart the slide.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private OnScrollChangedCallback scrollCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With no callback set, scrolling behaves exactly as in a plain WebView.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    /**
     * Implement in the activity/fragment/view that you want to listen to the webview
     */
    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }

    public static class ViewVisibilityToggler {
        private View view;
        private boolean hidden;
        private Interpolator interpolator = new LinearOutSlowInInterpolator();
        private int duration = 400;

        public ViewVisibilityToggler(View v) {
            view = v;
        }

        public void show() {
            if (hidden) {
                view.animate().translationY(0).setDuration(duration).setInterpolator(interpolator).start();
                hidden = false;
            }
        }

        public void hide() {
            if (!hidden) {
                // Moves the view down by its height at the moment of the call. A view that has not
                // been laid out yet has height 0 and does not visibly move, even though it is then
                // marked hidden.
                view.animate().translationY(view.getHeight()).setDuration(duration).setInterpolator(interpolator).start();
                hidden = true;
            }
        }
    }
}
