/*
 * Builds a horizontal row of a check box and two coloured link TextViews from the AgreementView
 * styleable attributes read in the constructor. The link texts come from av_first_text and
 * av_second_text. The targets come from av_first_link and av_second_link and are kept in fields.
 * Link clicks arrive through the package-private listener classes and open the stored target
 * through UrlRouter. onAgreementCheckedChanged passes a check change on to the listener a caller
 * may set.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnorio.base.R;
import com.ralnorio.base.UrlRouter;

/**
 * A check box with "I agree to" and two agreement links, e.g. 我已阅读并同意《用户协议》《隐私政策》.
 * Each link opens its page through UrlRouter.
 */
public class AgreementView extends LinearLayout {

    private final CheckBox checkBox;
    private String firstLink;
    private String secondLink;
    /**
     * Null until setOnCheckedChangeListener is called; while it is null, onAgreementCheckedChanged
     * does nothing.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The TypedArray must stay open until every attribute has been read, so recycle is the
        // last step.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AgreementView);
        checkBox = new CheckBox(context);
        checkBox.setText(a.getString(R.styleable.AgreementView_av_text));
        checkBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        addView(checkBox);
        // Both links are added after the check box, so the row reads box, first link, second link.
        addView(link(a.getString(R.styleable.AgreementView_av_first_text), new AgreementFirstLinkListener(this)));
        addView(link(a.getString(R.styleable.AgreementView_av_second_text), new AgreementSecondLinkListener(this)));
        firstLink = a.getString(R.styleable.AgreementView_av_first_link);
        secondLink = a.getString(R.styleable.AgreementView_av_second_link);
        a.recycle();
    }

    private TextView link(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.base_color));
        view.setOnClickListener(listener);
        return view;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    void onAgreementCheckedChanged(CompoundButton view, boolean checked) {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(view, checked);
        }
    }

    void onFirstLinkClick(View view) {
        UrlRouter.open(getContext(), firstLink);
    }

    void onSecondLinkClick(View view) {
        UrlRouter.open(getContext(), secondLink);
    }
}
