package com.ralnorio.blackcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;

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
 * next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Router(value = {"platform/recommend", "home", "probe"}, intParams = "tab", booleanParams = "flag")
    public static class ProbeActivity extends Activity {
    }

    @Before
    public void setUp() {
        ActivityInfo info = new ActivityInfo();
        info.name = ProbeActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addOrUpdateActivity(info);
        AccountManager.getInstance().logout();
    }

    private Intent startSplash() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(controller.get().isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newUserIsSentToTheRecommendGrid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TinkerApp);
        assertEquals(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals("blackcat://platform/recommend", startSplash().getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void verifiedUserIsSentHome() {
        UserInfo user = new com.google.gson.Gson().fromJson("{\"token\":\"t1\",\"userCode\":\"u1\"}", UserInfo.class);
        AccountManager.getInstance().loginAndSaveUserInfo(user);
        assertEquals("blackcat://home", startSplash().getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void routeOpensItsActivityWithTypedExtras() {
        new UrlRouter.UrlBuilder(RuntimeEnvironment.getApplication()).setRoute("probe")
                .param("tab", 1).param("flag", true).param("name", "a b").open();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), ProbeActivity.class), intent.getComponent());
        assertEquals(1, intent.getIntExtra("tab", 0));
        assertTrue(intent.getBooleanExtra("flag", false));
        assertEquals("a b", intent.getStringExtra("name"));
        assertTrue(intent.getStringExtra(Routers.KEY_RAW_URL).startsWith("blackcat://probe?"));

        UrlRouter.openWithRedirect(RuntimeEnvironment.getApplication(), "probe?tab=2", "platform/list");
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("tab", 0));
        assertEquals("platform/list", intent.getStringExtra(UrlRouter.KEY_REDIRECT_URI));
    }
}
