/*
 * Checks that FingerprintHelper forwards a success from the platform FingerprintManager to its
 * AuthCallback. The test uses the Robolectric shadow of the system service to fire that success by
 * hand.
 */
package com.ralnorio.base.fingerprint;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.fingerprint.FingerprintManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintHelperTest {

    @Test
    public void authenticationReachesTheCallback() {
        ShadowFingerprintManager shadow = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        FingerprintHelper helper = FingerprintHelper.create(RuntimeEnvironment.getApplication());

        // A one-element array lets the anonymous callback write a flag the test can read.
        boolean[] succeeded = new boolean[1];
        helper.authenticate(null, 0, null, new FingerprintHelper.AuthCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintHelper.CryptoHolder result) {
                succeeded[0] = true;
            }
        }, null);
        // Nothing succeeds until the shadow reports it. The callback then runs synchronously
        // inside authenticationSucceeds.
        assertFalse(succeeded[0]);
        shadow.authenticationSucceeds();
        assertTrue(succeeded[0]);
    }
}
