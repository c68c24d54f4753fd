package com.ralnorio.share;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's sharing module.
 */
public class ShareHelper {

    /**
     * Results of the share targets' screens come back here; the targets this module uses report
     * nothing through them.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
