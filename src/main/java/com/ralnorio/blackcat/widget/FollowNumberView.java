/*
 * Draws a count followed by a fixed label, and animates single steps of the count by rolling only
 * the characters that changed. setNumberInternal turns the count into text, and setText splits
 * that text into one measured DigitItem per character. increment and decrement compare the old
 * characters with the new ones, put the differing tails into leavingDigits and enteringDigits, and
 * animate progress from 0 toward 1. progress drives both drawing and measuring: the rolling rows
 * slide by one text height and cross-fade, while the label offset and the measured width move from
 * the previous text width to the new one. setNumber jumps to a value without animation, and state
 * restore uses it.
 */
package com.ralnorio.blackcat.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralnorio.base.util.AmountUtils;
import com.ralnorio.blackcat.R;

import java.util.ArrayList;
import java.util.List;

public class FollowNumberView extends View {

    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;

    private Paint paint;
    private Paint.FontMetrics fontMetrics;

    private int number;
    private List<DigitItem> currentDigits = new ArrayList<>(); // 数字列表
    /**
     * Holds the characters drawn on the upper row of the rolling pair. The list is refilled on the
     * next step, not when an animation ends.
     */
    private List<DigitItem> leavingDigits = new ArrayList<>();
    /**
     * Holds the characters drawn one text height below leavingDigits.
     */
    private List<DigitItem> enteringDigits = new ArrayList<>();

    private float textWidth; // 数字宽度
    private float textHeight; // 文字高度
    private float previousWidth; // 之前宽度
    /**
     * Runs from 0 to 1 during a roll, and 1 means settled. It starts at 1 so that measuring and
     * drawing use the full text width before any animation.
     */
    private float progress = 1;
    private String label = "人追踪";
    private String unitText = "万";

    private boolean widthSettled; // 是否完成宽度控制
    /**
     * Holds DIRECTION_UP or DIRECTION_DOWN and decides which way the rolling pair travels in
     * onDraw.
     */
    private int direction;
    private ObjectAnimator animator;

    public FollowNumberView(Context context) {
        super(context);
        initView(null);
    }

    public FollowNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public FollowNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // styleable indices: 0 = text size, 1 = text color, 2 = text
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FollowNumberView);
        // Colour and size go on the paint before android:text is parsed, because DigitItem
        // measures each character with this paint when setNumber builds the digits.
        paint.setColor(a.getColor(R.styleable.FollowNumberView_android_textColor, Color.BLACK));
        paint.setTextSize(
                a.getDimensionPixelSize(R.styleable.FollowNumberView_android_textSize,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics())));
        CharSequence text = a.getText(R.styleable.FollowNumberView_android_text);
        if (text != null) {
            try {
                // Non-numeric android:text is ignored, which leaves the count at 0 with no digits,
                // so only the label is drawn.
                int number = Integer.parseInt(text.toString());
                setNumber(number);
            } catch (NumberFormatException e) {
            }
        }

        a.recycle();
        fontMetrics = paint.getFontMetrics();
        // This is the full line height from top to bottom. It serves as the measured content
        // height and as the distance a rolling row travels.
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the count is saved. Restore passes it to setNumber, so the value reappears without
        // animation.
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new FollowNumberView.SavedState(parcelable);
        ss.value = number;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        FollowNumberView.SavedState ss = (FollowNumberView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setNumber(ss.value);
    }

    /**
     * 减
     */
    public void decrement() {
        // Counts above 10000 are left unchanged and nothing animates.
        if (number > 10000) {
            return;
        }

        // A copy is taken before setNumberInternal rebuilds currentDigits, so the old characters
        // are still there to compare against.
        ArrayList<DigitItem> oldDigits = new ArrayList<>(currentDigits);
        setNumberInternal(--number);
        // Finds the first position where old and new text differ within their common length. For
        // example, 20 to 19 gives index 0 and 13 to 12 gives index 1. If nothing in that range
        // differs, no roll starts.
        int length = Math.min(oldDigits.size(), currentDigits.size());
        int index = -1;
        for (int i = 0; i < length; i++) {
            if (!oldDigits.get(i).hasSameText(currentDigits.get(i))) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            direction = DIRECTION_DOWN;
            leavingDigits.clear();
            enteringDigits.clear();
            // For a decrease the lists are filled crosswise: the new tail goes on the upper row
            // and the old tail on the lower row. Under DIRECTION_DOWN the new characters then come
            // down from above while the old ones slide down and fade.
            leavingDigits.addAll(currentDigits.subList(index, currentDigits.size()));
            enteringDigits.addAll(oldDigits.subList(index, oldDigits.size()));
            animateProgress();
        }
    }

    /**
     * 加
     */
    public void increment() {
        // Only counts below 10000 step up; at 10000 or more the call does nothing.
        if (number < 10000) {
            ArrayList<DigitItem> oldDigits = new ArrayList<>(currentDigits);
            setNumberInternal(++number);
            int length = Math.min(oldDigits.size(), currentDigits.size());
            int index = -1;
            for (int i = 0; i < length; i++) {
                if (!oldDigits.get(i).hasSameText(currentDigits.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                direction = DIRECTION_UP;
                leavingDigits.clear();
                enteringDigits.clear();
                // The new tail goes on the lower row and the old tail on the upper row, so under
                // DIRECTION_UP the new characters rise into place. For example, 9 to 10 rolls the
                // whole text, while 12 to 13 rolls only the last character.
                enteringDigits.addAll(currentDigits.subList(index, currentDigits.size()));
                leavingDigits.addAll(oldDigits.subList(index, oldDigits.size()));
                animateProgress();
            }
        }
    }

    private void setNumberInternal(int number) {
        this.number = number;
        // From 10000 up, the count is shown in units of 10000 with unitText appended. Adding 499
        // first shifts the value, so 12345 becomes 1.2844 before AmountUtils.format is applied.
        if (this.number >= 10000) {
            setText(AmountUtils.format((this.number + 499) / 10000F) + unitText);
        } else {
            setText(String.valueOf(number));
        }
    }

    public void setNumber(int number) {
        // Emptying both rolling lists makes onDraw treat every character as shared and draw it
        // still.
        currentDigits.clear();
        enteringDigits.clear();
        leavingDigits.clear();
        setNumberInternal(number);
    }

    /**
     * 设置显示文字
     *
     * @param text 文字
     */
    private void setText(String text) {
        currentDigits.clear();
        for (int i = 0; i < text.length(); i++) {
            currentDigits.add(new DigitItem(String.valueOf(text.charAt(i))));
        }
        // previousWidth takes the width of the text being replaced. Measure and draw then
        // interpolate from it to the new sum of per-character widths.
        previousWidth = textWidth;
        textWidth = 0;
        for (DigitItem item : currentDigits) {
            textWidth += item.width;
        }
        // Layout is needed only when the summed width changes, because the height never depends on
        // the text.
        if (previousWidth != textWidth) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight();
        // This uses the same interpolation as the label offset in onDraw. With previousWidth 20,
        // textWidth 30 and progress 0.5, the digits take 25 px. widthSettled records whether that
        // value already equals the final width.
        float currentWidth = previousWidth + progress * (textWidth - previousWidth);
        widthSettled = currentWidth == textWidth;
        w += (int) (paint.measureText(label) + currentWidth);
        int h = (int) (getPaddingTop() + getPaddingBottom() + textHeight);
        setMeasuredDimension(resolveMeasuredSize(w, widthMeasureSpec), resolveMeasuredSize(h, heightMeasureSpec));
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public static int resolveMeasuredSize(int contentSize, int measureSpec) {
        // EXACTLY takes the parent's size, and UNSPECIFIED keeps the content size. AT_MOST caps
        // the content size, so content of 120 under AT_MOST 100 gives 100.
        int result = contentSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, contentSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = contentSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // fontMetrics.top is negative, so subtracting it moves the baseline down far enough that
        // the tallest glyph fits below the top padding.
        canvas.translate(getPaddingLeft(), getPaddingTop() - fontMetrics.top);

        // The label sits right after the digits and slides along with the width interpolation. The
        // save and restore keep this shift from moving the digits.
        float currentLabelOffset = previousWidth + progress * (textWidth - previousWidth);
        int state = canvas.save();
        // 画文字
        canvas.translate(currentLabelOffset, 0);
        canvas.drawText(label, 0, 0, paint);
        canvas.restoreToCount(state);

        // Characters before the changed tail are drawn still. The count subtracts the longer
        // rolling list: 12 to 13 leaves one shared character, 9 to 10 leaves none, and 10 to 9
        // gives a negative count, so the loop does not run.
        int sharedItemsCount = currentDigits.size() - Math.max(leavingDigits.size(), enteringDigits.size());
        for (int i = 0; i < sharedItemsCount; i++) {
            DigitItem digitItem = currentDigits.get(i);
            digitItem.draw(canvas);
            canvas.translate(digitItem.width, 0);
        }


        if (leavingDigits.size() > 0) {
            state = canvas.save();
            int leavingAlpha;
            int enteringAlpha;
            // With UP, the pair moves from offset 0 to minus one text height, so the lower row
            // rises onto the baseline. With DOWN, it moves from minus one text height to 0, so the
            // upper row comes down onto it. In both cases the row arriving at the baseline fades
            // in as progress goes from 0 to 1.
            if (direction == DIRECTION_UP) {
                canvas.translate(0, -progress * textHeight);
                enteringAlpha = (int) (progress * 255);
                leavingAlpha = 255 - enteringAlpha;
            } else if (DIRECTION_DOWN == direction) {
                canvas.translate(0, progress * textHeight - textHeight);
                leavingAlpha = (int) (progress * 255);
                enteringAlpha = 255 - leavingAlpha;
            } else {
                leavingAlpha = enteringAlpha = 0;
            }
            // The label and the shared digits use the same paint, so its alpha is put back after
            // both rolling rows are drawn.
            int defaultAlpha = paint.getAlpha();
            paint.setAlpha(leavingAlpha);

            int state1 = canvas.save();
            for (int i = 0; i < leavingDigits.size(); i++) {
                DigitItem digitItem = leavingDigits.get(i);
                digitItem.draw(canvas);
                canvas.translate(digitItem.width, 0);
            }
            canvas.restoreToCount(state1);

            state1 = canvas.save();
            canvas.translate(0, textHeight);
            for (DigitItem digitItem : enteringDigits) {
                paint.setAlpha(enteringAlpha);
                digitItem.draw(canvas);
                canvas.translate(digitItem.width, 0);
            }
            canvas.restoreToCount(state1);

            paint.setAlpha(defaultAlpha);
            canvas.restoreToCount(state);
        }
    }

    private void animateProgress() {
        // A running roll is cancelled and a new one starts from 1 - progress. When idle, progress
        // is 1, so the new roll starts at 0; a roll cut off at 0.7 restarts at 0.3.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // ObjectAnimator finds the setter through the property name "progress", so setProgress
        // must keep that name.
        animator = ObjectAnimator.ofFloat(this, "progress", 1 - progress, 1).setDuration(300);
        animator.start();
    }


    public void setProgress(float progress) {
        this.progress = progress;
        // Layout is requested while the interpolated width may still change. onMeasure refreshes
        // widthSettled on each pass.
        if (previousWidth != textWidth || !widthSettled) {
            requestLayout();
        }
        invalidate();
    }

    class DigitItem {
        String text;
        float width;
        float height;

        /**
         * Each character is measured once, with the paint's size at the time of creation.
         */
        public DigitItem(String text) {
            this.text = text;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            height = fontMetrics.bottom - fontMetrics.top;
            width = paint.measureText(text);
        }

        void draw(Canvas canvas) {
            canvas.drawText(text, 0, 0, paint);
        }

        /**
         * Compares the characters only, which is all the search for the changed tail needs.
         */
        public boolean hasSameText(DigitItem other) {
            return text.equals(other.text);
        }
    }

    private static class SavedState extends View.BaseSavedState {

        int value;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // value is written after the superclass state, and the Parcel constructor reads it
            // back in the same order.
            super.writeToParcel(out, flags);
            out.writeInt(this.value);
        }

        private SavedState(Parcel in) {
            super(in);
            this.value = in.readInt();
        }

        public static final Parcelable.Creator<FollowNumberView.SavedState> CREATOR = new Parcelable.Creator<FollowNumberView.SavedState>() {
            @Override
            public FollowNumberView.SavedState createFromParcel(Parcel parcel) {
                return new FollowNumberView.SavedState(parcel);
            }

            @Override
            public FollowNumberView.SavedState[] newArray(int size) {
                return new FollowNumberView.SavedState[size];
            }
        };
    }

}
