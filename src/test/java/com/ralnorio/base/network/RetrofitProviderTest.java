/*
 * Runs UserRepository calls against a StubServerRule server to check how the Retrofit layer
 * handles an ended session and a failed connection. A token of "ended" stored in AccountManager
 * leads to a full logout, or only to AppConfig.reLoginCallback when that callback is set. The
 * static callback is cleared after each test so it cannot leak into the next.
 */
package com.ralnorio.base.network;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.fail;

import com.ralnorio.base.AppConfig;
import com.github.mzule.activityrouter.router.Routers;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.blackcat.user.api.UserRepository;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RetrofitProviderTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    @After
    public void tearDown() {
        AppConfig.reLoginCallback = null;
    }

    @Test
    public void anEndedSessionLogsOutAndClosesTheScreens() {
        UserInfo guest = stub.guest();
        guest.setToken("ended");
        AccountManager.getInstance().updateUserInfo(guest);
        AtomicBoolean finished = new AtomicBoolean();
        // Subscribed before the call so the FinishEvent the logout posts is caught. first() ends
        // the subscription after that event.
        RxBus.getInstance().toObservable(FinishEvent.class).first().subscribe(event -> finished.set(true));

        // The expected outcome of an ended session is a null result, the stored token cleared, a
        // FinishEvent posted, the expired-login toast shown and the home route opened.
        assertNull(await(UserRepository.getInstance().fetchUserInfo()));
        assertNull(AccountManager.getInstance().getToken());
        assertTrue(finished.get());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("blackcat://home", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void aReLoginCallbackReplacesTheLogout() {
        stub.guest();
        AccountManager.getInstance().getUserService().setToken("ended");
        AtomicBoolean called = new AtomicBoolean();
        AppConfig.reLoginCallback = () -> called.set(true);

        // With a callback set, the call still yields null. The callback runs instead of the
        // logout, so the token stays "ended".
        assertNull(await(UserRepository.getInstance().fetchUserInfo()));
        assertTrue(called.get());
        assertEquals("ended", AccountManager.getInstance().getToken());
    }

    @Test
    public void aFailedConnectionBecomesTheNetworkMessage() {
        // Stopping the stub server makes the request fail at the connection.
        stub.server.stop();
        try {
            await(UserRepository.getInstance().registerTemporaryUser());
            fail();
        } catch (IllegalStateException e) {
            // await rethrows the failure wrapped in an IllegalStateException, and its cause
            // carries the network-failure message shown to the user.
            assertEquals("加载失败，请检查网络连接", e.getCause().getMessage());
        }
    }
}
