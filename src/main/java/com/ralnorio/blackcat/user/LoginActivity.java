/*
 * Hosts the login flow inside the shared dialog container. start() launches the activity with an
 * int extra under "type", and listenKeyboardVisibility adds a LoginFragment built from that extra
 * into R.id.container, using 1 when the extra is absent.
 */
package com.ralnorio.blackcat.user;

import android.content.Context;
import android.content.Intent;

import com.ralnorio.base.util.ViewFocusUtils;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.fragment.LoginFragment;

public class LoginActivity extends UserBaseActivity {

    public static void start(Context context, int type) {
        // The intent comes from ViewFocusUtils.createIntent, and the type is stored under the same
        // "type" key that listenKeyboardVisibility reads back.
        Intent intent = ViewFocusUtils.createIntent(context, LoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_container;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        getSupportFragmentManager().beginTransaction().add(R.id.container,
                LoginFragment.newInstance(getIntent().getIntExtra("type", 1))).commit();
    }

}
