/*
 * Click listener set on a grid item's avatar. It reports the click through VdsAgent.onClick, then
 * forwards the view to the holder's onItemContentClick, which opens the detail route unless the
 * fragment is in manage mode.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class GridItemContentClickListener implements View.OnClickListener {
    private final PlatformGridAdapter.GridItemViewHolder itemHolder;

    GridItemContentClickListener(PlatformGridAdapter.GridItemViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        itemHolder.onItemContentClick(v);
    }
}
