/*
 * Click listener set on a grid item's follow button. After VdsAgent.onClick it calls the holder's
 * onFollowClick, which picks follow or unfollow from the button's current followed state.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class GridItemFollowClickListener implements View.OnClickListener {
    private final PlatformGridAdapter.GridItemViewHolder itemHolder;

    GridItemFollowClickListener(PlatformGridAdapter.GridItemViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        itemHolder.onFollowClick(v);
    }

}
