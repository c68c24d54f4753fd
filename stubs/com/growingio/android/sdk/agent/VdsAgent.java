/*
 * Stand-in for the GrowingIO analytics agent (not served by any registry). The calls that the
 * agent's byte-code weaving put in the app do here what the original calls did: a dialog is shown,
 * a URL is loaded, an EditText's text is handed back. Tracking itself is not rebuilt.
 */
package com.growingio.android.sdk.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

public final class VdsAgent {

    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void loadUrl(View webView, String url) {
        ((WebView) webView).loadUrl(url);
    }

    public static Editable trackEditTextSilent(TextView textView) {
        return textView.getEditableText();
    }
}
