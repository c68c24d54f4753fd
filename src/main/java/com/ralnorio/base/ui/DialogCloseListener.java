/*
 * Click listener for the dialog's close button: it reports the click to VdsAgent, then calls the
 * package-private onCloseButtonClick so the onClose hook runs before dismissal.
 */
package com.ralnorio.base.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class DialogCloseListener implements View.OnClickListener {
	private final BottomDialogBase dialog;

	DialogCloseListener(BottomDialogBase dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		dialog.onCloseButtonClick(view);
	}
}
