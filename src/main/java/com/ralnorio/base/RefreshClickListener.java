/*
 * Sends each click to BaseRefreshFragment.onRetryClick with the clicked view, after first passing
 * it to VdsAgent.onClick.
 */
package com.ralnorio.base;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class RefreshClickListener implements View.OnClickListener {

    private final BaseRefreshFragment fragment;

    RefreshClickListener(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onRetryClick(v);
    }
}
