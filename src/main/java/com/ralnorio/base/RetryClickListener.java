/*
 * Sends each click on the error view's retry button to RefreshHelper.onRetryClick, which starts a
 * refresh, after first passing it to VdsAgent.onClick.
 */
package com.ralnorio.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class RetryClickListener implements View.OnClickListener {

    private final RefreshHelper refreshHelper;

    RetryClickListener(RefreshHelper refreshHelper) {
        this.refreshHelper = refreshHelper;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        refreshHelper.onRetryClick(v);
    }
}
