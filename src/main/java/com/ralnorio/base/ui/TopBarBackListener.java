/*
 * Click listener for the top bar's back icon: it reports the click to VdsAgent, then calls the
 * activity's package-private onBackButtonClick, which finishes it.
 */
package com.ralnorio.base.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class TopBarBackListener implements View.OnClickListener {
	private final TopBarActivity activity;

	TopBarBackListener(TopBarActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		activity.onBackButtonClick(view);
	}
}
