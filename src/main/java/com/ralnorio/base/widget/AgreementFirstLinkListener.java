/*
 * Handles clicks on the first link TextView that AgreementView builds. It keeps that view and
 * sends each click back to it.
 */
package com.ralnorio.base.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Notifies VdsAgent of the click, then forwards the view to AgreementView.onFirstLinkClick.
 */
@Instrumented
final class AgreementFirstLinkListener implements View.OnClickListener {
    /**
     * The view that created this listener; its onFirstLinkClick opens firstLink.
     */
    private final AgreementView agreementView;

    AgreementFirstLinkListener(AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.agreementView.onFirstLinkClick(view);
    }
}
