/*
 * Click listener bound to one IndustryAdapter view holder: each click is first reported to the
 * GrowingIO agent, then handed to the holder's onFollowClick with the clicked view.
 */
package com.ralnorio.blackcat.home.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class IndustryClickListener implements View.OnClickListener {
    private final IndustryAdapter.ViewHolder holder;

    IndustryClickListener(IndustryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onFollowClick(view);
    }
}
