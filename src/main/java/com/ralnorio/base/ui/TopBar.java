/*
 * A fixed-height title bar built entirely in code, with no layout file. initViews places a left
 * icon, a horizontally centred title, a right icon and a bottom divider inside a white FrameLayout
 * 48dp high. The order in which they are added sets their drawing order. setRightText adds a
 * further TextView each time it is called, and the remaining methods reach into these child views
 * or toggle their visibility.
 */
package com.ralnorio.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralnorio.base.R;

/**
 * 自定义标题栏
 */
public class TopBar extends FrameLayout {
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleView;
    private TextView rightTextView;
    private View divider;
    /**
     * The bar height in pixels for 48dp; it sizes the bar itself, the title and the right text,
     * and getTopBarHeight returns it.
     */
    private int barHeight;

    public TopBar(Context context) {
        super(context);
        initViews();
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        barHeight = ConvertUtils.dp2px(48);
        int padding = ConvertUtils.dp2px(10);
        int edgePadding = ConvertUtils.dp2px(8);
        // These params survive only when the bar is added without params of its own; inflation
        // from a layout file or an addView call that passes params replaces them.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        this.setBackgroundColor(Color.WHITE);
        leftButton = new ImageView(getContext());
        // The outer edge gets 8dp and the other sides 10dp, which enlarges the tap area around the
        // icon.
        leftButton.setPadding(edgePadding, padding, padding, padding);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT;
        leftButton.setLayoutParams(lp);

        rightButton = new ImageView(getContext());
        rightButton.setPadding(padding, padding, edgePadding, padding);
        LayoutParams rp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.gravity = Gravity.RIGHT;
        rightButton.setLayoutParams(rp);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#383838"));
        titleView.setSingleLine();
        // A single line capped at 12 ems and ellipsized at the end, so a long title is truncated
        // with an ellipsis rather than overlapping the buttons.
        titleView.setMaxEms(12);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is as tall as the bar, so centre gravity also centres the text vertically.
        LayoutParams tp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        tp.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(tp);

        divider = new View(getContext());
        // dp2px returns an int, so 0.6dp rounds to 1px at density 2 and to 2px at density 3.
        LayoutParams dp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(0.6f));
        dp.gravity = Gravity.BOTTOM;
        divider.setLayoutParams(dp);
        divider.setBackgroundColor(getResources().getColor(R.color.top_bar_divider));
        // Children draw in the order they are added, so the divider sits on top of the others and
        // any right text added later sits over the right icon.
        addView(leftButton);
        addView(titleView);
        addView(rightButton);
        addView(divider);
    }

    public void setTitle(int titleResId) {
        // Resolves the string resource and passes it to the String overload.
        setTitle(getResources().getString(titleResId));
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    public void setLeftIcon(int left, OnClickListener listener) {
        leftButton.setImageResource(left);
        leftButton.setOnClickListener(listener);
    }

    public void setRightIcon(int right, OnClickListener listener) {
        rightButton.setImageResource(right);
        rightButton.setOnClickListener(listener);
    }

    public void setRightText(String rightStr, OnClickListener listener) {
        // Each call adds another TextView and keeps only the newest in rightTextView; earlier ones
        // stay in the layout.
        rightTextView = new TextView(getContext());
        rightTextView.setOnClickListener(listener);
        rightTextView.setText(rightStr);
        rightTextView.setGravity(Gravity.CENTER);
        // This size is in sp, the default unit, whereas the title uses dip.
        rightTextView.setTextSize(13);
        rightTextView.setTextColor(Color.parseColor("#4f515e"));
        rightTextView.setPadding(0, 0, ConvertUtils.dp2px(15), 0);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        lp.gravity = Gravity.RIGHT;
        addView(rightTextView, lp);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setTopBarBg(int color) {
        // Takes a color resource id, not a color value.
        this.setBackgroundColor(getResources().getColor(color));
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void hideDivider() {
        this.divider.setVisibility(GONE);
    }

    public ImageView getLeftImageView() {
        return leftButton;
    }

    public ImageView getRightImageView() {
        return rightButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public void setDividerVisible(boolean visible) {
        // Unlike hideDivider, this can show the divider again.
        this.divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getTopBarHeight() {
        return barHeight;
    }
}
