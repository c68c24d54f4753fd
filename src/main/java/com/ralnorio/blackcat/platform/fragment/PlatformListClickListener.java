/*
 * Forwards clicks to PlatformListFragment: each click is first reported to the GrowingIO VdsAgent,
 * then the clicked view is passed on to the fragment's onAddPlatformClick.
 */
package com.ralnorio.blackcat.platform.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class PlatformListClickListener implements View.OnClickListener {
    private final PlatformListFragment fragment;

    PlatformListClickListener(PlatformListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.fragment.onAddPlatformClick(view);
    }
}
