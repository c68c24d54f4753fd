package com.ralnorio.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Router("web/probe")
    public static class ProbeActivity extends Activity {
    }

    @Test
    public void appLinkGoesToTheRouterAndWebLinkStays() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.name = ProbeActivity.class.getName();
        info.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);

        WebActivity.start(app, "http://localhost/page");
        Intent start = shadowOf(app).getNextStartedActivity();
        WebView webView = Robolectric.buildActivity(WebActivity.class, start).setup().get().findViewById(R.id.webView);
        assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(webView, "blackcat://web/probe?id=7"));
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, ProbeActivity.class), routed.getComponent());

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://localhost/next"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
