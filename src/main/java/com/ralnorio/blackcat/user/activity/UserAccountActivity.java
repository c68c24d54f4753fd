/*
 * Account and security screen reached through the "user/set" route. It reads the "phone" extra,
 * shows it masked through AmountUtils.maskPhone, and the password cell opens ResetPasswordActivity
 * with that same phone. ResetPasswordActivity passes it on to VerifyFragment.
 */
package com.ralnorio.blackcat.user.activity;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.ralnorio.base.ui.TopBarActivity;
import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.base.widget.CellLayout;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.ResetPasswordActivity;

@Router("user/set")
public class UserAccountActivity extends TopBarActivity {
    @BindView(R.id.cl_phone)
    CellLayout mClPhone;
    @BindView(R.id.cl_password)
    CellLayout mClPassword;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_account;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        initBackButton();
        setTitleText("账号与安全");
        // The phone is null when the screen opens without the extra, and that null is passed to
        // maskPhone and on to ResetPasswordActivity.
        phone = getIntent().getStringExtra("phone");
        mClPhone.setContent(AmountUtils.maskPhone(phone));
    }

    @OnClick(R.id.cl_password)
    public void psdClick() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }
}
