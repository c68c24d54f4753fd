/*
 * Butter Knife binding for PlatformFragment: the constructor looks up the update_text view in the
 * given root and stores it in mArticleUpdateView, and unbind clears that field again.
 */
package com.ralnorio.blackcat.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.widget.ArticleUpdateView;

public class PlatformFragment_ViewBinding implements Unbinder {
    private PlatformFragment target;

    @UiThread
    public PlatformFragment_ViewBinding(PlatformFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if update_text is missing or is not an ArticleUpdateView,
        // so the fragment's layout must contain one.
        target.mArticleUpdateView = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'mArticleUpdateView'", ArticleUpdateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mArticleUpdateView = null;
    }
}
