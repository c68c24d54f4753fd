package com.ralnorio.blackcat.user.api;

import static com.ralnorio.stub.server.StubServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baoyz.treasure.Treasure;
import com.ralnorio.base.AppConfig;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.base.prefs.AppSettings;
import com.ralnorio.blackcat.user.model.SendCode;
import com.ralnorio.stub.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    private static final String PHONE = "13912345678";
    private static final String SEEDED = "13800000000";

    @Rule
    public StubServerRule stub = new StubServerRule();
    private final UserRepository repository = UserRepository.getInstance();

    private void verify(String phone, String type) {
        assertEquals("60", await(repository.sendCode(phone, type, null)).getData().getTtl());
        assertFalse(await(repository.validateCaptcha("x", phone, type)).isSuccess());
        assertTrue(await(repository.validateCaptcha(stub.server.lastCode(phone), phone, type)).isSuccess());
    }

    @Test
    public void newNumberRegistersWithACodeThenLogsIn() {
        assertEquals("2", await(repository.checkRegister(PHONE)).getCode());
        verify(PHONE, "1");
        UserInfo user = await(repository.register(PHONE, "secret1")).getData();
        assertEquals(PHONE, user.getMobile());
        assertNotNull(user.getToken());
        assertTrue(await(repository.checkRegister(PHONE)).isSuccess());
        assertFalse(await(repository.login(PHONE, "wrong1")).isSuccess());
        assertEquals(PHONE, await(repository.login(PHONE, "secret1")).getData().getMobile());
    }

    @Test
    public void aSecondCodeWithinAMinuteAsksForTheImageCode() {
        verify(PHONE, "1");
        SendCode asked = await(repository.sendCode(PHONE, "1", null)).getData();
        assertNull(asked.getTtl());
        assertNotNull(asked.getImgCaptcha());
        String imageCode = stub.server.lastImageCode(PHONE);
        assertFalse(await(repository.sendCode(PHONE, "1", "x" + imageCode)).isSuccess());
        ApiResponse<SendCode> sent = await(repository.sendCode(PHONE, "1", stub.server.lastImageCode(PHONE)));
        assertEquals("60", sent.getData().getTtl());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        verify(SEEDED, "9");
        assertTrue(await(repository.resetPassword(SEEDED, "newpass")).isSuccess());
        assertFalse(await(repository.login(SEEDED, "abc123")).isSuccess());
        assertTrue(await(repository.login(SEEDED, "newpass")).isSuccess());
    }

    @Test
    public void loggedInUserGetsItsInfoAndSavesThePushToken() throws Exception {
        AccountManager.getInstance().loginAndSaveUserInfo(await(repository.login(SEEDED, "abc123")).getData());
        UserInfo info = await(repository.fetchUserInfo()).getData();
        assertEquals(SEEDED, info.getMobile());
        assertEquals(2, info.getPlatformTrackCountValue());

        Treasure.get(AppConfig.getContext(), AppSettings.class).setPushToken("push-1");
        repository.refreshSession();
        for (int i = 0; i < 100 && AccountManager.getInstance().getUserService().getLastSavePushToken() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("push-1", AccountManager.getInstance().getUserService().getLastSavePushToken());
    }
}
