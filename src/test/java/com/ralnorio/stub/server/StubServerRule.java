package com.ralnorio.stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnorio.base.AppConfig;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.account.UserInfo;
import com.ralnorio.base.network.ApiResponse;
import com.ralnorio.blackcat.user.api.UserRepository;

import org.junit.rules.ExternalResource;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/**
 * Starts the API stand-in for a test and points the app at it with AppConfig.apiHost.
 */
public class StubServerRule extends ExternalResource {

    public ApiStubServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiStubServer.start();
        AppConfig.apiHost = server.getUrl();
    }

    @Override
    protected void after() {
        AppConfig.apiHost = null;
        server.stop();
    }

    /**
     * Runs the main looper until the observable ends, and returns its last item (null when it
     * ended empty) or throws its error.
     */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> observable) {
        AtomicReference<Object> last = new AtomicReference<>();
        AtomicReference<Object> end = new AtomicReference<>();
        observable.subscribe(last::set, end::set, () -> end.set(Boolean.TRUE));
        for (int i = 0; i < 2000 && end.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (end.get() instanceof Throwable) {
            throw new IllegalStateException((Throwable) end.get());
        }
        if (end.get() == null) {
            throw new IllegalStateException("no answer");
        }
        return (T) last.get();
    }

    /**
     * A guest account from the stand-in, stored as the app stores it.
     */
    public UserInfo guest() {
        ApiResponse<UserInfo> response = await(UserRepository.getInstance().registerTemporaryUser());
        AccountManager.getInstance().saveUserInfoAsGuest(response.getData());
        return response.getData();
    }
}
