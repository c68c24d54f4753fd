/*
 * Stand-in for Fabric, the crash-reporting kits' starter (not served): starting a kit does
 * nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
