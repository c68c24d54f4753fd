/*
 * Gives fingerprint checks that can be called on any SDK level. A static initializer picks one
 * delegate for the whole process: on API 23 and up it forwards to FingerprintManagerWrapper, and
 * below that it answers false or does nothing. Helper instances only carry the Context passed to
 * each delegate call. On authenticate, a CryptoObject becomes a CryptoObjectWrapper, the
 * support-library cancel signal is unwrapped to its platform object and the AuthCallback is
 * adapted into a wrapper listener. A success result travels back the same way and reaches the
 * caller as a CryptoHolder.
 */
package com.ralnorio.base.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.RequiresPermission;
import android.support.v4.os.CancellationSignal;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * 设备指纹
 * 兼容 23 以下 直接获取结果失败
 */
public final class FingerprintHelper {

    /**
     * Shared by every helper and set once when the class loads, so the SDK check is not repeated
     * per call.
     */
    static FingerprintDelegate instance;

    static {
        if (Build.VERSION.SDK_INT >= 23) {
            instance = new Api23Impl();
        } else {
            // Below 23 both queries return false and authenticate never invokes the callback, so a
            // caller waiting on the callback receives nothing.
            instance = new NoopImpl();
        }
    }

    public static FingerprintHelper create(Context context) {
        return new FingerprintHelper(context);
    }

    private Context context;

    private FingerprintHelper(Context context) {
        // The context is held for the helper's lifetime and stays reachable as long as the helper
        // is.
        this.context = context;
    }

    /**
     * 判断指纹数据库，是否有指纹数据
     */
    public boolean hasEnrolledFingerprints() {
        return instance.hasEnrolledFingerprints(context);
    }

    /**
     * 判断设备是否支持指纹识别
     */
    public boolean isHardwareDetected() {
        return instance.isHardwareDetected(context);
    }

    /**
     * crypto, cancel and handler may be null and flags pass through unchanged; on API 23 and up
     * the results arrive through callback.
     */
    public void authenticate(@Nullable CryptoObject crypto, int flags,
            @Nullable CancellationSignal cancel, @NonNull AuthCallback callback,
            @Nullable Handler handler) {
        instance.authenticate(context, crypto, flags, cancel, callback, handler);
    }

    /**
     * Each constructor sets exactly one of the three primitives and leaves the other two null, so
     * at most one getter returns non-null.
     */
    public static class CryptoObject {

        private final Signature signature;
        private final Cipher cipher;
        private final Mac mac;

        public CryptoObject(Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoObject(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoObject(Mac mac) {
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
     * Wraps the crypto object from a successful authentication, which is null when the
     * authentication was started without one.
     */
    public static final class CryptoHolder {

        private CryptoObject cryptoObject;

        public CryptoHolder(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }
    }

    /**
     * Every method is an empty default, so subclasses override only the events they need.
     */
    public abstract static class AuthCallback {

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

        public void onAuthenticationSucceeded(CryptoHolder result) {
        }

        public void onAuthenticationFailed() {
        }
    }


    /**
     * Implemented by NoopImpl and Api23Impl; the static initializer stores one of them in
     * instance.
     */
    private interface FingerprintDelegate {

        boolean hasEnrolledFingerprints(Context context);

        boolean isHardwareDetected(Context context);

        void authenticate(Context context, CryptoObject crypto,
                int flags, CancellationSignal cancel,
                AuthCallback callback, Handler handler);
    }

    private static class NoopImpl implements FingerprintDelegate {

        public NoopImpl() {
        }

        @Override
        public boolean hasEnrolledFingerprints(Context context) {
            return false;
        }

        @Override
        public boolean isHardwareDetected(Context context) {
            return false;
        }

        /**
         * Empty, so no callback method is ever called on this path.
         */
        @Override
        public void authenticate(Context context, CryptoObject crypto, int flags,
                CancellationSignal cancel, AuthCallback callback, Handler handler) {

        }
    }

    @TargetApi(23)
    @RequiresApi(23)
    private static class Api23Impl implements FingerprintDelegate {

        public Api23Impl() {
        }

        /**
         * The manifest must declare USE_FINGERPRINT for the platform calls behind this delegate.
         */
        @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
        @Override
        public boolean hasEnrolledFingerprints(Context context) {
            return FingerprintManagerWrapper.hasEnrolledFingerprints(context);
        }

        @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
        @Override
        public boolean isHardwareDetected(Context context) {
            return FingerprintManagerWrapper.isHardwareDetected(context);
        }

        @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
        @Override
        public void authenticate(Context context, CryptoObject crypto, int flags,
                CancellationSignal cancel, AuthCallback callback, Handler handler) {
            // A null cancel stays null. Otherwise its underlying platform CancellationSignal is
            // passed on, and FingerprintManagerWrapper casts it back before calling the platform.
            FingerprintManagerWrapper
                    .authenticate(context, toWrapper(crypto), flags,
                            cancel != null ? cancel.getCancellationSignalObject() : null,
                            toListener(callback), handler);
        }

        /**
         * Checks cipher, then signature, then mac, and wraps the first non-null one. A null
         * crypto, or one built from a null primitive, yields null, which authenticates without a
         * crypto object.
         */
        private static FingerprintManagerWrapper.CryptoObjectWrapper toWrapper(CryptoObject crypto) {
            FingerprintManagerWrapper.CryptoObjectWrapper wrapper = null;
            if (crypto != null) {
                if (crypto.getCipher() != null) {
                    wrapper = new FingerprintManagerWrapper.CryptoObjectWrapper(crypto.getCipher());
                } else if (crypto.getSignature() != null) {
                    wrapper = new FingerprintManagerWrapper
                            .CryptoObjectWrapper(crypto.getSignature());
                } else if (crypto.getMac() != null) {
                    wrapper = new FingerprintManagerWrapper
                            .CryptoObjectWrapper(crypto.getMac());
                }
            }
            return wrapper;
        }

        /**
         * Reverse of toWrapper with the same cipher, signature, mac order. A null wrapper gives
         * null, so the CryptoHolder handed to the caller can hold null.
         */
        static CryptoObject toCryptoObject(FingerprintManagerWrapper.CryptoObjectWrapper wrapper) {
            CryptoObject object = null;
            if (wrapper != null) {
                if (wrapper.getCipher() != null) {
                    object = new CryptoObject(wrapper.getCipher());
                } else if (wrapper.getSignature() != null) {
                    object = new CryptoObject(wrapper.getSignature());
                } else if (wrapper.getMac() != null) {
                    object = new CryptoObject(wrapper.getMac());
                }
            }
            return object;
        }

        private static FingerprintManagerWrapper.AuthenticationListener toListener(
                final AuthCallback callback) {
            // Forwards each event one to one. callback is dereferenced only when an event fires,
            // so a null callback fails at that point rather than here.
            return new FingerprintManagerWrapper.AuthenticationListener() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    callback.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(
                        FingerprintManagerWrapper.AuthenticationResult result) {
                    callback.onAuthenticationSucceeded(
                            new CryptoHolder(toCryptoObject(result.getCryptoObject())));
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }
            };
        }
    }
}
