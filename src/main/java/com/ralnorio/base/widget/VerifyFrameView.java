/*
 * A view for entering a fixed-length numeric code, drawn as a row of square frames with a blinking
 * cursor in the next empty frame. It acts as its own text editor: a touch opens the soft keyboard,
 * and onCreateInputConnection requests a number keypad. Key events reach DigitKeyListener, which
 * appends to or trims the digits list and redraws. When the list holds digitCount entries,
 * submitIfComplete joins them into one string for the InputCallback. While the view is attached, a
 * self-rescheduling Runnable toggles cursor visibility.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.blankj.utilcode.util.ConvertUtils;
import com.ralnorio.base.util.ViewUtils;

import java.util.ArrayList;

public class VerifyFrameView extends View {

	/**
	 * The number of frames, and the length at which input counts as complete; the layout
	 * arithmetic in onMeasure depends on it.
	 */
	private int digitCount = 4;

	private int horizontalPadding = ConvertUtils.dp2px(30);

	private int strokeWidth = 2;

	private RectF cellRect;

	private Paint strokePaint;

	private Paint sparePaint;

	private Paint textPaint;

	private Paint cursorPaint;

	/**
	 * Controls whether digits are drawn. setDigits and key input set it to true, and clearDigits
	 * does not reset it.
	 */
	private boolean showDigits = false;

	private ArrayList<Integer> digits = new ArrayList<>();

	private int cellGap;

	private int cellSize;

	private boolean cursorVisible;

	private float cursorHeight = ConvertUtils.dp2px(20);

	private float cursorWidth = ConvertUtils.dp2px(2);

	private long blinkInterval = 500;

	private InputCallback callback;

	private Runnable blink;

	public VerifyFrameView(Context context) {
		this(context, null);
	}

	public VerifyFrameView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerifyFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOnKeyListener(new DigitKeyListener());
		initPaints();
	}

	private void initPaints() {
		cellRect = new RectF();
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(ConvertUtils.dp2px(20));

		cursorPaint = new Paint();
		cursorPaint.setAntiAlias(true);
		cursorPaint.setColor(Color.parseColor("#383838"));
		cursorPaint.setStyle(Paint.Style.FILL);
		cursorPaint.setStrokeWidth(cursorWidth);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// toggles the cursor and reschedules itself to make it blink, until the view is detached
		postDelayed(blink = new Runnable() {
			@Override
			public void run() {

				cursorVisible = !cursorVisible;
				postDelayed(this, blinkInterval);

				postInvalidate();

			}
		}, blinkInterval);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// blink is reassigned on every attach, so this removes the loop posted by the most recent
		// attach.
		removeCallbacks(blink);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With 4 digits the row is 4 cells plus 3 half-cell gaps, 5.5 cells in all, which matches
		// the divisor. For example, a width of 1080 with 90 px padding gives cells of (1080 - 180)
		// / 5.5 = 163 px and gaps of 81 px.
		cellSize = (int) ((width - horizontalPadding * 2) / (digitCount + 1.5D));
		cellGap = cellSize / 2;
		// The height spec is ignored. The height is one cell plus the stroke width, so the half of
		// the stroke that falls outside the top and bottom edges is not clipped.
		setMeasuredDimension(width, cellSize + strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Shifting down by half the stroke width keeps the top edge of each frame's stroke inside
		// the view.
		canvas.translate(horizontalPadding, strokeWidth / 2);

		strokePaint.setColor(Color.parseColor("#D6D6D6"));
		for (int i = 0; i < digitCount; i++) {
			int left = i * (cellSize + cellGap);
			cellRect.set(left, 0, left + cellSize, cellSize);
			canvas.drawRoundRect(cellRect, 1, 1, strokePaint);
		}

		// The cursor sits in the frame at index digits.size() and is hidden once every frame is
		// filled.
		if (cursorVisible && digits.size() < digitCount) {
			// cellSize / 2 uses integer division. With 163 px cells and one digit typed, centerX =
			// 81 + 244 = 325.
			float centerX = cellSize / 2 + (cellSize + cellGap) * digits.size();
			float x = centerX + cursorWidth / 2;
			float top = (cellSize - cursorHeight) / 2;

			float bottom = top + cursorHeight;

			canvas.drawLine(x, top, x, bottom, cursorPaint);
		}

		if (showDigits) {
			// Frames that hold a digit are drawn again over the grey ones in the darker colour.
			strokePaint.setColor(Color.parseColor("#383838"));
			for (int i = 0; i < digits.size(); i++) {
				Rect rect = new Rect();
				String text = String.valueOf(digits.get(i));
				textPaint.getTextBounds(text, 0, text.length(), rect);
				Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
				int left = i * (cellSize + cellGap);

				float x = left + cellSize / 2 - rect.width() / 2;
				// This baseline centres the font's top-to-bottom height in the cell: half the
				// spare height, minus fontMetrics.top, which is negative.
				float y = (cellSize + strokeWidth - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

				canvas.drawText(text, x, y, textPaint);
				cellRect.set(left, 0, left + cellSize, cellSize);
				canvas.drawRoundRect(cellRect, 1, 1, strokePaint);
			}
		}

	}

	public void setDigits(ArrayList<Integer> digits) {
		showDigits = true;
		// The caller's list object itself is kept, so later key input and clearDigits change that
		// list too.
		this.digits = digits;
		invalidate();
	}

	public void clearDigits() {
		digits.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		// ACTION_DOWN is always consumed so the view keeps receiving the rest of the gesture, but
		// it only opens the soft keyboard. All other actions get View's default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewUtils.showSoftInput(this);
		} else {
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Together with onCheckIsTextEditor returning true, this lets an input method attach. It
		// asks for a numeric keypad with a Done action.
		outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		// With fullEditor false, BaseInputConnection delivers committed text as key events, which
		// DigitKeyListener then handles.
		return new FrameInputConnection(this, false);
	}

	class FrameInputConnection extends BaseInputConnection {

		public FrameInputConnection(View targetView, boolean fullEditor) {
			super(targetView, fullEditor);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {

			return super.commitText(text, newCursorPosition);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			boolean result;
			// a single backspace from the soft keyboard is turned into a DEL key press
			if (beforeLength == 1 && afterLength == 0) {
				// Both a down and an up event are sent so that listeners see a complete key press.
				// The && skips the up event if the down event was not delivered.
				result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
						sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			} else {
				result = super.deleteSurroundingText(beforeLength, afterLength);
			}

			return result;
		}
	}

	class DigitKeyListener implements OnKeyListener {

		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			boolean result = false;
			// Only key-down events without Shift are handled. Up events, shifted keys and keys not
			// matched below return false.
			if (event.getAction() == KeyEvent.ACTION_DOWN && !event.isShiftPressed()) {
				if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
					// The key codes for 0 to 9 are consecutive; for example, KEYCODE_7 minus
					// KEYCODE_0 gives 7.
					int number = keyCode - KeyEvent.KEYCODE_0;
					// Digits typed beyond digitCount are still consumed but ignored.
					if (digits.size() < digitCount) {
						digits.add(number);
						showDigits = true;
						invalidate();

						// Typing the last digit submits at once. Pressing ENTER on a full list
						// submits again, so the callback can fire more than once for the same
						// code.
						submitIfComplete();
					}
					result = true;
				} else if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (!digits.isEmpty()) {
						showDigits = true;
						digits.remove(digits.size() - 1);
						invalidate();
					}
					result = true;
				} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
					submitIfComplete();
					result = true;
				}

			}

			return result;
		}
	}

	/**
	 * Does nothing unless exactly digitCount digits are held and a callback is set. The digits [0,
	 * 4, 2, 9] become "0429", keeping the leading zero.
	 */
	public void submitIfComplete() {
		if(digits.size() == digitCount){
			if(callback != null){
				StringBuffer sb = new StringBuffer();
				for(Integer i : digits){
					sb.append(i.intValue());
				}

				callback.onInputComplete(sb.toString());
			}
		}
	}

	public interface InputCallback {

		void onInputComplete(String inputValue);
	}

	public void setInputCallBack(InputCallback callBack){
		callback = callBack;
	}
}
