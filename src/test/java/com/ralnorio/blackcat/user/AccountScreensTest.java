/*
 * Drives the account screens with Robolectric against the stub server and checks both the screens
 * and the server's records. Intents the app starts are only recorded, so startNext builds each
 * next screen by hand and keeps its controller in lastStarted. Work posted by network replies is
 * pumped by waitFor, which advances the main looper and sleeps. Some tests log in directly through
 * UserRepository, and others go through the login screen. Login, logout and the push SDK alias and
 * token are checked at the end of each flow.
 */
package com.ralnorio.blackcat.user;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.qiyukf.unicorn.api.Unicorn;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.GuideActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.PlatformGridActivity;
import com.ralnorio.blackcat.platform.action.PlatformFollow;
import com.ralnorio.blackcat.user.activity.UpgradeActivity;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.blackcat.user.dialog.ImgCodeDialog;
import com.ralnorio.stub.server.StubServerRule;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The account screens against the API stand-in: register, log in, reset, settings and logout,
 * feedback and the upgrade screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The seeded phone already has an account on the stub server; every test that logs it in uses
     * the password abc123.
     */
    private static final String SEEDED = "13800000000";

    @Rule
    public StubServerRule stub = new StubServerRule();
    private Application app;
    /**
     * Controller of the screen that startNext built last, so a test can drive its later lifecycle,
     * as the guest-gate test does when it destroys the login screen.
     */
    private ActivityController<? extends Activity> lastStarted;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AccountManager is a singleton, so logging out here makes each test start without a
        // session, whatever an earlier test left behind.
        AccountManager.getInstance().logout();
    }

    /**
     * Up to 300 rounds, each moving the main looper's clock on by 100 ms and sleeping 10 ms of
     * real time so background network threads can answer. That gives about 30 s of looper time
     * before the final assertion fails.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Each call takes one recorded intent, newest first, and builds the activity class named in
     * its component with that intent. Calls must therefore follow the order in which the app
     * started the screens.
     */
    private Activity startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            lastStarted = Robolectric.buildActivity(type, intent).create();
            // One that finishes in onCreate goes straight to onDestroy, as on a device.
            lastStarted = lastStarted.get().isFinishing() ? lastStarted.destroy()
                    : lastStarted.start().postCreate(null).resume().visible();
            return lastStarted.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * performClick calls the listener even on a disabled view, so the enabled check is what makes
     * this match a real tap. idle then runs whatever the click posted to the main looper.
     */
    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types each character at the caret, as a keyboard does.
     */
    private static void type(Activity activity, int cellId, String text) {
        // Inserting one character at a time at the caret lets the field's text watchers, such as
        // the one that groups the phone number, run after each key.
        TextView input = ((CellLayout) activity.findViewById(cellId)).getContentView();
        for (char c : text.toCharArray()) {
            ((EditText) input).getText().insert(input.getSelectionEnd(), String.valueOf(c));
        }
    }

    private static void typeCode(Activity activity, String code) {
        View verifyView = activity.findViewById(R.id.verifyView);
        for (char digit : code.toCharArray()) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so '3' gives KEYCODE_0 (7) + 3 = 10, which
            // is KEYCODE_3; only digit characters map to digit keys.
            verifyView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
    }

    /**
     * The caller must already have made the app start the login screen; this takes it as the next
     * started activity, types the number and presses login.
     */
    private Activity enterPhone(String phone) {
        Activity login = startNext();
        type(login, R.id.et_phone, phone);
        click(login, R.id.login);
        return login;
    }

    /**
     * Logs in through the repository with no screens, then stores the user as the app does, so
     * later screens see a session.
     */
    private static UserInfo logIn(String phone, String password) {
        UserInfo user = await(UserRepository.getInstance().login(phone, password)).getData();
        AccountManager.getInstance().loginAndSaveUserInfo(user);
        return user;
    }

    @Test
    public void newPhoneRegistersThroughTheCodeStepsAndLogsInAgainWithItsPassword() {
        String phone = "13911112222";
        LoginActivity.start(app, 1);
        Activity login = startNext();
        // Ten digits leave the login button disabled. The eleventh enables it, and the field then
        // shows the number grouped 3-4-4.
        type(login, R.id.et_phone, "1391111222");
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.et_phone, "2");
        assertEquals("139 1111 2222", ((CellLayout) login.findViewById(R.id.et_phone)).getContentView().getText().toString());
        click(login, R.id.login);
        // The code step appears only once the server accepts the unknown number; 60S is the
        // countdown's first value after a code is sent.
        waitFor(() -> login.findViewById(R.id.bt_code) != null);
        TextView codeButton = (TextView) login.findViewById(R.id.bt_code);
        waitFor(() -> codeButton.getText().toString().equals("60S"));

        // Once the countdown ends, another code within the minute asks for the image code first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        codeButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ImgCodeDialog);
        ImgCodeDialog dialog = (ImgCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_img_code)).setText(stub.server.lastImageCode(phone));
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> !dialog.isShowing());

        typeCode(login, stub.server.lastCode(phone));
        waitFor(() -> login.findViewById(R.id.et_password) != null);
        type(login, R.id.et_password, "secret1");
        click(login, R.id.ok);
        waitFor(login::isFinishing);
        UserInfo user = AccountManager.getInstance().getUserInfo();
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(phone, user.getMobile());
        // Login sets the push SDK's alias to the user's code.
        assertEquals(user.getUserCode(), com.igexin.sdk.PushManager.getInstance().getAlias());
        // The push token is saved in the background, so the test waits for it before moving on.
        waitFor(() -> AccountManager.getInstance().getUserService().getLastSavePushToken() != null);
        UrlRouter.openRoute(app, "home");
        startNext();

        AccountManager.getInstance().logout();
        LoginActivity.start(app, 1);
        // The number is now registered, so the login screen goes straight to the password step.
        Activity again = enterPhone(phone);
        waitFor(() -> again.findViewById(R.id.et_password) != null);
        // The device's push token reached the server once; home's start did not send it again.
        assertEquals(Collections.singletonList(com.igexin.sdk.PushManager.getInstance().getClientid(app)),
                stub.server.pushTokens(user.getUserCode()));
        type(again, R.id.et_password, "secret1");
        click(again, R.id.ok);
        waitFor(again::isFinishing);
        assertTrue(AccountManager.getInstance().isLogin());
    }

    @Test
    public void passwordLoginShowsTheServerMessageThenTheGuestGateResumes() {
        // A guest with three platforms must log in before following a fourth.
        stub.guest();
        // At three followed platforms, followPlatform returns false and holds its callback; the
        // login screen that the guest gate starts is the one enterPhone picks up.
        DeviceConfig.getInstance().setSubscribeCount(3);
        PlatformInfo platform = new PlatformInfo();
        platform.setId("p3");
        AtomicBoolean followed = new AtomicBoolean();
        assertFalse(PlatformFollow.followPlatform(app, platform, () -> followed.set(true)));

        Activity login = enterPhone(SEEDED);
        waitFor(() -> login.findViewById(R.id.et_password) != null);
        TextView hint = (TextView) login.findViewById(R.id.tv_hint);

        type(login, R.id.et_password, "wrong12");
        click(login, R.id.ok);
        waitFor(() -> hint.getText().length() > 0);
        // The server's error message shows in the hint, and no session is created.
        assertEquals("手机号或密码错误", hint.getText().toString());
        assertFalse(AccountManager.getInstance().isLogin());

        ((CellLayout) login.findViewById(R.id.et_password)).setContent("");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.ok);
        waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLogin());
        // The held follow runs only when the login screen is destroyed, not when it finishes, so
        // the test drives the rest of its lifecycle itself.
        assertFalse(followed.get());
        lastStarted.pause().stop().destroy();
        assertTrue(followed.get());
    }

    @Test
    public void accountScreenHandsThePhoneToTheResetScreen() {
        logIn(SEEDED, "abc123");
        UrlRouter.openRoute(app, "user");
        // Each click starts the next screen: user, then account, then password reset. The reset
        // screen asks for a code by itself, so the test waits until the server holds one for the
        // seeded phone.
        click(startNext(), R.id.cl_account);
        click(startNext(), R.id.cl_password);
        Activity reset = startNext();
        waitFor(() -> stub.server.lastCode(SEEDED) != null);
        typeCode(reset, stub.server.lastCode(SEEDED));
        waitFor(() -> reset.findViewById(R.id.et_password) != null);
        type(reset, R.id.et_password, "newpass1");
        click(reset, R.id.ok);
        waitFor(reset::isFinishing);
        // The new password must now work for a plain login on the server.
        assertTrue(await(UserRepository.getInstance().login(SEEDED, "newpass1")).isSuccess());
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        logIn(SEEDED, "abc123");
        File cached = new File(app.getCacheDir(), "cached");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1 MB of cache makes the size shown on the clear cell differ from 0.0M before
            // clearing.
            out.write(new byte[1024 * 1024]);
        }
        UrlRouter.openRoute(app, "user");
        Activity settings = startNext();
        CellLayout clear = (CellLayout) settings.findViewById(R.id.cl_clear);
        assertFalse("0.0M".equals(clear.getContentText()));
        click(settings, R.id.cl_clear);
        // Gives the clearing step 300 ms of looper time before the label and the file are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("0.0M", clear.getContentText());
        assertFalse(cached.exists());

        click(settings, R.id.logout);
        // Logout asks for confirmation; the dialog's ok button completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.getInstance().isLogin());
        assertNull(com.igexin.sdk.PushManager.getInstance().getAlias());
        assertTrue(settings.isFinishing());
        // After logout the app routes to the home URL, which is only recorded until startNext
        // builds it.
        assertEquals("blackcat://home", shadowOf(app).peekNextStartedActivity().getStringExtra(Routers.KEY_RAW_URL));

        // The home sends the user on to the recommend grid, which makes a guest and sends the
        // device's push token for it; nothing goes out without a session and no toast shows after
        // the cache one.
        startNext();
        assertTrue(startNext() instanceof PlatformGridActivity);
        waitFor(() -> AccountManager.getInstance().getUserService().getLastSavePushToken() != null);
        assertEquals(Collections.singletonList(com.igexin.sdk.PushManager.getInstance().getClientid(app)),
                stub.server.pushTokens(AccountManager.getInstance().getUserInfo().getUserCode()));
        assertEquals(Collections.emptyList(), stub.server.expiredCalls());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        List<String> opened = new ArrayList<>(); // newest first
        // Drains the intents that are still recorded; in this test they are the ones the home and
        // grid screens started without being built.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(LoginActivity.class.getName(), GuideActivity.class.getName()), opened);
    }

    @Test
    public void feedbackHandsTheProfileAndSourceToTheServiceSdk() {
        UserInfo user = logIn(SEEDED, "abc123");
        new UrlRouter.UrlBuilder(app).setRoute("user/kefu").param("source", "首页").open();
        // The service screen passes the profile and source to the SDK and then finishes in
        // onCreate, which startNext handles by destroying it.
        assertTrue(startNext().isFinishing());
        assertEquals(user.getUserCode(), Unicorn.getUserInfo().userId);
        // The profile data sent to the SDK includes the phone number.
        assertTrue(Unicorn.getUserInfo().data.contains(SEEDED));
        assertEquals("首页", Unicorn.getServiceSource().title);
    }

    @Test
    public void anUpgradeGivenToTheServiceOpensTheUpgradeScreen() {
        logIn(SEEDED, "abc123");
        UpgradeInfo info = new UpgradeInfo();
        info.versionName = "1.3.0";
        info.newFeature = "更快|更稳";
        // Publishing the upgrade makes the home screen start the upgrade screen; the finally block
        // clears it so later tests do not see an upgrade.
        Beta.publishUpgrade(info);
        try {
            UrlRouter.openRoute(app, "home");
            startNext();
            AtomicReference<Intent> upgrade = new AtomicReference<>();
            // Pulls recorded intents one at a time and drops any that are not the upgrade
            // screen's, until that one shows up.
            waitFor(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && UpgradeActivity.class.getName().equals(next.getComponent().getClassName())) {
                    upgrade.set(next);
                }
                return upgrade.get() != null;
            });
            Activity screen = Robolectric.buildActivity(UpgradeActivity.class, upgrade.get()).setup().get();
            assertEquals("发现新版本V1.3.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
            // The feature text splits at the bar into one row per feature, so two rows.
            assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_feature)).getChildCount());
            click(screen, R.id.ok);
            assertTrue(screen.isFinishing());
        } finally {
            Beta.publishUpgrade(null);
        }
    }
}
