/*
 * Drives a FragmentContainerActivity subclass end to end. A route string opens it through
 * UrlRouter, and Robolectric builds the recorded intent into a running activity. The test then
 * checks where the fragment lands, which URL its WebView loads, and that recreating the activity
 * leaves a single fragment.
 */
package com.ralnorio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.ui.WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {

    /**
     * Registered under the route "test/page". Its fragment is a WebFragment built from the "url"
     * extra, so the routed parameter is what the WebView ends up loading.
     */
    @Router("test/page")
    public static class PageActivity extends FragmentContainerActivity {
        @Override
        protected Fragment createFragment() {
            return WebFragment.newInstance(getIntent().getStringExtra("url"));
        }
    }

    @Test
    public void routeOpensTheContainerWhichShowsItsFragmentOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering PageActivity with the shadow package manager lets the routed intent resolve
        // to it.
        ActivityInfo info = new ActivityInfo();
        info.name = PageActivity.class.getName();
        info.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);

        new UrlRouter.UrlBuilder(app).setRoute("test/page").param("url", "http://localhost/page?a=1").open();
        // open() only records a start in Robolectric. The recorded intent is read back and passed
        // to buildActivity, so the activity sees the extras the router put on it.
        Intent routed = shadowOf(app).getNextStartedActivity();
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class, routed).setup();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.TAG);
        // The fragment found under the container's TAG must sit directly in the R.id.container
        // view. The query "a=1" must also survive the trip from route parameter to loaded URL.
        assertSame(controller.get().findViewById(R.id.container), fragment.getView().getParent());
        WebView webView = fragment.getView().findViewById(R.id.webView);
        assertEquals("http://localhost/page?a=1", shadowOf(webView).getLastLoadedUrl());

        // After a recreate the fragment manager restores the old fragment, so a count of one shows
        // the container does not add a second one on top of it.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
