/*
 * Extends the DetailHolder wiring for HeaderHolder. The parent constructor binds the shared
 * avatar, name, follow count and follow button first; then the notification layout, switch,
 * description, tags and empty view are found in source. Switch changes are reported to VdsAgent
 * and then passed to onSwitchChange with the new checked value. Tag clicks go through a debouncing
 * listener to onTagsClick. unbind clears this class's fields and listeners and then calls the
 * parent unbind for the shared ones.
 */
package com.ralnorio.blackcat.platform;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.platform.widget.PlatformTagLayout;
import com.ralnorio.blackcat.widget.NotificationLayout;

public class PlatformDetailActivity$DetailFragment$HeaderHolder_ViewBinding extends PlatformDetailActivity$DetailFragment$DetailHolder_ViewBinding {
  /**
   * Kept apart from the parent's reference so that each class checks and clears its own.
   */
  private PlatformDetailActivity.DetailFragment.HeaderHolder target;

  /**
   * Kept with tagsView so unbind can detach both listeners.
   */
  private View switchView;

  private View tagsView;

  @UiThread
  public PlatformDetailActivity$DetailFragment$HeaderHolder_ViewBinding(final PlatformDetailActivity.DetailFragment.HeaderHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'notificationLayout'", NotificationLayout.class);
    View view = Utils.findRequiredView(source, R.id.notification_switch, "field 'switchButton' and method 'onSwitchChange'");
    target.switchButton = Utils.castView(view, R.id.notification_switch, "field 'switchButton'", SwitchButton.class);
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Every checked change reaches onSwitchChange, including changes made through setChecked
        // in code.
        VdsAgent.onCheckedChanged(this, p0, p1);
        target.onSwitchChange(p1);
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tags, "field 'tags' and method 'onTagsClick'");
    target.tags = Utils.castView(view, R.id.tags, "field 'tags'", PlatformTagLayout.class);
    tagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagsClick();
      }
    });
    // empty has no listener, so unbind only needs to clear its field.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    PlatformDetailActivity.DetailFragment.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationLayout = null;
    target.switchButton = null;
    target.desc = null;
    target.tags = null;
    target.empty = null;

    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
    tagsView.setOnClickListener(null);
    tagsView = null;

    // The parent runs last and throws if it has already been unbound.
    super.unbind();
  }
}
