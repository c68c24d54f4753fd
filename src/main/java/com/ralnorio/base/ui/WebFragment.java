/*
 * Fragment counterpart of the web activity: newInstance stores the url in the arguments, and
 * onViewCreated configures the WebView, adds the same request headers and loads the url. Besides
 * showing the error page and routing app links, it turns JavaScript alerts into showMessage calls
 * and exposes a JsBridge object to the page. Page events reach the host only when the activity
 * implements PageCallback: onPageFinished fires when loading ends, and onPageReady fires when the
 * page's script calls pageReady on the bridge.
 */
package com.ralnorio.base.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.BaseFragment;
import com.ralnorio.base.R;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.util.ViewFocusUtils;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends BaseFragment {
    protected WebView webView;
    protected LinearLayout container;
    protected View refreshView;
    View errorPage;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshView = view.findViewById(R.id.refresh);
        webView = view.findViewById(R.id.webView);

        container = view.findViewById(R.id.ll_container);

        errorPage = view.findViewById(R.id.error_page);
        errorPage.setOnClickListener(this::onReloadClick);
        // Hidden at start; the WebViewClient error callbacks make it visible, and a tap on it
        // reloads.
        errorPage.setVisibility(View.GONE);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Headers sent along with the page request
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("UUID", ViewFocusUtils.getUuid());
        paramsMap.put("appVer", String.valueOf(ViewFocusUtils.getAppVersion(AppConfig.getContext())));
        paramsMap.put("OSType", "1");
        paramsMap.put("OSVer", String.valueOf(Build.VERSION.SDK_INT));
        if (AccountManager.getInstance().getToken() != null) {
            paramsMap.put("token", AccountManager.getInstance().getToken());
        }
        String webUrl = getUrl();
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert text goes to showMessage, and confirm lets the page's script continue;
                // returning true stops the WebView from showing its own dialog.
                WebFragment.this.showMessage(message);
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older callback covers failures of the main page load, so it always shows the
                // error page.
                errorPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource failures also arrive here, so only a main-frame failure shows the
                // error page.
                if (request.isForMainFrame()) errorPage.setVisibility(View.VISIBLE);
            }

            @Override
            @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if (refreshView != null) refreshView.setVisibility(View.GONE);
                // The host activity is told only if it implements PageCallback; otherwise the
                // event is dropped.
                if (getActivity() instanceof PageCallback) {
                    ((PageCallback) getActivity()).onPageFinished(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true cancels the WebView's own load, so app links open through
                // UrlRouter instead of in the page.
                if (UrlRouter.isAppLink(url)) {
                    UrlRouter.open(activity, url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);

        // Exposes JsBridge to page scripts as the global object named blackcatApp; it is added
        // before loadUrl so the first page already has it.
        webView.addJavascriptInterface(new JsBridge(), "blackcatApp");

        webView.loadUrl(webUrl, paramsMap);
    }

    final void onReloadClick(View view) {
        webView.reload();
        // The error page is hidden right away; a new failure during the reload shows it again.
        errorPage.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser;
    }


    protected String getUrl() {
        // getArguments is null unless arguments were set, as newInstance does, so the fragment
        // must be created through it.
        return getArguments().getString("url");
    }


    @Override
    public void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to restart them.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    /**
     * Implemented by the host activity to hear about page events; both methods receive the WebView
     * and the url of its page.
     */
    public interface PageCallback {
        void onPageFinished(WebView webView, String url);

        void onPageReady(WebView webView, String url);
    }

    public class JsBridge {

        // Called by the page's JavaScript once it is ready
        @JavascriptInterface
        public void pageReady() {
            // JavascriptInterface methods run on a WebView background thread, so the callback is
            // posted to the UI thread before it touches the activity or the WebView.
            runOnUiThread(() -> {
                if (getActivity() instanceof PageCallback) {
                    ((PageCallback) getActivity()).onPageReady(webView, webView.getUrl());
                }
            });
        }
    }
}
