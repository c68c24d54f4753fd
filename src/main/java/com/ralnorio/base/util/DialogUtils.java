/*
 * Builds simple alert dialogs with AlertDialog.Builder and hands each created dialog to
 * VdsAgent.showDialog instead of calling show() on it.
 */
package com.ralnorio.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;

public class DialogUtils {

    /**
     * There is one 确定 button with no listener, so tapping it only dismisses the dialog.
     */
    public static void showMessage(Context context, String msg) {
        VdsAgent.showDialog(new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create());
    }

    /**
     * Only 确定 runs clickListener; 取消 has no listener and just closes the dialog.
     */
    public static void showMessageWithConfirm(Context context, String msg, DialogInterface.OnClickListener clickListener) {
        VdsAgent.showDialog(new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", clickListener)
                .create());
    }
}
