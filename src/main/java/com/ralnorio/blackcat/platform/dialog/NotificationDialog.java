/*
 * Bottom sheet shown for one platform: it puts the platform's name into the title when created and
 * writes the switch state to the platform's push settings. It closes itself from the cancel
 * button, or shortly after the switch flips.
 */
package com.ralnorio.blackcat.platform.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralnorio.base.ui.BottomDialogBase;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;
import com.ralnorio.blackcat.platform.api.PlatformManager;

public class NotificationDialog extends BottomDialogBase {

    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Set once in the constructor and must be non-null, since onDialogCreated reads its name.
     */
    private final PlatformInfo platform;

    public NotificationDialog(@NonNull Activity activity, PlatformInfo platform) {
        super(activity);
        this.platform = platform;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_notification;
    }

    @Override
    protected void onDialogCreated(BottomDialogBase dialog) {
        super.onDialogCreated(dialog);
        mTitle.setText(String.format("追踪【%s】成功！", platform.getName()));
    }

    @OnCheckedChanged(R.id.notification_switch)
    public void onSwitchChange(boolean checked) {
        PlatformManager.getInstance().setPushSettings(platform, checked);
        // Dismissal is posted to the title view 600 ms after the setting is written, so the new
        // switch position stays on screen briefly before the sheet closes.
        mTitle.postDelayed(this::dismiss, 600);
    }

    @OnClick(R.id.cancel)
    public void onCloseClick() {
        dismiss();
    }
}
