/*
 * A dialog with no title and a transparent window background whose only content is a ThreeBounce
 * view of 72 by 24 dp.
 */
package com.ralnorio.base.widget.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.blankj.utilcode.util.ConvertUtils;

import com.ralnorio.base.widget.ThreeBounce;

/**
 * The loading indicator the screens show while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background removes the dialog frame and leaves only the ThreeBounce view
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ThreeBounce(getContext()),
                new ViewGroup.LayoutParams(ConvertUtils.dp2px(72), ConvertUtils.dp2px(24)));
    }
}
