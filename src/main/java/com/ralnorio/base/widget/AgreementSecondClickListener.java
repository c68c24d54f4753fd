package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Notifies VdsAgent of the click, then forwards the view to AgreementView.onSecondClick.
 */
@Instrumented
final class AgreementSecondClickListener implements View.OnClickListener {
    private final AgreementView agreementView;

    AgreementSecondClickListener(AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.agreementView.onSecondClick(view);
    }
}
