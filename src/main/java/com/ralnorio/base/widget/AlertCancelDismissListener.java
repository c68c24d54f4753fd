/*
 * CustomAlertDialog installs this click handler on its cancel button when no cancel listener was
 * given. After notifying VdsAgent, the click only dismisses the dialog.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class AlertCancelDismissListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;

    AlertCancelDismissListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialog.dismissOnCancel(view);
    }
}
