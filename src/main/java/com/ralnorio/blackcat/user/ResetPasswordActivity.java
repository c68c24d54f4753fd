/*
 * Shows the password-reset screen by adding a VerifyFragment for the "phone" extra, with the
 * arguments 2 and false, into the container. Back press just finishes, so UserBaseActivity's
 * fragment-stack check never runs here.
 */
package com.ralnorio.blackcat.user;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.fragment.VerifyFragment;

public class ResetPasswordActivity extends UserBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_container;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                VerifyFragment.newInstance(getIntent().getStringExtra("phone"), 2, false)).commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
