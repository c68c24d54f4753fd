/*
 * Binds a PlatformGridFragment's root view. Three typed lookups fill the recycler, the index bar
 * and the index text. The add view is stored in the fragment's mAdd field and also gets a
 * debounced click listener that calls onAddClick.
 */
package com.ralnorio.blackcat.platform.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.widget.IndexBar;

public class PlatformGridFragment_ViewBinding implements Unbinder {
  private PlatformGridFragment target;

  private View addView;

  @UiThread
  public PlatformGridFragment_ViewBinding(final PlatformGridFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.mIndexText = Utils.findRequiredViewAsType(source, R.id.indexText, "field 'mIndexText'", TextView.class);
    // One required lookup serves both the mAdd field and the click method, so addView and
    // target.mAdd point at the same view.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onAddClick'");
    target.mAdd = view;
    addView = view;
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
    PlatformGridFragment target = this.target;
    // Unbinding twice throws. The fragment's four view fields are nulled and the add listener is
    // removed, so the released views hold no path back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIndexBar = null;
    target.mIndexText = null;
    target.mAdd = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
