/*
 * Gives app activities a shared base. onCreate rescales display density, inflates the layout from
 * getLayoutId, styles the status bar, binds views, listens for keyboard visibility and sets up
 * left-edge swipe-back. It then subscribes to FinishEvent, so a posted FinishEvent closes every
 * live activity built on it. Rx subscriptions gathered through addSubscription live in one
 * CompositeSubscription, which onDestroy releases. The remaining methods are helpers for
 * subclasses: toasts, a lazily built loading dialog, a Handler, fragment add and replace with
 * commits that tolerate state loss, dialogs, routing through UrlRouter, and hiding the keyboard
 * when a touch lands outside the focused view.
 */
package com.ralnorio.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bugtags.library.Bugtags;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.event.FinishEvent;
import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.mvp2.SubscriptionHolder;
import com.ralnorio.base.prefs.DeviceConfig;
import com.ralnorio.base.rx.RxBus;
import com.ralnorio.base.util.DialogUtils;
import com.ralnorio.base.util.LoginHelper;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.base.util.ToastUtil;
import com.ralnorio.base.widget.progressbar.LoadingDialog;
import com.ralnorio.share.ShareHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * A base activity that defines common functionality for app activities.
 */
@Instrumented
public class BaseActivity extends SwipeBackActivity implements SubscriptionHolder, LoadingView {

    /**
     * Set to this in onCreate, so methods that pass it as a Context get null if they run before
     * onCreate.
     */
    protected BaseActivity activity;
    /**
     * Null until the first addSubscription and again after release.
     */
    protected CompositeSubscription subscriptions;

    @Override
    public void release() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // new one is made before adding after a release.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public boolean isReleased() {
        // Also true before anything has been added.
        return subscriptions == null || subscriptions.isUnsubscribed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout inflates with the altered density.
        adjustDisplayDensity();
        activity = this;
        int layoutId = getLayoutId();
        // A layoutId of 0, the default, skips content, status bar, view binding, keyboard listener
        // and swipe-back setup. The FinishEvent subscription below is still made.
        if (layoutId > 0) {
            setContentView(layoutId);
            // set status bar here
            if (usesBaseStatusBar()) {
                applyBaseStatusBar();
            } else {
                applyWhiteStatusBar();
            }
            // ButterKnife.bind needs the content view set above to find the annotated views.
            ButterKnife.bind(this);
            listenKeyboardVisibility();

            // Swipe-back works only from the left edge, and isSwipeBackEnabled turns the gesture
            // on or off for each subclass.
            swipeBackLayout = getSwipeBackLayout();
            swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
            swipeBackLayout.setEnableGesture(isSwipeBackEnabled());

            // Runs after the applyStatusBar call above. With the default isStatusBarEnabled of
            // true, the bar therefore ends with the white background and dark icons from
            // setStatusBarBackground.
            if (isStatusBarEnabled()) {
                setWhiteStatusBar();
            }
        }
        // Each FinishEvent from RxBus finishes this activity. The subscription is held in
        // subscriptions, so release in onDestroy stops it.
        addSubscription(RxBus.getInstance()
                .toObservable(FinishEvent.class)
                .subscribe(e -> finish()));


    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * true picks base_statusbar with light icons, false picks white with dark icons, when onCreate
     * sets up the layout.
     */
    protected boolean usesBaseStatusBar() {
        // override me, if need
        return false;
    }

    /**
     * Rewrites the app's DisplayMetrics so the screen is about 360 / scale dp wide, because
     * densityDpi = widthPixels / 720 * 320 * scale. For example, a 1080 px screen reporting 411 dp
     * gets scale 0.95 and densityDpi 456, so density is 2.85 and the width is about 379 dp.
     * Screens from 321 to 360 dp wide are left unchanged.
     */
    private void adjustDisplayDensity() {
        if (!DeviceConfig.getInstance().needsDensityAdjust()) {
            return;
        }
        if (AppConfig.screenWidthDp > 360 || AppConfig.screenWidthDp <= 320) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float scale = 1.0f;
            if (AppConfig.screenWidthDp >= 400) {
                scale = 0.95f;
            }
            // Checked after the 400 test, so widths of 500 dp and up end at 0.85.
            if (AppConfig.screenWidthDp >= 500) {
                scale = 0.85f;
            }
            int densityDpi = (int) (metrics.widthPixels / 720f * 320 * scale);
            metrics.density = densityDpi / 160f;
            metrics.densityDpi = densityDpi;
            // scaledDensity equals density, so sp sizes scale exactly like dp and the user's font
            // scale has no effect.
            metrics.scaledDensity = metrics.density;
        }
    }

    public void applyWhiteStatusBar() {
        applyStatusBar(R.color.white, true);
    }

    public void applyBaseStatusBar() {
        applyStatusBar(R.color.base_statusbar, false);
    }

    public void setStatusBarColor(int colorRes) {
        applyStatusBar(colorRes, false);
    }

    /**
     * Does nothing below API 21. isLightStatusBar true asks for dark icons. On API 23+ it sets or
     * clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keeps the other visibility flags. On 21 and 22 it
     * tries setMiuiDarkIcons, then setFlymeDarkIcons only if that returns false. color is a color
     * resource id.
     */
    public void applyStatusBar(int color, boolean isLightStatusBar) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT >= 23) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(isLightStatusBar ? decorView.getSystemUiVisibility() | option : decorView.getSystemUiVisibility() & (~option));
            } else {
                if (!StatusBarUtils.setMiuiDarkIcons(this, isLightStatusBar)) {
                    StatusBarUtils.setFlymeDarkIcons(this, isLightStatusBar);
                }
            }
            Window window = getWindow();
            // The window must draw system bar backgrounds and not be translucent for
            // setStatusBarColor to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    public void setWhiteStatusBar() {
        setStatusBarBackground(R.color.white);
    }

    public void setTransparentStatusBar() {
        setStatusBarBackground(android.R.color.transparent);
    }

    /**
     * Unlike applyStatusBar, this always asks for dark icons whatever the color. It leaves the
     * color itself to BarUtils.setStatusBarColor after StatusBarUtils.resetStatusBar on the
     * activity field.
     */
    public void setStatusBarBackground(@ColorRes int color) {
        StatusBarUtils.resetStatusBar(activity);
        BarUtils.setStatusBarColor(this, getResources().getColor(color), 0);
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                if (!StatusBarUtils.setMiuiDarkIcons(this, true)) {
                    StatusBarUtils.setFlymeDarkIcons(this, true);
                }
            }
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugtags hooks run only when AppConfig.isDebug is set, and onPause does the same.
        if (AppConfig.isDebug) {
            Bugtags.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppConfig.isDebug) {
            Bugtags.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends every Rx subscription, the FinishEvent one included, together with the activity.
        release();
    }

    /**
     * Return a positive layout resource id. Zero or less leaves onCreate without content.
     */
    protected int getLayoutId() {
        // override me
        return 0;
    }

    /**
     * 监听键盘弹出收起，键盘收起时隐藏键盘并移走焦点
     */
    protected void listenKeyboardVisibility() {
        KeyboardVisibilityEvent.setEventListener(this, visible -> {
            if (!visible) {
                hideKeyboard();
            }
        });
    }

    //================ Activity Open

    public void openActivity(Class<? extends Activity> activity) {
        // this.activity is the field, because the parameter shadows it.
        startActivity(new Intent(this.activity, activity));
    }

    public void openActivityAndFinish(Class<? extends Activity> activity) {
        openActivity(activity);
        finish();
    }

    public void startIntentAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    public void openActivityForResult(Class<? extends Activity> activity, int requestCode) {
        // The result comes back through onActivityResult below, which also hands it to
        // ShareHelper.
        startActivityForResult(new Intent(this.activity, activity), requestCode);
    }

    //================ LoadingView ==========================

    private SwipeBackLayout swipeBackLayout;

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showLongToast(String msg) {
        // Uses the activity field while the other toasts pass this. Both are the same object once
        // onCreate has run.
        ToastUtil.showLong(activity, msg);
    }

    @Override
    public void showToastRes(int msgRes) {
        ToastUtil.show(this, msgRes);
    }

    private LoadingDialog progressDialog;

    @Override
    public void showLoading(boolean cancelable) {
        // Built once and kept until dismissLoading clears it.
        if (progressDialog == null)
            progressDialog = new LoadingDialog(this);

        // If the dialog is already showing, the call changes nothing, cancelable included.
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(cancelable);
            VdsAgent.showDialog(progressDialog);
        }
    }

    @Override
    public void showUncancelableLoading() {
        showLoading(false);
    }

    @Override
    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null) {
            try {
                // Clearing the field makes the next showLoading build a new dialog. If dismiss
                // throws, the trace is printed and the old dialog stays referenced.
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    //================ Handler
    private Handler handler = new Handler();

    /**
     * The Handler field binds to the Looper of the thread that constructs the activity, so posted
     * runnables run on that thread.
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long millis) {
        handler.postDelayed(r, millis);
    }

    /**
     * Removes only runnables that were posted through this handler.
     */
    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    //================ Fragment Add/Replace

    protected void addFragment(int containerResId, Fragment fragment, String tag, boolean addToBackStack) {
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, but
        // the change can be lost when saved state is restored.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerResId, fragment, tag);
        if (addToBackStack) {
            // The back stack entry is unnamed, so a back press or popAllBackStack undoes it.
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void addFragment(int containerResId, Fragment fragment) {
        addFragment(containerResId, fragment, null, false);
    }

    protected void addFragment(int containerResId, Fragment fragment, String tag) {
        addFragment(containerResId, fragment, tag, false);
    }

    protected void replaceFragment(int containerResId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragments already in the container. Unlike addFragment, no tag is
        // set here.
        transaction.replace(containerResId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void replaceFragment(int containerResId, Fragment fragment) {
        replaceFragment(containerResId, fragment, false);
    }

    protected void popAllBackStack() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Any exception is printed
            // and swallowed.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    //================ Login

    public boolean isLoggedIn() {
        // Passes the activity field, so call it only after onCreate.
        return LoginHelper.isLoggedIn(activity);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its requestCode, goes through normal handling first and then to
        // ShareHelper.
        super.onActivityResult(requestCode, resultCode, data);
        // 这里处理来自三方平台activity的回调
        ShareHelper.onActivityResult(activity, requestCode, resultCode, data);
    }

    //================ DialogUtil

    @Override
    public void showMessage(String msg) {
        DialogUtils.showMessage(activity, msg);
    }

    public void showConfirmDialog(String msg, DialogInterface.OnClickListener clickListener) {
        DialogUtils.showMessageWithConfirm(activity, msg, clickListener);
    }


    //==========================键盘相关处理===========================//

    /**
     * 显示软键盘
     */
    public void showKeyboard(TextView editText) {
        // Only an EditText gets the keyboard; any other TextView is ignored.
        if (editText instanceof EditText) {
            KeyboardUtils.showSoftInput(editText);
        }
    }

    public void setAdjustPanMode() {
        // Pans the window to keep the focused field visible and asks for the keyboard to show when
        // the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED.
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 取消焦点
            if (currentFocus.getParent() instanceof View) {
                ((View) currentFocus.getParent()).setFocusableInTouchMode(true);
                ((View) currentFocus.getParent()).setFocusable(true);
                ((View) currentFocus.getParent()).requestFocus();
            }
        } else {
            // With no focused view, the request goes through KeyboardUtils for the whole activity.
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to Bugtags, with no isDebug check here.
        Bugtags.onDispatchTouchEvent(this, ev);
        // With interceptTouch set, each down event is checked here before any child sees it.
        // Otherwise onTouchEvent checks only touches that no view consumed.
        if (interceptTouch) {
            hideKeyboardOnTouchOutside(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interceptTouch) {
            hideKeyboardOnTouchOutside(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * False by default, so keyboard hiding applies only to unconsumed touches.
     */
    private boolean interceptTouch;

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }


    /**
     * 触摸到输入框外时隐藏键盘
     *
     * @param event .
     */
    private void hideKeyboardOnTouchOutside(MotionEvent event) {
        // Only ACTION_DOWN is tested, so one gesture triggers at most one hide.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                hideKeyboard();
            }
        }
    }

    /**
     * Compares the focused view's window bounds with the event's x and y, and returns false when
     * no view has focus. Edges count as outside. For a view at left 100, top 200, 300 wide and 50
     * high, only 100 < x < 400 and 200 < y < 250 is inside, so x = 100 is outside.
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //============== Router
    public void openRoute(String url) {
        UrlRouter.openRoute(activity, url);
    }

    public UrlRouter.UrlBuilder routeBuilder(String route) {
        // The builder's open sends this route, plus any params, through UrlRouter.open.
        return new UrlRouter.UrlBuilder(activity).setRoute(route);
    }

}
