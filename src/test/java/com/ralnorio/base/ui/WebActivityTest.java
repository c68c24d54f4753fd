/*
 * Tests the WebView handling shared by WebActivity and WebFragment. It covers which links leave
 * the page for the router, how the error page shows and retries, and how back walks the WebView
 * history before finishing. It also checks that a failed resource inside the page leaves the page
 * shown. Each test opens the page through WebActivity.start and builds the activity from the
 * recorded intent. It then calls the WebViewClient methods directly.
 */
package com.ralnorio.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.mzule.activityrouter.router.Routers;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.R;
import com.ralnorio.blackcat.platform.PlatformDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * start only records the intent in Robolectric, so the intent is read back and built into a
     * running activity.
     */
    private WebActivity open(String url) {
        WebActivity.start(app, url);
        return Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void appLinkGoesToTheRouterAndWebLinkStays() {
        WebView webView = open("http://localhost/page").findViewById(R.id.webView);
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "blackcat://platform/detail?id=7"));
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(PlatformDetailActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("7", routed.getStringExtra("id"));
        assertEquals("blackcat://platform/detail?id=7", routed.getStringExtra(Routers.KEY_RAW_URL));

        // An https link is left to the WebView (false) and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://localhost/next"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void errorPageRetriesAndBackWalksTheHistory() {
        WebActivity activity = open("http://localhost/page");
        WebView webView = activity.findViewById(R.id.webView);
        View errorPage = activity.findViewById(R.id.error_page);
        // The older error signature with code -2 must show the error page. A click on that page
        // hides it and reloads the WebView exactly once.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "http://localhost/page");
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        errorPage.performClick();
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // With two history entries, the first back goes to the previous page and keeps the
        // activity open. The second back has nothing earlier to go to, so it finishes the
        // activity.
        shadowOf(webView).pushEntryToHistory("http://localhost/page");
        shadowOf(webView).pushEntryToHistory("http://localhost/next");
        activity.onBackClick(null);
        assertFalse(activity.isFinishing());
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());
        activity.onBackClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedImageLeavesTheLoadedPageShown() {
        // Every method of this request answers false, so isForMainFrame is false and the error
        // counts as one for a resource inside the page.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        WebActivity activity = open("http://localhost/page");
        WebView webView = activity.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, activity.findViewById(R.id.error_page).getVisibility());

        // The same rule must hold for a WebFragment added to a plain BaseActivity, so the check
        // covers both hosts.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebFragment.newInstance("http://localhost/page")).commitNow();
        webView = host.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, host.findViewById(R.id.error_page).getVisibility());
    }
}
