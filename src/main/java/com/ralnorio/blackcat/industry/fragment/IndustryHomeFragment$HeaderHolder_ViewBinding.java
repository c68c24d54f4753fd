/*
 * Extends the detail binding for a HeaderHolder. The superclass constructor first binds the shared
 * follow, avatar, name and follow-button views. This class then binds the notification layout,
 * switch, description and empty view, and sends each checked change of the switch to
 * onSwitchChange. unbind clears this level's fields and listener before calling super.unbind, so
 * each level releases what it set. Each level keeps its own target reference, and each throws if
 * unbind is called twice.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.widget.NotificationLayout;

public class IndustryHomeFragment$HeaderHolder_ViewBinding extends IndustryHomeFragment$DetailHolder_ViewBinding {
  /**
   * The same holder as the superclass's target, typed as HeaderHolder so that the extra fields can
   * be set.
   */
  private IndustryHomeFragment.HeaderHolder target;

  private View switchButtonView;

  @UiThread
  public IndustryHomeFragment$HeaderHolder_ViewBinding(final IndustryHomeFragment.HeaderHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'notificationLayout'", NotificationLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.notification_switch, "field 'switchButton' and method 'onSwitchChange'");
    target.switchButton = Utils.castView(view, R.id.notification_switch, "field 'switchButton'", SwitchButton.class);
    switchButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // VdsAgent is told of the change first; the holder then receives only the new checked
        // state.
        VdsAgent.onCheckedChanged(this,button,isChecked);
        target.onSwitchChange(isChecked);
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // Bound as a plain View because the fragment only changes its visibility.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind() {
    IndustryHomeFragment.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationLayout = null;
    target.switchButton = null;
    target.desc = null;
    target.empty = null;

    ((CompoundButton) switchButtonView).setOnCheckedChangeListener(null);
    switchButtonView = null;

    // Runs last so that the superclass clears the shared fields and the follow-button listener
    // after this level's own.
    super.unbind();
  }
}
