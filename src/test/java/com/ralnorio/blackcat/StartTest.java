/*
 * Checks the launch path from the Application through the splash to the first screen, and the
 * intents the router builds. Each test starts logged out. The splash gets one second of looper
 * time, must then be finishing, and the intent it queued is read back.
 */
package com.ralnorio.blackcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.github.mzule.activityrouter.router.Routers;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.blackcat.platform.PlatformGridActivity;
import com.ralnorio.blackcat.platform.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The program's start: TinkerApp loads App, the splash waits a second and asks the router for the
 * next screen; the router opens a route's activity with its typed parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // AccountManager is shared, so a login from one test must not reach another.
        AccountManager.getInstance().logout();
    }

    private Intent startSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After one second the splash has handed off and is finishing.
        assertTrue(controller.get().isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newUserIsSentToTheRecommendGrid() {
        // The runner creates the manifest's TinkerApp, and App.getInstance returns that same
        // object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TinkerApp);
        assertEquals(RuntimeEnvironment.getApplication(), App.getInstance());
        Intent next = startSplash();
        // Logged out, the splash sends the user to the recommend grid through its route.
        assertEquals(PlatformGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("blackcat://platform/recommend", next.getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void verifiedUserIsSentHome() {
        // A user with only a token and a user code counts as logged in and goes home.
        UserInfo user = new com.google.gson.Gson().fromJson("{\"token\":\"t1\",\"userCode\":\"u1\"}", UserInfo.class);
        AccountManager.getInstance().loginAndSaveUserInfo(user);
        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("blackcat://home", next.getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void routeOpensItsActivityWithTypedExtras() {
        new UrlRouter.UrlBuilder(RuntimeEnvironment.getApplication()).setRoute("platform/search")
                .param("isRecommend", true).param("keyword", "a b").open();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isRecommend", false));
        assertEquals("a b", intent.getStringExtra("keyword"));
        // The raw URL is the route with the scheme added, followed by a query.
        assertTrue(intent.getStringExtra(Routers.KEY_RAW_URL).startsWith("blackcat://platform/search?"));

        UrlRouter.openWithRedirect(RuntimeEnvironment.getApplication(), Routes.HomeRoutes.HOME_TAB_1, "platform/list");
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("tab", 0));
        // The redirect is kept as given, without the scheme that the route's own URL carries.
        assertEquals("platform/list", intent.getStringExtra(UrlRouter.KEY_REDIRECT_URI));
    }
}
