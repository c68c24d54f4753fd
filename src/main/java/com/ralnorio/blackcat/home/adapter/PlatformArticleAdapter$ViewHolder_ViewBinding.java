/*
 * Connects a PlatformArticleAdapter.ViewHolder to one article row. The constructor fills the
 * holder's seven view fields by id. It also attaches click listeners on the share view and the
 * avatar layout that call onShareClick and onAvatarClick. Those two views have no holder field, so
 * this object keeps them and detaches their listeners in unbind. unbind clears the fields and may
 * run only once.
 */
package com.ralnorio.blackcat.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class PlatformArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlatformArticleAdapter.ViewHolder target;

  /**
   * Kept only so unbind can detach its listener. The holder has no field for this view.
   */
  private View shareView;

  private View avatarLayoutView;

  @UiThread
  public PlatformArticleAdapter$ViewHolder_ViewBinding(PlatformArticleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error quoting the field description if the id is missing or the
    // view has the wrong type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.followNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'followNumber'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.readNumber = Utils.findRequiredViewAsType(source, R.id.read_number, "field 'readNumber'", TextView.class);
    View view;
    // This view is looked up only for its click, so the error text names the method rather than a
    // field.
    view = Utils.findRequiredView(source, R.id.share, "method 'onShareClick'");
    shareView = view;
    // Debounced, so a repeat tap arriving before the first has been handled starts no second
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatarLayout, "method 'onAvatarClick'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformArticleAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.image = null;
    target.name = null;
    target.followNumber = null;
    target.content = null;
    target.time = null;
    target.readNumber = null;

    // Removing the listeners drops the anonymous objects that hold the target holder.
    shareView.setOnClickListener(null);
    shareView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
  }
}
