package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Notifies VdsAgent of the click, then forwards the view to LinkTextView.onLinkClick.
 */
@Instrumented
final class LinkTextClickListener implements View.OnClickListener {
	private final LinkTextView linkTextView;

	LinkTextClickListener(LinkTextView linkTextView) {
		this.linkTextView = linkTextView;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		this.linkTextView.onLinkClick(view);
	}
}
