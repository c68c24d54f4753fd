/*
 * Click listener that reports the click through VdsAgent.onClick and then hands the clicked view
 * to the stored PlatformDetailArticleAdapter holder's openArticle method.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class ArticleClickListener implements View.OnClickListener {
    private final PlatformDetailArticleAdapter.ViewHolder holder;

    ArticleClickListener(PlatformDetailArticleAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.openArticle(v);
    }
}
