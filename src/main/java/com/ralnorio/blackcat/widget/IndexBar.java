/*
 * Draws a vertical column of index strings and reports which one a finger is on. onSizeChanged and
 * setIndexes split the view height, minus one indicator radius, into equal rows. They also compute
 * topOffset so that touch rows line up with drawn rows. A touch down or move turns its y position
 * into a row, marks that row selected, moves the optional hint TextView to it and calls the
 * listener. Lifting or cancelling the touch hides the hint. setSelectedIndex moves the highlight
 * circle without any touch.
 */
package com.ralnorio.blackcat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

public class IndexBar extends View {
	private static final int DEFAULT_TEXT_COLOR = 0xFF999999;
	public String[] indexes = {};

	private int viewHeight;
	private int viewWidth;

	private Paint textPaint;
	private float itemHeight;

	private int selectedIndex;
	private float topOffset;

	private TextView hintView;
	private Paint indicatorPaint;
	private int indicatorRadius;
	private boolean touching;

	public IndexBar(Context context) {
		super(context);
		init();
	}

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint = new Paint();
		textPaint.setColor(DEFAULT_TEXT_COLOR);
		textPaint.setTextSize(SizeUtils.dp2px(11));
		textPaint.setAntiAlias(true);
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(0xffeaeaea);
		indicatorRadius = SizeUtils.dp2px(8);
	}

	public void setIndexes(String[] indexes) {
		this.indexes = indexes;
		// Shares the laid-out height among the new rows as onSizeChanged does, and recentres them.
		itemHeight = (viewHeight - indicatorRadius) * 1F / indexes.length;
		topOffset = (viewHeight - itemHeight * indexes.length) / 2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (indexes.length > 0) {
			// Shifts the rows down by half the radius, which matches topOffset, so drawing and
			// touch handling use the same rows.
			canvas.translate(0, indicatorRadius / 2);
			for (int i = 0; i < indexes.length; i++) {
				String index = indexes[i];
				float x = viewWidth / 2 - measureTextWidth(index) / 2;
				// The baseline is the row centre plus half the glyph-bounds height, which centres
				// the glyph box vertically in its row.
				float y = itemHeight / 2 + measureTextHeight(index) / 2 + itemHeight * i;
				if (selectedIndex == i) {
					canvas.drawCircle(viewWidth / 2, itemHeight / 2 + itemHeight * i, indicatorRadius, indicatorPaint);
				}
				canvas.drawText(index, x, y, textPaint);
			}
		}
	}

	public float measureTextWidth(String str) {
		Rect bounds = new Rect();
		textPaint.getTextBounds(str, 0, str.length(), bounds);
		return bounds.width();
	}

	public float measureTextHeight(String str) {
		Rect bounds = new Rect();
		textPaint.getTextBounds(str, 0, str.length(), bounds);
		return bounds.height();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// For example, a height of 500, a radius of 24 px and 26 entries give rows of 476/26,
		// about 18.3 px, and a topOffset of 12.
		itemHeight = (viewHeight - indicatorRadius) * 1F / indexes.length;
		topOffset = (viewHeight - itemHeight * indexes.length) / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// DOWN falls through to MOVE so the first touch selects a row as well.
			case MotionEvent.ACTION_DOWN:
				touching = true;
			case MotionEvent.ACTION_MOVE:
				// With topOffset 12 and rows of 18.3, y = 100 gives floor(4.8), which is row 4.
				// Positions above or below the rows give indexes out of range and are ignored.
				int index = (int) Math.floor((event.getY() - topOffset) / itemHeight);
				if (index >= 0 && index < indexes.length) {
					if (hintView != null) {
						hintView.setVisibility(View.VISIBLE);
						hintView.setText(indexes[index]);
						// The hint is aligned with the top of the selected row.
						hintView.setTranslationY(itemHeight * index + topOffset);
					}
					selectedIndex = index;
					if (listener != null) {
						listener.onIndexChanged(indexes[index]);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (hintView != null) {
					hintView.setVisibility(GONE);
				}
				touching = false;
				break;
		}
		invalidate();
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	public boolean isTouching() {
		return touching;
	}

	private OnIndexChangedListener listener;

	public void setOnIndexChangedListener(OnIndexChangedListener listener) {
		this.listener = listener;
	}

	public interface OnIndexChangedListener {

		public void onIndexChanged(String index);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	public void setSelectedIndexTextView(TextView selected) {
		hintView = selected;
		// The hint stays hidden until a touch selects a row.
		hintView.setVisibility(GONE);
	}
}
