/*
 * Forwards clicks to MyIndustryActivity.openMore, first reporting each click to the VdsAgent
 * analytics hook so the event is recorded before the route opens.
 */
package com.ralnorio.blackcat.industry;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class MyIndustryAddClickListener implements View.OnClickListener {
    private final MyIndustryActivity activity;

    MyIndustryAddClickListener(MyIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.openMore(view);
    }
}
