/*
 * ButterKnife binding that sets the fragment's banner view from the inflated layout on creation
 * and nulls it on unbind, holding the target so unbind can clear it.
 */
package com.ralnorio.blackcat.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.widget.ArticleUpdateView;

public class IndustryFollowFragment_ViewBinding implements Unbinder {
  private IndustryFollowFragment target;

  @UiThread
  public IndustryFollowFragment_ViewBinding(IndustryFollowFragment target, View source) {
    this.target = target;

    target.mArticleUpdateView = Utils.findRequiredViewAsType(source, R.id.update_text, "field 'mArticleUpdateView'", ArticleUpdateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryFollowFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleUpdateView = null;
  }
}
