/*
 * Binds SearchResultFragment's views for ButterKnife: the constructor assigns the required
 * recycler and the list, empty and loading layouts to the fragment's fields and routes clicks on
 * R.id.add through a debouncing listener to onAddClick; unbind nulls those fields and detaches the
 * listener.
 */
package com.ralnorio.blackcat.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.base.widget.SuperRecyclerView;
import com.ralnorio.blackcat.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View addButton;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SuperRecyclerView.class);
    target.mListLayout = Utils.findRequiredView(source, R.id.list_layout, "field 'mListLayout'");
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'");
    view = Utils.findRequiredView(source, R.id.add, "method 'onAddClick'");
    addButton = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // The first unbind call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mListLayout = null;
    target.mEmptyLayout = null;
    target.mLoadingLayout = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }
}
