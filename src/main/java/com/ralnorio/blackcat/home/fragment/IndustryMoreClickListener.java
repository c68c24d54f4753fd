/*
 * Forwards clicks to IndustryFollowFragment.onMoreClick, first reporting each click to the
 * VdsAgent analytics hook so the event is recorded before the fragment reacts.
 */
package com.ralnorio.blackcat.home.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class IndustryMoreClickListener implements View.OnClickListener {
    private final IndustryFollowFragment fragment;

    IndustryMoreClickListener(IndustryFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onMoreClick(view);
    }
}
