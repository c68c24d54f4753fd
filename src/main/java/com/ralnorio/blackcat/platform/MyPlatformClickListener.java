/*
 * Forwards each click to MyPlatformActivity.openAddPlatform with the clicked view, after first
 * handing the click to VdsAgent so the analytics agent records it.
 */
package com.ralnorio.blackcat.platform;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class MyPlatformClickListener implements View.OnClickListener {
    private final MyPlatformActivity activity;

    MyPlatformClickListener(MyPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.openAddPlatform(view);
    }
}
