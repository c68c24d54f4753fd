/*
 * Forwards each click to the FollowButton's handleClick with the clicked view, after first passing
 * the listener and view to VdsAgent.onClick.
 */
package com.ralnorio.blackcat.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class FollowButtonClickListener implements View.OnClickListener {

    private final FollowButton button;

    FollowButtonClickListener(FollowButton button) {
        this.button = button;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        button.handleClick(v);
    }
}
