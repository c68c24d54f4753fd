/*
 * Binds a PlatformAdapter.ViewHolder's avatar and name fields to the row's views by id, and clears
 * them on unbind. unbind may run only once.
 */
package com.ralnorio.blackcat.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class PlatformAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlatformAdapter.ViewHolder target;

  @UiThread
  public PlatformAdapter$ViewHolder_ViewBinding(PlatformAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookup fails with an error naming the field if the id is missing or the view is of the wrong
    // type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
