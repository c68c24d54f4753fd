package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.ralnorio.base.R;

/**
 * One row of a form or settings list: a title on the left and the content after it. The content
 * is an EditText when cl_editable is set, else a TextView aligned to the right. Tapping an
 * editable row puts the cursor in its content.
 */
public class CellLayout extends LinearLayout {

    private final TextView contentView;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout);
        TextView titleView = new TextView(context);
        titleView.setText(a.getString(R.styleable.CellLayout_cl_title));
        titleView.setTextSize(15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.cell_title));
        titleView.setPadding(0, 0, ConvertUtils.dp2px(15), 0);
        addView(titleView);

        if (a.getBoolean(R.styleable.CellLayout_cl_editable, false)) {
            contentView = new EditText(context);
            contentView.setInputType(a.getInt(R.styleable.CellLayout_android_inputType, InputType.TYPE_CLASS_TEXT));
            contentView.setBackground(null);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.cell_title));
        } else {
            contentView = new TextView(context);
            contentView.setGravity(Gravity.END);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.cell_content));
        }
        contentView.setTextSize(15);
        contentView.setHint(a.getString(R.styleable.CellLayout_cl_hint));
        contentView.setText(a.getString(R.styleable.CellLayout_cl_content));
        a.recycle();
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new CellLayoutClickListener(this));
        if (isPhone()) {
            contentView.addTextChangedListener(new PhoneFormatWatcher());
        }
    }

    private boolean isPhone() {
        return (contentView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE;
    }

    /**
     * Shows a phone number as it is typed in groups of 3, 4 and 4 digits: "139 1234 5678".
     */
    private static class PhoneFormatWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            StringBuilder number = new StringBuilder(s.toString().replace(" ", ""));
            if (number.length() > 7) {
                number.insert(7, ' ');
            }
            if (number.length() > 3) {
                number.insert(3, ' ');
            }
            if (!number.toString().contentEquals(s)) {
                s.replace(0, s.length(), number);
            }
        }
    }

    /**
     * The content's view: an EditText in an editable row.
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * A phone row gives its number without the spaces it shows.
     */
    public String getContentText() {
        String text = contentView.getText().toString();
        return isPhone() ? text.replace(" ", "") : text;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * A listener set on the row afterwards, as on the settings rows, replaces this one.
     */
    final void onCellClick(View view) {
        if (contentView instanceof EditText) {
            KeyboardUtils.showSoftInput(contentView);
        }
    }
}
