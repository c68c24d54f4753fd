/*
 * Handles clicks on the add button in the search-result list footer, reporting each one to the
 * GrowingIO VdsAgent before calling onAddButtonClick on the fragment that created it.
 */
package com.ralnorio.blackcat.platform.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class SearchAddClickListener implements View.OnClickListener {
    private final SearchResultFragment fragment;

    SearchAddClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.onAddButtonClick(view);
    }
}
