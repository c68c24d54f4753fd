/*
 * Click listener for the footer of the theme list that reports each click to VdsAgent and then
 * passes it to the fragment's onTraceClick.
 */
package com.ralnorio.blackcat.industry.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class IndustryMoreFooterClickListener implements View.OnClickListener {
    /**
     * The fragment that receives the click; the listener holds it for as long as the footer holds
     * the listener.
     */
    private final IndustryMoreFragment fragment;

    IndustryMoreFooterClickListener(IndustryMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onTraceClick(view);
    }
}
