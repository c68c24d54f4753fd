/*
 * Base for the user screens. Each one uses the dialog container, disables the status bar and
 * swipe-back, and swaps fragments inside R.id.container with slide animations. Navigation goes
 * through replaceFragment and popFragment. Both popFragment and onBackPressed then call
 * checkFragmentStack, which pops a VerifyFragment found first in the fragment list and finishes
 * the activity when no fragment remains.
 */
package com.ralnorio.blackcat.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.ralnorio.base.BaseActivity;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.user.fragment.VerifyFragment;

import java.util.List;

public class UserBaseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_container;
    }

    @Override
    protected void listenKeyboardVisibility() {
        super.listenKeyboardVisibility();
        // This assigns the flags field rather than OR-ing into it, so any window flags set before
        // are dropped and only split touch and dim-behind stay set.
        getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public void replaceFragmentWithBackStack(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    public void replaceFragment(Fragment fragment, boolean addBackStack) {
        // The four animations are, in order: enter and exit for this replace, then popEnter and
        // popExit, which play when this transaction is popped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_in_from_right, R.anim.fragment_slide_out_to_left,
                        R.anim.fragment_slide_in_from_left, R.anim.fragment_slide_out_to_right)
                .replace(R.id.container, fragment);
        // Only a replacement added to the back stack can be undone by popFragment or back press. A
        // plain replace discards the previous fragment for good.
        if (addBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void popFragment() {
        // The pop is immediate, so getFragments in checkFragmentStack already sees the fragment
        // removed.
        getSupportFragmentManager().popBackStackImmediate();
        checkFragmentStack();
    }


    /**
     * Pops a leading VerifyFragment and closes the activity once no fragment is left.
     */
    private void checkFragmentStack() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof VerifyFragment) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // The list is read again because the pop above may have changed it. A null or empty list
        // means nothing is shown, so the activity closes.
        list = getSupportFragmentManager().getFragments();
        if (list == null || list.size() < 1) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The super call pops or finishes first, so the stack check sees the state after the back
        // press.
        super.onBackPressed();
        checkFragmentStack();
    }
}
