/*
 * Bottom dialog for one theme. Its title reports that tracking the theme succeeded, a switch turns
 * push notifications for the theme on or off, and a cancel button closes it. ButterKnife binds the
 * title and both handlers through NotificationDialog_ViewBinding.
 */
package com.ralnorio.blackcat.industry.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralnorio.base.ui.BottomDialogBase;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.industry.api.IndustryThemeRepository;

public class NotificationDialog extends BottomDialogBase {

    @BindView(R.id.title)
    TextView mTitle;

    private final ThemeItem theme;

    public NotificationDialog(@NonNull Activity context, ThemeItem theme) {
        super(context);
        this.theme = theme;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_notification;
    }

    @Override
    protected void onDialogCreated(BottomDialogBase dialogBase) {
        super.onDialogCreated(dialogBase);
        mTitle.setText(String.format("追踪主题\"%s\"成功！", theme.getTitle()));
    }

    @OnCheckedChanged(R.id.notification_switch)
    public void onSwitchChange(boolean checked) {
        // Each switch toggle sends the new push state at once, then closes the dialog 300 ms later
        // through the title view's handler.
        IndustryThemeRepository.getInstance().setThemePush(checked, theme.getThemeId());
        mTitle.postDelayed(this::dismiss, 300);
    }

    @OnClick(R.id.cancel)
    public void onCloseClick() {
        dismiss();
    }
}
