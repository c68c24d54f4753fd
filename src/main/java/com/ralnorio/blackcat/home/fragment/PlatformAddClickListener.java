/*
 * Forwards clicks to PlatformFragment.onAddClick, first reporting each click to the VdsAgent
 * analytics hook so the event is recorded before the fragment reacts.
 */
package com.ralnorio.blackcat.home.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class PlatformAddClickListener implements View.OnClickListener {
    private final PlatformFragment fragment;

    PlatformAddClickListener(PlatformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onAddClick(view);
    }
}
