/*
 * An EditText for amounts that groups thousands with commas, keeps at most two decimals and
 * reports the number. initTextWatcher attaches MoneyTextWatcher and a digits-and-point key
 * listener. The watcher rewrites the text in afterTextChanged, and each setText re-enters it. It
 * then passes the text, with commas removed, as a double to the listener set by
 * setEditTextListener.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elvishew.xlog.XLog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.util.MoneyUtils;

public class MoneyEditText extends android.widget.EditText{

    /**
     * Called by the watcher after every change, including the changes the watcher makes itself.
     */
    private MoneyChangeListener valueListener;

    public MoneyEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher();
    }


    private void initTextWatcher() {
      addTextChangedListener(new MoneyTextWatcher(this));
      // Only digits and one '.' can be typed; commas come only from formatting.
      setKeyListener(DigitsKeyListener.getInstance(false, true));
    }


    public void setEditTextListener(MoneyChangeListener editTextListener) {
        this.valueListener = editTextListener;
    }

    @Instrumented
    public class MoneyTextWatcher implements TextWatcher {
        private  EditText editText;

        public MoneyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Short text skips grouping but still goes through the decimal cut and the value
            // report below.
            if (text.length() > 3 ) {
                // Text already grouped, like "1,234.5" or ".5", is kept. Anything else over 3 chars
                // is stripped of commas and regrouped, the caret after as many digits as before.
                if (!text.matches("^(\\d{1,3}(,\\d{3})*?)?(\\.(\\d)*)?$")){
                    // Counts the digits before the caret, ignoring commas, e.g. "12345" with the
                    // caret at the end gives 5.
                    int digits = text.substring(0, getSelectionEnd()).replace(",", "").length();
                    text = text.replace(",", "");
                    String grouped = MoneyUtils.formatThousands(text);
                    // Each setText re-enters this watcher, which may trim the decimals.
                    setText("");
                    setText(grouped);
                    int caret = 0;
                    // Walks the grouped text until that many non-comma chars have passed; e.g. 5
                    // digits in "12,345" gives caret 6.
                    for (int n = 0; n < digits; caret++) {
                        if (grouped.charAt(caret) != ',') n++;
                    }
                    setSelection(Math.min(caret, VdsAgent.trackEditTextSilent(editText).length()));
                }
            }
            int index = text.indexOf('.');
            // Past two decimals the text is cut, e.g. "1.234" becomes "1.23".
            if (index >= 0 && (text.length() - index > 2)) {
                String cent = text.substring(index + 1);
                if (cent != null && cent.length() > 2) {
                    text = text
                            .substring(0, text.length() - (cent.length() - 2));
                    editText.setText(text);
                    // After the cut the caret goes to the end of the text.
                    editText.setSelection(VdsAgent.trackEditTextSilent(editText).length());
                }
            }


            if (valueListener != null) {
                double value = 0d;
                String valueStr = VdsAgent.trackEditTextSilent(editText).toString().replace(",", "");
                // Empty text or a lone "." is reported as 0; anything else goes straight to
                // parseDouble.
                if (TextUtils.isEmpty(valueStr) || valueStr.equals(".")) {
                    valueStr = "0";
                }
                value = Double.parseDouble(valueStr);
                valueListener.onValueChanged(value);
            }
        }
    }

    public interface MoneyChangeListener {
        void onValueChanged(double value);
    }


    InputFilter moneyFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = null;
            if (!"".equals(source.toString())) {
                String destText = dest.toString().replace(",", "");
                if (!destText.equals("") && !destText.equals(".")) {
                    text = destText + source;
                    text = text.toString().replace(",", "");
                    text= MoneyUtils.formatThousands(text);
                    setText("");
                    setText(text);
                    setSelection(text.length());
                    int index = text.indexOf('.');
                    if (index > 0 && (text.length() - index > 2)) {
                        String cent = text.substring(index + 1);
                        if (cent != null && cent.length() > 2) {
                            setText(text
                                    .substring(0, text.length() - (cent.length() - 2)));
                            setSelection(VdsAgent.trackEditTextSilent(MoneyEditText.this).length());
                        }
                    }
                    XLog.d(VdsAgent.trackEditTextSilent(MoneyEditText.this).toString());
                }

            }
            return text;
        }
    };

}
