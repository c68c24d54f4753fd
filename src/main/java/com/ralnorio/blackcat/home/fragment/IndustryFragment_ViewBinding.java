/*
 * ButterKnife binding for IndustryFragment: it assigns the list, bottom bar and content views and
 * routes bottom-bar taps to traceClick. unbind nulls the fields and detaches the listener, keeping
 * bottomView so the listener can still be removed after the target is cleared.
 */
package com.ralnorio.blackcat.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class IndustryFragment_ViewBinding implements Unbinder {
  private IndustryFragment target;

  private View bottomView;

  @UiThread
  public IndustryFragment_ViewBinding(final IndustryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mBottom' and method 'traceClick'");
    target.mBottom = view;
    bottomView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls traceClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.traceClick();
      }
    });
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBottom = null;
    target.mRlContent = null;

    // Detaching the listener drops its reference to the target.
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
