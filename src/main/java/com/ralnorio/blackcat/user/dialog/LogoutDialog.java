package com.ralnorio.blackcat.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.account.AccountManager;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.blackcat.R;

/**
 * Confirms the logout. Confirming takes the same steps as an expired session: the account is
 * cleared, every screen closes and home opens again.
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> {
            dismiss();
            AccountManager.getInstance().logout();
            RxBus.getInstance().post(new FinishEvent());
            UrlRouter.openRoute(getContext(), "home");
        });
    }
}
