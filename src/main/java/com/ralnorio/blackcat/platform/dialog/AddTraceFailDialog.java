/*
 * A notice dialog that shows how many trace requests are already in progress, reading the count
 * from its arguments. Its close button dismisses and then runs an optional callback, and its other
 * button dismisses and routes to platform/list. setCount must be called before the dialog is
 * created, because onDialogCreated reads the count only once.
 */
package com.ralnorio.blackcat.platform.dialog;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorio.base.ui.BaseDialog;
import com.ralnorio.blackcat.R;

import rx.functions.Action0;

public class AddTraceFailDialog extends BaseDialog {


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_add_trace_fail;
    }

    @BindView(R.id.content)
    TextView mContent;
    /**
     * Held in a plain field, unlike the count, which lives in the arguments Bundle.
     */
    private Action0 closeCallback;

    @OnClick(R.id.close)
    public void onCloseClick() {
        dismiss();
        if(closeCallback != null) {
            closeCallback.call();
        }
    }


    @OnClick(R.id.my_platform)
    public void onMyPlatformClick() {
        dismiss();
        // Dismisses, then passes the "platform/list" route to openRoute.
        openRoute("platform/list");
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        mContent.setText(String.format("已有%s个追踪令正在处理中", ensureArguments().getString("count")));
    }

    public AddTraceFailDialog setCount(String count) {
        ensureArguments().putString("count", count);
        return this;
    }

    public AddTraceFailDialog setCloseCallback(Action0 callback) {
        closeCallback = callback;
        return this;
    }
}
