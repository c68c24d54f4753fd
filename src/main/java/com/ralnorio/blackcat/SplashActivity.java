/*
 * Launch screen with swipe-back and status bar handling turned off. After one second it opens the
 * home route if the account is logged in and verified, or the platform recommendation route
 * otherwise, and then closes itself.
 */
package com.ralnorio.blackcat;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.account.AccountManager;

public class SplashActivity extends BaseActivity {

    private Runnable jumpRunnable;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Kept in a field so onStop and onDestroy can cancel this same runnable.
        jumpRunnable = ()->{ navigateToNext(); };
        postDelayed(jumpRunnable, 1000L);
    }

    private void navigateToNext() {
        if (AccountManager.getInstance().isLoggedInAndVerified()) {
            openRoute(Routes.HomeRoutes.HOME);
        } else {
            openRoute(Routes.PlatformRoutes.PLATFORM_RECOMMEND);
        }
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeCallbacks(jumpRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop has cancelled the delayed jump, so a return after leaving navigates at once
        // instead of leaving the user on the splash.
        navigateToNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallbacks(jumpRunnable);
    }
}
