/*
 * Activity that shows one web page in a WebView under the shared top bar, with the url taken from
 * the intent extra that start sets. Setup runs in the listenKeyboardVisibility override. It finds
 * the views of activity_web_browser, enables JavaScript and DOM storage, installs the clients, and
 * loads the url with extra request headers. The WebViewClient shows the error page when the main
 * frame fails, hides the refresh view and takes the page title when loading ends, and sends app
 * links to UrlRouter. Back navigation walks the WebView history before finishing.
 */
package com.ralnorio.base.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.R;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.util.ViewFocusUtils;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends TopBarActivity {
    protected WebView webView;
    protected LinearLayout container;
    protected View refreshView;
    View errorPage;

    public static void start(Context context, String url) {
        Intent intent = ViewFocusUtils.createIntent(context, WebActivity.class);
        // getUrl reads this same "url" key back.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        initBackButton();
        // Called after initBackButton, this points the left icon at onBackClick, which walks the
        // web history before finishing.
        getTopBar().setLeftIcon(R.drawable.ic_nav_back, this::onBackClick);

        // A loading title, shown until onReceivedTitle or onPageFinished sets the page's own
        // title.
        setTitleText("正在加载...");

        refreshView = findViewById(R.id.refresh);
        webView = findViewById(R.id.webView);

        container = findViewById(R.id.ll_container);

        errorPage = findViewById(R.id.error_page);
        errorPage.setOnClickListener(this::onReloadClick);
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
        // The token header is added only when the account has one.
        if (AccountManager.getInstance().getToken() != null) {
            paramsMap.put("token", AccountManager.getInstance().getToken());
        }
        String webUrl = getUrl();
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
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
                // This older callback reports failures of the main page load, so it always shows
                // the error page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This newer callback also fires for images and scripts, so only a main-frame
                // failure shows the error page.
                if (request.isForMainFrame()) errorPage.setVisibility(View.VISIBLE);
            }

            @Override
            @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // refreshView is checked for null because findViewById returns null when the
                // layout lacks that id.
                if (refreshView != null) refreshView.setVisibility(View.GONE);
                setTitleText(view.getTitle());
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
        webView.loadUrl(webUrl, paramsMap);
    }

    protected boolean adjustDisplayDensity() {
        return true;
    }

    final void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    final void onReloadClick(View view) {
        // The error page is hidden right away; a new failure during the reload shows it again.
        webView.reload();
        errorPage.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser;
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in the page history while there is one, and otherwise
        // falls to the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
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
}
