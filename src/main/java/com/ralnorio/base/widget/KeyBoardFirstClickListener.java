package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Shared stateless instance. It notifies VdsAgent, then calls the static
 * KeyBoardNumberDialog.onFirstKeyClick.
 */
@Instrumented
final class KeyBoardFirstClickListener implements View.OnClickListener {
	static final View.OnClickListener instance = new KeyBoardFirstClickListener();

	private KeyBoardFirstClickListener() {
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		KeyBoardNumberDialog.onFirstKeyClick(view);
	}
}
