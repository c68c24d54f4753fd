/*
 * Builds an alert dialog from texts and listeners set through chained setters, then lays it out in
 * onCreate with the dialog_default_alert layout and the custom_dialog style. A null title, content
 * or button text hides that view. Each visible button gets a small listener class that calls back
 * into this dialog. With no listener given, a click just dismisses the dialog. With a listener
 * given, the click is forwarded with BUTTON_POSITIVE or BUTTON_NEGATIVE, and the dialog stays open
 * unless that listener dismisses it.
 */
package com.ralnorio.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnorio.base.R;
import com.ralnorio.base.util.AmountUtils;

import java.text.DecimalFormat;
import java.text.ParseException;

public class CustomAlertDialog extends Dialog {
	private Context context;

	private String title;
	private String content;
	private String okText;
	private String cancelText;

	private DialogInterface.OnClickListener okListener;
	private DialogInterface.OnClickListener cancelListener;

	public CustomAlertDialog(Context context) {
		super(context, R.style.custom_dialog);
	}

	public CustomAlertDialog setTitle(String title){
		this.title = title;
		return this;
	}

	public CustomAlertDialog setContent(String content){
		this.content = content;
		return this;
	}

	/**
	 * Texts and listeners are read only in onCreate, so set them before the dialog is first shown.
	 * Calls made afterwards do not update the views.
	 */
	public CustomAlertDialog setOkButton(String text, DialogInterface.OnClickListener onClickListener){
		this.okText = text;
		this.okListener = onClickListener;
		return this;
	}

	public CustomAlertDialog setCancelButton(String text, DialogInterface.OnClickListener onClickListener){
		this.cancelText = text;
		this.cancelListener = onClickListener;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default_alert);

		TextView titleTv = findViewById(R.id.alert_title);
		if(title != null){
			titleTv.setText(title);
		} else {
			titleTv.setVisibility(View.GONE);
		}

		TextView contentTv = findViewById(R.id.alert_content);
		if(content != null){
			contentTv.setText(content);
		} else {
			contentTv.setVisibility(View.GONE);
		}

		TextView okTv = findViewById(R.id.ok);
		if(okText != null){
			okTv.setVisibility(View.VISIBLE);
			okTv.setText(okText);
			// The listener is chosen here and fixed. AlertOkListener is used only when okListener
			// is non-null, which is why onPositiveClick can call it without a null check.
			okTv.setOnClickListener(okListener == null ? new AlertOkDismissListener(this) : new AlertOkListener(this));
		} else {
			okTv.setVisibility(View.GONE);
		}

		TextView cancel = findViewById(R.id.cancel);
		if(cancelText != null){
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(cancelText);
			cancel.setOnClickListener(cancelListener == null ? new AlertCancelDismissListener(this) : new AlertCancelListener(this));
		} else {
			cancel.setVisibility(View.GONE);
		}

		TextView titleLine = findViewById(R.id.alert_title_line);
		// The divider line is made visible only when both buttons show. Otherwise its visibility
		// stays as the layout defines it.
		if(okText != null && cancelText != null){
			titleLine.setVisibility(View.VISIBLE);
		}
	}

	final void onPositiveClick(View v) {
		okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Reached only when the OK button has no listener; it closes the dialog without notifying
	 * anyone.
	 */
	final void dismissOnOk(View v){
		dismiss();
	}

	final void onNegativeClick(View v) {
		cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
	}

	final void dismissOnCancel(View v){
		dismiss();
	}

	public static void testFormatAmount(String[] args) throws ParseException {
		String amount = "13,223.";
		String s = "123";
		System.out.println( s.matches("^\\d{1,3}(,\\d{3})*?(\\.(\\d)*)?$"));

		while(!amount.matches("^\\d{1,3}(,\\d{3})*?(\\.(\\d)*)?$")){
			DecimalFormat format = new DecimalFormat("#,##0.00");
			amount = format.format(AmountUtils.parseAmount(amount));
		}

		System.out.println(amount);
	}
}
