/*
 * A DialogFragment base that also acts as a LoadingView. Subclasses supply a layout and a theme,
 * and onCreateDialog builds the Dialog, binds views to it and then calls the onDialogCreated hook.
 * Toasts, messages and the loading dialog use the context captured in onAttach. showIn records the
 * instance in a static weak reference so that dismissCurrent can close the dialog most recently
 * shown, and dismissals go through the state-loss-tolerant path.
 */
package com.ralnorio.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.R;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.util.DialogUtils;
import com.ralnorio.base.util.ToastUtil;
import com.ralnorio.base.widget.progressbar.LoadingDialog;

import java.lang.ref.WeakReference;

import rx.functions.Action0;

/**
 * 基础Dialog
 */
@Instrumented
public class BaseDialog extends DialogFragment implements LoadingView {
    /**
     * Assigned only by showIn and held weakly, so this static does not keep a closed dialog alive;
     * until the first showIn it is null, and dismissCurrent's catch logs the resulting exception.
     */
    private static WeakReference<BaseDialog> currentDialog;
    /**
     * Set in onAttach; the toast, message, loading and routing helpers all rely on it being set.
     */
    protected Context context;
    /**
     * Assigned in onCreateDialog; setDimAmount reads its window, so it can only be called after
     * the dialog exists.
     */
    private Dialog dialog;
    private LoadingDialog loadingDialog;

    private Action0 dismissListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    public static void dismissCurrent() {
        try {
            BaseDialog baseDialog = currentDialog.get();
            if (baseDialog != null && baseDialog.isAdded()) {
                baseDialog.dismiss();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is not added; otherwise it dismisses in a way that is
        // still allowed after the host has saved its state.
        if (isAdded())
            dismissAllowingStateLoss();
    }

    /**
     * 取样式id
     */
    @StyleRes
    protected int getThemeResId() {
        return R.style.custom_dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), getThemeResId());
        // A touch outside the dialog does not close it, but back still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        // The base layout id is 0, which is not a usable resource, so subclasses are expected to
        // override getLayoutResId.
        dialog.setContentView(getLayoutResId());
        // Binding runs after setContentView and before onDialogCreated, so the hook can already
        // use the bound views.
        ButterKnife.bind(this, dialog);
        onDialogCreated(dialog);

        return dialog;
    }

    protected void setDimAmount(float dimAmount) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(lp);
    }

    protected void onDialogCreated(Dialog dialog) {
    }

    /**
     * 获取window布局id
     *
     * @return 布局id
     */
    @LayoutRes
    protected int getLayoutResId() {
        return 0;
    }

    public void showIn(FragmentManager fragmentManager) {
        // The call is skipped when the manager is destroyed; otherwise this dialog becomes the one
        // dismissCurrent targets, and every dialog is added under the same tag, "dialog".
        if (!fragmentManager.isDestroyed()) {
            currentDialog = new WeakReference<>(this);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, "dialog");
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtil.showLong(context, msg);
    }

    @Override
    public void showToastRes(@StringRes int msgRes) {
        ToastUtil.show(context, msgRes);
    }

    @Override
    public void showLoading(boolean cancelable) {
        // Created on first use and reused afterwards; the cancelable flag applies only when the
        // dialog is not already showing, so a second call while it is visible changes nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            VdsAgent.showDialog(loadingDialog);
        }
    }

    @Override
    public void showUncancelableLoading() {
        showLoading(false);
    }

    @Override
    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                // Clearing the reference makes the next showLoading build a fresh dialog; if
                // dismiss throws, the old reference is kept.
                loadingDialog = null;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        DialogUtils.showMessage(context, message);
    }

    public void hideKeyboard() {
        // After the keyboard is hidden, the focused view's parent is made focusable and takes
        // focus, so the input field loses focus.
        if (getDialog() != null && getDialog().getCurrentFocus() != null) {
            View view = getDialog().getCurrentFocus();
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (view.getParent() instanceof View) {
                ((View) view.getParent()).setFocusableInTouchMode(true);
                ((View) view.getParent()).setFocusable(true);
                ((View) view.getParent()).requestFocus();
            }
        }
    }

    public UrlRouter.UrlBuilder routeBuilder(String url) {
        return new UrlRouter.UrlBuilder(context).setRoute(url);
    }

    public void openRoute(String url) {
        UrlRouter.openRoute(context, url);
    }

    /**
     * Creates and attaches an empty arguments bundle when none exists, so later calls return that
     * same bundle.
     */
    protected Bundle ensureArguments() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        return bundle;
    }

    /**
     * Returns this for chaining; passing null removes the listener.
     */
    public BaseDialog setOnDismissListener(@Nullable Action0 listener) {
        dismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has handled the dismissal.
        if (dismissListener != null) {
            dismissListener.call();
        }
    }
}
