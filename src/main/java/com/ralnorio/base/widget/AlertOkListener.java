/*
 * CustomAlertDialog installs this click handler on its OK button when an OK listener was given.
 * The click goes to onPositiveClick, which passes BUTTON_POSITIVE to that listener and leaves the
 * dialog open.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class AlertOkListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;

    AlertOkListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialog.onPositiveClick(view);
    }
}
