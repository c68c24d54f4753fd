package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Notifies VdsAgent of the click, then forwards the view to AgreementView.onFirstClick.
 */
@Instrumented
final class AgreementFirstClickListener implements View.OnClickListener {
    private final AgreementView agreementView;

    AgreementFirstClickListener(AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.agreementView.onFirstClick(view);
    }
}
