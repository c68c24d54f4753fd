/*
 * Click listener for a home-list row: each tap is passed to VdsAgent.onClick first, then handed to
 * the row's ViewHolder, which decides whether to open the article.
 */
package com.ralnorio.blackcat.industry.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class HomeItemClickListener implements View.OnClickListener {
    private final IndustryHomeAdapter.ViewHolder holder;

    HomeItemClickListener(IndustryHomeAdapter.ViewHolder vh) {
        holder = vh;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onItemClick(view);
    }
}
