/*
 * One listener object serves every character key of the number keyboard.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Shared stateless instance. It notifies VdsAgent, then calls the static
 * KeyBoardNumberDialog.onCharKeyClick.
 */
@Instrumented
final class KeyBoardCharClickListener implements View.OnClickListener {
	static final View.OnClickListener instance = new KeyBoardCharClickListener();

	private KeyBoardCharClickListener() {
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// onCharKeyClick is static, so this listener holds no reference to a dialog.
		KeyBoardNumberDialog.onCharKeyClick(view);
	}
}
