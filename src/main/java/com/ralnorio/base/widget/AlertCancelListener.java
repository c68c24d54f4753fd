/*
 * CustomAlertDialog installs this click handler on its cancel button when a cancel listener was
 * given. The click goes to onNegativeClick, which passes BUTTON_NEGATIVE to that listener and does
 * not dismiss the dialog.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class AlertCancelListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;

    AlertCancelListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialog.onNegativeClick(view);
    }
}
