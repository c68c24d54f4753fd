/*
 * Forwards check-state changes from a compound button to AgreementView, passing along the same
 * button and checked flag.
 */
package com.ralnorio.base.widget;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final AgreementView agreementView;

    AgreementCheckListener(AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // VdsAgent is called first, so it receives the event before AgreementView handles it.
        VdsAgent.onCheckedChanged(this, view, isChecked);
        this.agreementView.onAgreementCheckedChanged(view, isChecked);
    }
}
