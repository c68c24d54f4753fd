/*
 * Click listener bound to one PlatformArticleAdapter view holder: each click is first reported to
 * the GrowingIO agent, then passed with the clicked view to the holder's onItemClick.
 */
package com.ralnorio.blackcat.home.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class PlatformArticleClickListener implements View.OnClickListener {
    private final PlatformArticleAdapter.ViewHolder holder;

    PlatformArticleClickListener(PlatformArticleAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onItemClick(view);
    }
}
