/*
 * Thin static layer over the platform FingerprintManager for API 23 and up, used by
 * FingerprintHelper's Api23Impl. Each call looks the system service up again; when that lookup
 * fails or yields null, the queries return false and authenticate does nothing. authenticate
 * converts the CryptoObjectWrapper into a platform crypto object and wraps the
 * AuthenticationListener in a platform callback. The callback's success path converts the platform
 * result back into an AuthenticationResult.
 */
package com.ralnorio.base.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;
import android.support.annotation.RestrictTo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

@TargetApi(23)
@RequiresApi(23)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FingerprintManagerWrapper {

    /**
     * Any exception from the lookup is printed and swallowed, leaving null, which callers treat as
     * no fingerprint support.
     */
    private static FingerprintManager getFingerprintManager(Context context) {
        FingerprintManager manager = null;
        try {
            manager = context.getSystemService(FingerprintManager.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return manager;
    }

    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    public static boolean hasEnrolledFingerprints(Context context) {
        FingerprintManager manager = getFingerprintManager(context);
        // The && short-circuits, so hasEnrolledFingerprints is only called on a non-null manager.
        return manager != null && manager.hasEnrolledFingerprints();
    }

    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    public static boolean isHardwareDetected(Context context) {
        FingerprintManager manager = getFingerprintManager(context);
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * cancel is typed Object and cast to android.os.CancellationSignal. Null passes the cast,
     * while an object of another type throws ClassCastException.
     */
    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    public static void authenticate(Context context,
            CryptoObjectWrapper crypto, int flags,
            Object cancel, AuthenticationListener listener, Handler handler) {
        FingerprintManager manager = getFingerprintManager(context);
        // Without a manager, nothing starts and the listener never hears back.
        if (manager != null) {
            manager.authenticate(toCryptoObject(crypto),
                    (CancellationSignal) cancel, flags, toPlatformCallback(listener), handler);
        }
    }

    /**
     * Uses the first non-null of cipher, signature, mac. A null wrapper, or one holding only a
     * null primitive, gives null, so the platform runs without a crypto object.
     */
    private static FingerprintManager.CryptoObject toCryptoObject(CryptoObjectWrapper wrapper) {
        FingerprintManager.CryptoObject object = null;
        if (wrapper != null) {
            if (wrapper.getCipher() != null) {
                object = new FingerprintManager.CryptoObject(wrapper.getCipher());
            } else if (wrapper.getSignature() != null) {
                object = new FingerprintManager.CryptoObject(wrapper.getSignature());
            } else if (wrapper.getMac() != null) {
                object = new FingerprintManager.CryptoObject(wrapper.getMac());
            }
        }
        return object;
    }

    /**
     * Mirror of toCryptoObject for results, using the same cipher, signature, mac priority.
     */
    private static CryptoObjectWrapper fromCryptoObject(FingerprintManager.CryptoObject crypto) {
        CryptoObjectWrapper object = null;
        if (crypto != null) {
            if (crypto.getCipher() != null) {
                object = new CryptoObjectWrapper(crypto.getCipher());
            } else if (crypto.getSignature() != null) {
                object = new CryptoObjectWrapper(crypto.getSignature());
            } else if (crypto.getMac() != null) {
                object = new CryptoObjectWrapper(crypto.getMac());
            }
        }
        return object;
    }

    private static FingerprintManager.AuthenticationCallback toPlatformCallback(
            final AuthenticationListener listener) {
        // listener is read only inside the callbacks, so it must be non-null by the time the
        // platform reports an event.
        return new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                listener.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                listener.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // result.getCryptoObject() is null when authentication ran without crypto, and
                // fromCryptoObject then yields null too.
                listener.onAuthenticationSucceeded(
                        new AuthenticationResult(fromCryptoObject(result.getCryptoObject())));
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        };
    }

    /**
     * Holds one primitive: each constructor sets its argument and nulls the other two fields.
     */
    public static class CryptoObjectWrapper {

        private final Signature signature;
        private final Cipher cipher;
        private final Mac mac;

        public CryptoObjectWrapper(Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoObjectWrapper(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoObjectWrapper(Mac mac) {
            this.mac = mac;
            this.cipher = null;
            this.signature = null;
        }

        public Signature getSignature() {
            return signature;
        }

        public Cipher getCipher() {
            return cipher;
        }

        public Mac getMac() {
            return mac;
        }
    }

    /**
     * Carries the converted crypto object of a successful authentication, possibly null.
     */
    public static final class AuthenticationResult {

        private CryptoObjectWrapper cryptoObject;

        public AuthenticationResult(CryptoObjectWrapper cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObjectWrapper getCryptoObject() {
            return cryptoObject;
        }
    }

    /**
     * Methods default to no-ops, so implementations override only the events they use.
     */
    public abstract static class AuthenticationListener {

        /**
         * Called when an unrecoverable error has occurred.
         */
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        /**
         * Called when a recoverable error has been encountered during authentication.
         */
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
