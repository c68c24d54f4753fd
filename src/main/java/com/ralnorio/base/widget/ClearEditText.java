/*
 * An EditText that draws a clear icon near its right edge while it holds text and, for password
 * input types, a show/hide toggle beside it. init loads the icons and registers the view with the
 * superclass as its own touch, focus and text listener. Because of that, the public touch and
 * focus setters only store delegates, which onTouch and onFocusChange forward to. onSizeChanged
 * places the icons and widens the right padding so text stops before them. onDraw paints the icons
 * from clearIconShown and the current input type, and taps inside an icon's bounds run its action
 * instead of reaching the delegate.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnorio.base.R;

@Instrumented
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable passwordHideIcon;  //隐藏密码
    private Drawable passwordShowIcon;  //显示密码

    private Drawable clearIcon;  //清空icon

    /**
     * Only updatePasswordMode assigns this, and only to true, so once set it stays set for the
     * life of the view.
     */
    private boolean passwordMode;
    /**
     * Read by onDraw; kept in step with whether the text is non-empty.
     */
    private boolean clearIconShown;

    /**
     * Outside listeners are held here because the view itself is the one registered with the
     * superclass.
     */
    private OnFocusChangeListener focusListener;
    /**
     * Captured before any setPadding call so each onSizeChanged adds icon space to the layout's
     * own padding rather than to padding it already widened.
     */
    private int basePaddingRight;
    private OnTouchListener touchListener;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        basePaddingRight = getPaddingRight();
        passwordShowIcon = ContextCompat.getDrawable(context, R.drawable.ic_input_password_show);
        passwordHideIcon = ContextCompat.getDrawable(context, R.drawable.ic_input_password_hide);
        // Bounds are square, using the intrinsic height for both sides; the hide icon gets a copy
        // of these bounds in onSizeChanged.
        passwordShowIcon.setBounds(0, 0, passwordShowIcon.getIntrinsicHeight(), passwordShowIcon.getIntrinsicHeight());

        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_input_clear);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), clearIcon.getIntrinsicHeight());

        //检测是否密码模式
        updatePasswordMode();
        setClearIconVisible(false);

        // The super setters are needed here because this class's own setters only store delegates.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final int margin = dpToPx(10);

        // With w = 300, a 24 px icon and a 10 px margin, x = 266; y is half the leftover height,
        // centring the icon.
        int x = w - clearIcon.getIntrinsicWidth() - margin;
        int y = (h - clearIcon.getIntrinsicHeight()) / 2;
        // The icon is put margin px from the right edge, centred vertically.
        clearIcon.getBounds().offsetTo(x, y);

        int paddingRight = clearIcon.getIntrinsicWidth() + margin;

        if (passwordMode) {
            passwordShowIcon.getBounds().offsetTo(x, y);
            passwordHideIcon.setBounds(passwordShowIcon.getBounds());

            // In password mode the toggle takes the rightmost slot, so the clear icon moves left
            // by one toggle width plus margin and the padding grows by the same amount.
            clearIcon.getBounds().offset(-(passwordShowIcon.getIntrinsicWidth() + margin), 0);
            paddingRight += margin + passwordShowIcon.getIntrinsicWidth();
        }

        //增加右边距的宽度
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight + basePaddingRight, getPaddingBottom());
    }

    private int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    private void updatePasswordMode() {
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD also contains this bit, so switching to the visible
        // type keeps password mode on.
        if ((getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0) {
            passwordMode = true;
        }
    }

    private boolean isPasswordVisible() {
        // Exact match: any extra flag in the input type makes this false, and onDraw then shows
        // the hide icon.
        return getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);

        updatePasswordMode();
        // Changing the input type can show the clear icon when text is present but never hides it.
        if (VdsAgent.trackEditTextSilent(this).length() > 0) {
            setClearIconVisible(true);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consume = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Any event inside an icon is consumed, so the delegate never sees it; the icon's action
        // runs only on ACTION_UP.
        if (passwordMode && passwordShowIcon.getBounds().contains(x, y)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The caret is saved before the input-type swap and put back after it.
                int selection = getSelectionEnd();
                if (isPasswordVisible()) {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    setInputType(
                            InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                setSelection(selection);
            }
            consume = true;
        } else if (clearIcon.getBounds().contains(x, y)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Emptying the text fires onTextChanged, which hides the clear icon.
                setError(null);
                setText("");
            }
            consume = true;
        } else if (touchListener != null) {
            consume = touchListener.onTouch(view, event);
        }

        return consume;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * 设置清除图标是否显示
     */
    private void setClearIconVisible(boolean visible) {
        clearIconShown = visible;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Shifting by the scroll offset keeps the icons at the same place on screen while long
        // text scrolls.
        canvas.translate(getScrollX(), getScrollY());

        if (clearIconShown) {
            clearIcon.draw(canvas);
        }

        if (passwordMode) {
            if (isPasswordVisible()) {
                passwordShowIcon.draw(canvas);
            } else {
                passwordHideIcon.draw(canvas);
            }
        }

        canvas.restore();
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pressed while the keyboard is up drops focus before the IME handles the key.
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
