/*
 * Click listener for the footer of the followed-themes list that reports each click to VdsAgent
 * before calling the fragment's onFooterClick.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class IndustryMyFooterClickListener implements View.OnClickListener {
    /**
     * The fragment that receives the forwarded click.
     */
    private final IndustryMyFragment fragment;

    IndustryMyFooterClickListener(IndustryMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onFooterClick(view);
    }
}
