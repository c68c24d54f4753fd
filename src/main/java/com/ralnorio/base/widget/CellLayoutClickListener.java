/*
 * After handing the click to VdsAgent, this routes it to CellLayout.onCellClick along with the
 * clicked view.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class CellLayoutClickListener implements View.OnClickListener {
	private final CellLayout cellLayout;

	CellLayoutClickListener(CellLayout cellLayout) {
		this.cellLayout = cellLayout;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		this.cellLayout.onCellClick(view);
	}
}
