/*
 * Dialog saying a platform is still being traced, with the same argument flow as the trace-fail
 * dialog. withTrace stores the name and id, and the title is formatted from the name on creation.
 * Delete dismisses the dialog and then cancels the push for the stored id.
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

public class PlatformTracingDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_platform_tracing;
    }

    /**
     * Both the close and ok buttons only dismiss; neither touches the trace.
     */
    @OnClick({R.id.close, R.id.ok})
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
        mTitle.setText(String.format("情报局正在全力追踪【%s】，会第一时间通知你结果哦~",
                ensureArguments().getString("name")));
    }

    public PlatformTracingDialog withTrace(PlatformInfo platform) {
        ensureArguments().putString("name", platform.getName());
        ensureArguments().putString("id", platform.getId());
        return this;
    }
}
