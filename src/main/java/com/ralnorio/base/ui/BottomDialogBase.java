/*
 * Bottom sheet dialog that wraps a subclass's layout in a shared container with a hidden title
 * bar, a close button and a back button, and opens it at full screen height. A subclass names its
 * layout through getContentLayoutId. The constructor inflates that layout through the overridden
 * setContentView and then binds ButterKnife fields, so the title, back and close setters work only
 * after the container exists. The class also implements LoadingView: it forwards toasts, messages
 * and routes to utility classes with the activity as context, and keeps one lazily created loading
 * dialog.
 */
package com.ralnorio.base.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.elvishew.xlog.XLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.R;
import com.ralnorio.base.UrlRouter;
import com.ralnorio.base.mvp2.LoadingView;
import com.ralnorio.base.util.DialogUtils;
import com.ralnorio.base.util.ToastUtil;
import com.ralnorio.base.util.ViewUtils;
import com.ralnorio.base.widget.progressbar.LoadingDialog;

@Instrumented
public class BottomDialogBase extends BottomSheetDialog implements LoadingView {
	private View closeButton;

	private TextView titleView;
	private View titleLayout;
	private View titleLine;

	private View backButton;

	/**
	 * The activity passed to the constructor; setContentView casts it back to Activity when
	 * content adjustment is on.
	 */
	protected Context context;
	private View sheetView;
	private View rootView;

	private ValueAnimator animator;
	private ValueAnimator slideAnimator;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onDialogCreated is the subclass hook that runs after the platform's onCreate.
		onDialogCreated(this);
	}

	protected void onDialogCreated(BottomDialogBase dialog){

	}

	public BottomDialogBase(@NonNull Activity activity) {
		super(activity, R.style.BottomDialog);
		this.context = activity;
		// Called while this constructor runs, so an override must not rely on subclass fields set
		// in the subclass constructor; 0 or less skips inflation and binding.
		int layoutId = getContentLayoutId();
		if(layoutId > 0) {
			setContentView(layoutId);
			// Binding follows setContentView because the views must already be in the dialog for
			// ButterKnife to find them.
			ButterKnife.bind(this);
		}
	}

	/**
	 * 返回dialog内容布局
	 */
	protected int getContentLayoutId() {
		return 0;
	}

	private static int getStatusBarHeight(Context context) {
		Resources r = context.getResources();
		int resourceId = r.getIdentifier("status_bar_height",
				"dimen", "android");
		return resourceId > 0 ? r.getDimensionPixelSize(resourceId)
				: 0;
	}

	@Override
	public void setContentView(@LayoutRes int layoutResId) {
		final ViewGroup newContentView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_bottom_container, null);
		closeButton = newContentView.findViewById(R.id.dbc_close);
		titleLayout = newContentView.findViewById(R.id.dbc_title_layout);
		titleLine = newContentView.findViewById(R.id.dbc_title_line);
		// The title row and its line stay hidden until setTitle makes them visible.
		titleLayout.setVisibility(View.GONE);
		titleLine.setVisibility(View.GONE);
		titleView = newContentView.findViewById(R.id.dbc_title);
		closeButton.setOnClickListener(new DialogCloseListener(this));
		backButton = newContentView.findViewById(R.id.dbc_back);
		// Passing the container as root attaches the subclass layout inside it, after the shared
		// views.
		getLayoutInflater().inflate(layoutResId, newContentView);
		super.setContentView(newContentView);
		// The container's parent is the sheet view created by BottomSheetDialog; clearing its
		// background leaves only the container's own background visible.
		sheetView = (View) newContentView.getParent();
		sheetView.setBackgroundColor(Color.TRANSPARENT);
		BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(sheetView);
		// A peek height equal to the screen height makes the sheet open fully rather than part
		// way.
		sheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight());
		rootView = (View) sheetView.getParent();
		newContentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					hideKeyboard();
					// Only touches that no child consumed reach this listener; a tap on blank
					// space hides the keyboard, and the true result consumes the gesture.
					return true;
				}
				return false;
			}
		});
		if(shouldAdjustContent()){
			// The inflated layout must contain dialog_content, and the context must be an
			// Activity, which the constructor's parameter type ensures.
			new ViewUtils((Activity)context, findViewById(R.id.dialog_content),getAdjustHeight());
		}
	}

	final void onCloseButtonClick(View view) {
		// Reached through DialogCloseListener; the onClose hook runs before the dialog goes away.
		onClose();
		dismiss();
	}

	protected boolean shouldAdjustContent() {
		return false;
	}

	protected int getAdjustHeight() {
		// 150 dp converted to pixels for the screen's density.
		return ConvertUtils.dp2px(150f);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Needs the container from setContentView; before that, titleView is null.
		titleView.setText(title);
		titleLayout.setVisibility(View.VISIBLE);
		titleLine.setVisibility(View.VISIBLE);
	}

	public void setBackClickListener(View.OnClickListener click) {
		backButton.setOnClickListener(click);
	}

	public void onClose() {

	}

	public void setBackVisible(boolean visible) {
		backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCloseVisible(boolean visible) {
		closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		try {
			// Any exception from the platform dismiss is logged and swallowed, so callers never
			// see it.
			super.dismiss();
		}catch (Exception e){
			XLog.e(e);
		}

	}

	private void slideIn() {
		float toY = 0;
		float fromY = sheetView.getHeight();
		if (animator != null && animator.isRunning()) {
			animator.end();
		}

		if (slideAnimator != null && slideAnimator.isRunning()) {
			return;
		}
		slideAnimator = ValueAnimator.ofFloat(fromY, toY);

		slideAnimator.addUpdateListener(animation -> {
			sheetView.setTranslationY((Float) animation.getAnimatedValue());
			float alpha = animation.getAnimatedFraction();
			rootView.setBackgroundColor(Color.argb((int) (127.0f * alpha), 0, 0, 0));
		});
		slideAnimator.setInterpolator(PathInterpolatorCompat.create(0.1f, 0.8f, 0.2f, 1.0f));
		slideAnimator.setDuration(500);
		slideAnimator.start();
	}

	@Override
	public void showToast(String text) {
		ToastUtil.show(context, text);
	}

	@Override
	public void showLongToast(String text) {
		ToastUtil.showLong(context, text);
	}

	@Override
	public void showToastRes(int textRes) {
		ToastUtil.show(context, textRes);
	}

	@Override
	public void showLoading(boolean cancelable) {
		// Created once and reused while it is showing; dismissLoading drops it, so the next call
		// builds a new one.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		if (!loadingDialog.isShowing()) {
			// The cancelable flag is applied only when the dialog is about to be shown; a call
			// while it is already showing changes nothing.
			loadingDialog.setCancelable(cancelable);
			if (!(loadingDialog instanceof Dialog)) {
				loadingDialog.show();
			}else {
				VdsAgent.showDialog(loadingDialog);
			}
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
				// Cleared only after a successful dismiss; if dismiss throws, the reference stays
				// and isLoading keeps asking that dialog.
				loadingDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void hideKeyboard() {
		// getCurrentFocus returns null when no view in the dialog has focus, and then nothing
		// happens.
		View v = getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Making the parent focusable and requesting focus pulls focus off the field, so it
			// does not keep the cursor after the keyboard closes.
			if (v.getParent() instanceof View) {
				((View) v.getParent()).setFocusableInTouchMode(true);
				((View) v.getParent()).setFocusable(true);
				((View) v.getParent()).requestFocus();
			}

		}
	}

	private boolean isTouchOutside(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	@Override
	public void showMessage(String message) {
		DialogUtils.showMessage(context, message);
	}

	public UrlRouter.UrlBuilder routeBuilder(String route){
		return new UrlRouter.UrlBuilder(context)
				.setRoute(route);
	}

	public void openRoute(String route) {
		UrlRouter.openRoute(context, route);
	}

	public BottomSheetDialog setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {

		super.setOnDismissListener(listener);

		// Returns this so the call can be chained.
		return this;
	}
}
