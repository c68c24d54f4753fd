/*
 * Runs a verification-code button as a small state machine over four states, each with its own
 * text, colour and background. A click in the init or retry state starts a countdown unless the
 * listener intercepts it; clicks in any other state do nothing. The countdown replaces {count} in
 * the format text once a second, using runnables posted on the view itself, and ends in the retry
 * state. Texts, colours, backgrounds and the count length come from layout attributes when given,
 * otherwise from the field defaults.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralnorio.base.R;

public class SecurityCodeButton extends TextView implements View.OnClickListener {

    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_COUNTING = 2;
    public static final int STATE_RETRY = 3;

    public static final int DEFAULT_COUNT_DOWN = 90;

    /**
     * Holds the value last passed to setState, which does not check it; a value outside the four
     * constants changes nothing on screen and makes clicks do nothing.
     */
    private int state = STATE_INIT;

    private String initText = "点击获取";
    private String loadingText = "获取中...";
    private String countDownFormat = "{count}S";
    private String retryText = "重新获取验证码";

    private int countDownSeconds = DEFAULT_COUNT_DOWN;// 默认90秒倒计时
    private int remainingSeconds = 0;

    private int bgNormalRes;
    private int bgPressedRes;
    // Also the colours of a button built in code, which reads no attributes.
    private int initTextColor = ContextCompat.getColor(getContext(), android.R.color.white);
    private int countDownTextColor = ContextCompat.getColor(getContext(), R.color.color_aeaeae);
    /**
     * The tick currently posted, kept so that a new countdown can remove it.
     */
    private Runnable countDownTick;

    public SecurityCodeButton(Context context) {
        super(context);
        initAttributes(null);
    }

    public SecurityCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SecurityCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * A string attribute left unset reads as null and keeps its field default; an unset background
     * reads as 0, which setState treats as leaving the background alone.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SecurityCodeButton);
            initText = typedArray.getString(R.styleable.SecurityCodeButton_scb_init_text) != null ? typedArray.getString(R.styleable.SecurityCodeButton_scb_init_text) : initText;
            loadingText = typedArray.getString(R.styleable.SecurityCodeButton_scb_loading_text) != null ? typedArray.getString(R.styleable.SecurityCodeButton_scb_loading_text) : loadingText;
            countDownFormat = typedArray.getString(R.styleable.SecurityCodeButton_scb_count_down_text) != null ? typedArray.getString(R.styleable.SecurityCodeButton_scb_count_down_text) : countDownFormat;
            retryText = typedArray.getString(R.styleable.SecurityCodeButton_scb_retry_text) != null ? typedArray.getString(R.styleable.SecurityCodeButton_scb_retry_text) : retryText;
            countDownSeconds = typedArray.getInt(R.styleable.SecurityCodeButton_scb_count_down, DEFAULT_COUNT_DOWN);
            bgNormalRes = typedArray.getResourceId(R.styleable.SecurityCodeButton_scb_bg_normal, 0);
            bgPressedRes = typedArray.getResourceId(R.styleable.SecurityCodeButton_scb_bg_pressed, 0);
            initTextColor = typedArray.getColor(R.styleable.SecurityCodeButton_scb_init_text_color, initTextColor);
            countDownTextColor = typedArray.getColor(R.styleable.SecurityCodeButton_scb_count_down_text_color, countDownTextColor);
            typedArray.recycle();
        }

        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        // Applies the init state last, so the text and colours shown are the ones read above.
        setState(STATE_INIT);
    }

    /**
     * Loading and counting both use the pressed background and the count-down colour, while init
     * and retry use the normal ones. Counting gets its text from startCountDown, not from this
     * method.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case STATE_INIT:
                setTextColor(initTextColor);
                setText(initText);
                if (bgNormalRes != 0) {
                    setBackground(ContextCompat.getDrawable(getContext(), bgNormalRes));
                }
                break;

            case STATE_LOADING:
                setTextColor(countDownTextColor);
                setText(loadingText);
                if (bgPressedRes != 0) {
                    setBackground(ContextCompat.getDrawable(getContext(), bgPressedRes));
                }
                break;

            case STATE_COUNTING:
                setTextColor(countDownTextColor);
                startCountDown();
                if (bgPressedRes != 0) {
                    setBackground(ContextCompat.getDrawable(getContext(), bgPressedRes));
                }
                break;

            case STATE_RETRY:
                setTextColor(initTextColor);
                setText(retryText);
                if (bgNormalRes != 0) {
                    setBackground(ContextCompat.getDrawable(getContext(), bgNormalRes));
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // A listener returning true leaves the state unchanged, so any move forward is left to the
        // caller through setState.
        switch (state) {
            case STATE_INIT:
                if (listener != null && listener.interceptClick()) {
                    return;
                } else {
                    setState(STATE_COUNTING);
                }
                break;
            case STATE_RETRY:
                if (listener != null && listener.interceptClick()) {
                    return;
                } else {
                    setState(STATE_COUNTING);
                }
                break;

            // Loading and counting ignore clicks, so tapping cannot restart a running count.
            default:
                break;

        }
    }

    /**
     * Reads countDownSeconds at each start, so setCountDown affects the next count, not the one
     * running. With 90, the text shows 90S at once, then 89S a second later, down to 1S; the tick
     * that brings it to 0 switches to retry, about 90 seconds after the start.
     */
    private void startCountDown() {
        remainingSeconds = countDownSeconds;
        updateCountDownText();
        // A tick still posted from an earlier run is dropped, so one chain counts at a time.
        removeCallbacks(countDownTick);
        postDelayed(countDownTick = new Runnable() {
            @Override
            public void run() {
                // If the state changed in the meantime, for example through setState, the tick
                // does nothing and the chain stops.
                if (state == STATE_COUNTING) {
                    remainingSeconds--;
                    // A count of zero or less still shows its value for one second and then goes
                    // straight to retry.
                    if (remainingSeconds <= 0) {
                        setState(STATE_RETRY);
                    } else {
                        postDelayed(this, 1000L);
                        updateCountDownText();
                    }
                }
            }
        }, 1000L);
    }

    private void updateCountDownText() {
        setText(countDownFormat.replace("{count}", String.valueOf(remainingSeconds)));
    }


    private OnSecurityCodeListener listener;

    public void setOnSecurityCodeListener(OnSecurityCodeListener listener) {
        this.listener = listener;
    }

    public void setCountDown(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public interface OnSecurityCodeListener {
        /**
         * Returning true cancels the click's move to counting.
         */
        boolean interceptClick();
    }

}
