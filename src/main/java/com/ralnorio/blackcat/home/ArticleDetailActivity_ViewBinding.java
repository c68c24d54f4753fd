/*
 * Binds ArticleDetailActivity's annotated views and click handlers. The constructor finds each
 * view under a root view, assigns it to the activity's field and attaches debouncing listeners
 * that call the activity's methods. The views that carry listeners are kept in fields so that
 * unbind can detach them after clearing every bound field. unbind can run only once per binding.
 */
package com.ralnorio.blackcat.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.widget.SuperFileView;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    private ArticleDetailActivity target;
    private View errorPageView;
    private View avatarView;
    private View followButtonView;
    private View backView;
    private View shareView;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole window.
     */
    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.mRefreshView = Utils.findRequiredView(source, R.id.refresh, "field 'mRefreshView'");
        view = Utils.findRequiredView(source, R.id.error_page, "field 'mErrorView' and method 'loadData'");
        target.mErrorView = view;
        // The error page is both a field and a click target, so it is also held here for unbind.
        errorPageView = view;
        // Debounced so that rapid repeated taps trigger loadData once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadData();
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onAvatarClick'");
        target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarClick();
            }
        });
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mFollowNumberView = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollowNumberView'", FollowNumberView.class);
        view = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowButton' and method 'onFollowClick'");
        target.mFollowButton = Utils.castView(view, R.id.follow_btn, "field 'mFollowButton'", FollowButton.class);
        followButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowClick();
            }
        });
        target.mReadCountView = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'mReadCountView'", TextView.class);
        target.mFileView = Utils.findRequiredViewAsType(source, R.id.superFileView, "field 'mFileView'", SuperFileView.class);
        // back and tv_share have no field on the activity. They are looked up only to attach their
        // click handlers.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onShareClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mContainer = null;
        target.mRefreshView = null;
        target.mErrorView = null;
        target.mAvatarView = null;
        target.mNameView = null;
        target.mFollowNumberView = null;
        target.mFollowButton = null;
        target.mReadCountView = null;
        target.mFileView = null;

        // Removing each listener drops the view's reference to the activity through the listener.
        errorPageView.setOnClickListener(null);
        errorPageView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        followButtonView.setOnClickListener(null);
        followButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
