/*
 * Handles the number keyboard's delete key, which reports KEY_DELETE (-5) to the dialog on screen.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class KeyBoardDeleteClickListener implements View.OnClickListener {
	/**
	 * Shared stateless instance. It notifies VdsAgent, then calls the static
	 * KeyBoardNumberDialog.onDeleteKeyClick.
	 */
	static final View.OnClickListener instance = new KeyBoardDeleteClickListener();

	/**
	 * The constructor is private, so the shared instance is the only one.
	 */
	private KeyBoardDeleteClickListener() {
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		KeyBoardNumberDialog.onDeleteKeyClick(view);
	}
}
