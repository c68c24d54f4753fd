/*
 * Hands its own creation to GTServiceManager.onActivityCreate and sets no content view, so it
 * shows nothing of its own.
 */
package com.ralnorio.blackcat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.igexin.sdk.GTServiceManager;

/**
 * 推送OVActivity
 */

public class PushOVActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //驻留个推
        GTServiceManager.getInstance().onActivityCreate(this);
    }
}
