/*
 * An amount field that uses KeyBoardNumberDialog instead of the system keyboard and formats its
 * text with AmountTextWatcher. Each touch makes the view unfocusable, which keeps the system
 * keyboard closed. On ACTION_UP, showNumberKeyboard makes it focusable again, requests focus and
 * shows the dialog with this view as the key listener. onKeyClick then edits the text at the
 * caret. setHost must be called before the first tap, because the dialog is shown through the
 * host's fragment manager.
 */
package com.ralnorio.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.util.ViewFocusUtils;

@Instrumented
public class EditView extends android.widget.EditText implements KeyBoardNumberDialog.OnKeyClickListener{

    private Context context;
    private NumberChangeListener editTextListener;
    private AmountTextWatcher amountTextWatcher;
    /**
     * Source of the fragment manager in showNumberKeyboard; null here fails on the first tap.
     */
    private BaseActivity host;

    public EditView(Context context) {
        this(context,null);
    }

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupTextWatcher();
    }


    public void setHost(BaseActivity host){
        this.host = host;
    }

    /**
     * 格式化为金额
     */
    private void setupTextWatcher() {
        amountTextWatcher = new AmountTextWatcher(this);
        addTextChangedListener(amountTextWatcher);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hidden on both attach and detach so the system keyboard stays away from this field.
        ViewFocusUtils.hideSoftInput(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ViewFocusUtils.hideSoftInput(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Focusability is dropped on every event; showNumberKeyboard turns it back on before
        // requesting focus.
        setFocusable(false);//禁止编辑
        setFocusableInTouchMode(false);
        //通过判断控件的Action使得只执行一次
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(!((Object) this instanceof Dialog))  {
                showNumberKeyboard();
            }else{
                VdsAgent.showDialog((Dialog) (Object) this);
            }
        }
        // Returning true claims the whole gesture for this view.
        return true;
    }

    public void showNumberKeyboard(){
        ViewFocusUtils.hideSoftInput(this);
        setFocusable(true);//启用编辑
        setFocusableInTouchMode(true);
        //获取焦点
        requestFocus();
        KeyBoardNumberDialog dialog = new KeyBoardNumberDialog();
        dialog.setOnKeyClickListener(this);
        dialog.showIn(host.getSupportFragmentManager());
    }

    @Override
    public void onKeyClick(int key) {
        Editable editable = VdsAgent.trackEditTextSilent(this);  //获得文字框
        // Keys act at the selection start: delete removes the one char before it and other keys
        // insert there, leaving any selected range in place.
        int start = getSelectionStart();
        switch (key) {
            case KeyBoardNumberDialog.KEY_DELETE:    //回退键
                if (editable != null && editable.length() > 0) {
                    // At position 0 there is nothing before the caret, so delete does nothing.
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                break;
            default:  //直接输出
                // Any other key code is inserted as the char with that code, e.g. 49 inserts '1'.
                editable.insert(start, Character.toString((char) key));
        }
    }


    /**
     * Strips commas, cuts decimals past two and rejects inserts that make the integer part longer
     * than 8 digits. beforeTextChanged records the text and caret, and afterTextChanged writes the
     * result. updating stays true while it writes, so its own setText calls are not processed
     * again.
     */
    @Instrumented
    public static class AmountTextWatcher implements TextWatcher {


        private EditText editText;
        private NumberChangeListener valueListener;

        /**
         * Text before the edit, put back when an insert is rejected.
         */
        private String previous;
        /**
         * True when the edit inserts at least as many chars as it removes.
         */
        private boolean adding;
        private boolean updating;
        /**
         * Expected caret after the edit: start for a deletion, start + after for an insert.
         */
        private int selection;
        /**
         * Start of the edit; the caret used when an insert is rejected.
         */
        private int caretPt;

        public AmountTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void setValueListener(NumberChangeListener listener) {
            this.valueListener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Skipped during the watcher's own writes so only the user's edit is recorded.
            if (!updating) {
                previous = s.toString();
                adding = false;
                if (count > after) {
                    selection = start;
                } else {
                    selection = start + after;
                    adding = true;
                }
                caretPt = start;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!updating) {
                updating = true;
                boolean invalid = false;
                String text = s.toString();
                // Text of 3 chars or fewer is left as typed; only its value is reported.
                if (text.length() > 3) {
                    int oldLen = text.length();
                    text = text.replace(",", "");

                    int index = text.indexOf('.');
                    // e.g. "12.3456" has index 2 and cents "3456", which is cut by 2 chars to
                    // "12.34".
                    if (index >= 0 && (text.length() - index > 2)) {
                        String cent = text.substring(index + 1);
                        if (cent != null && cent.length() > 2) {
                            text = text
                                    .substring(0, text.length() - (cent.length() - 2));
                        }
                    }
                    int selPt = selection;
                    if (adding) {
                        // e.g. adding a digit to "12345678" gives 9 integer digits, so the
                        // previous text comes back and the caret returns to the edit start.
                        String check = (index >= 0) ? text.substring(0, index) : text;
                        if (check.length() > 8) {
                            text = previous;
                            invalid = true;
                            selPt = caretPt;
                        }
                    }
                    if (invalid) {
                        // 整数部分超过 8 位时恢复原来的文字
                        editText.setText(text);
                    } else {
                        int digitsAdded = 0;
                        // A deletion that leaves more than 8 digits and no point keeps only the
                        // first 8.
                        if (!adding && index < 0 && text.length() > 8) {
                            digitsAdded = text.length() - 8;
                            text = text.substring(0, 8);
                        }
                        // add is measured against the length before commas were stripped. For
                        // inserts, only growth moves the caret forward; for deletions, only
                        // shrinkage moves it back. e.g. deleting from "1,234" to "1,34" and
                        // stripping to "134" gives add = 3 - 4 = -1.
                        int add = text.length() - oldLen;
                        if (adding) {
                            if (add > 0) {
                                selPt += add;
                            }
                        }
                        if (!adding) {
                            if (add < 0) {
                                selPt += add;
                            }
                        }
                        selPt += digitsAdded;
                        editText.setText(text);
                    }
                    // Clamped to the written text's length and to 0 so setSelection gets a valid
                    // index.
                    if (selPt > VdsAgent.trackEditTextSilent(editText).toString().length()) {
                        selPt = VdsAgent.trackEditTextSilent(editText).toString().length();
                    }
                    if (selPt < 0) {
                        selPt = 0;
                    }
                    editText.setSelection(selPt);
                }
                if (valueListener != null) {
                    double value = 0d;
                    String valueStr = VdsAgent.trackEditTextSilent(editText).toString().replace(",", "");
                    // Empty text, "." or a leading point is reported as 0 so parseDouble always
                    // gets a number.
                    if (TextUtils.isEmpty(valueStr) || valueStr.equals(".") || valueStr.startsWith(".")) {
                        valueStr = "0";
                    }
                    value = Double.parseDouble(valueStr);
                    valueListener.onValueChanged(value);
                }
                // Cleared last so the next user edit is processed again.
                updating = false;
            }
        }
    }


    public interface NumberChangeListener {

        void onValueChanged(double value);
    }

    /**
     * Also handed to the watcher, which is the one that calls it.
     */
    public void setEditTextListener(NumberChangeListener editTextListener) {
        this.editTextListener = editTextListener;
        amountTextWatcher.setValueListener(editTextListener);
    }
}
