/*
 * Dialog saying that no platform matching the traced name was found, with close and delete
 * buttons. withTrace stores the platform's name and id in the arguments bundle. onDialogCreated
 * formats the name into the title, and delete dismisses the dialog and then passes the stored id
 * to cancelPush.
 */
package com.ralnorio.blackcat.platform.dialog;

import android.app.Dialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnorio.base.ui.BaseDialog;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.api.PlatformManager;

public class PlatformTraceFailDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_platform_trace_fail;
    }

    @OnClick(R.id.close)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.delete)
    public void onDeleteClick() {
        dismiss();
        PlatformManager.getInstance().cancelPush(ensureArguments().getString("id"));
    }

    @Override
    protected void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        mTitle.setText(String.format("sorry，情报局没有找到与【%s】相关的理财平台", ensureArguments().getString("name")));
    }

    /**
     * Call this before showing the dialog: without it both keys read back null, so the title shows
     * the text null and cancelPush gets a null id.
     */
    public PlatformTraceFailDialog withTrace(PlatformInfo platform) {
        ensureArguments().putString("name", platform.getName());
        ensureArguments().putString("id", platform.getId());
        return this;
    }
}
