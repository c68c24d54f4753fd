/*
 * Click listener for a theme row in the more list: each tap goes to VdsAgent.onClick, then to the
 * holder's onItemClick, which opens the theme if bound.
 */
package com.ralnorio.blackcat.industry.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class MoreItemClickListener implements View.OnClickListener {
    private final IndustryMoreAdapter.ViewHolder holder;

    MoreItemClickListener(IndustryMoreAdapter.ViewHolder vh) {
        holder = vh;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onItemClick(view);
    }
}
