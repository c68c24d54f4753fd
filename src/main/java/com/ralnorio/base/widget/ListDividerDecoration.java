/*
 * Draws thin dividers between the items of a RecyclerView that lays them out in one direction.
 * getItemOffsets reserves dividerSize pixels after each item, to the right for HORIZONTAL and
 * below it otherwise. onDraw paints into that gap: first a white strip across the list's padded
 * width or height, then the divider colour on top. The divider is shortened at each end by offsets
 * that an optional DividerCallback returns for each adapter position. The static factories choose
 * the colour and height resources and attach a callback.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnorio.base.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Thickness in pixels, read once from a dimension resource. It is used both as the reserved
	 * gap and as the width of the drawn strip.
	 */
	private final int dividerSize;

	private final int orientation;

	private final Paint dividerPaint;

	private final Paint backgroundPaint;

	/**
	 * Optional. When it is null, no divider is skipped and every divider is drawn at full length.
	 */
	private DividerCallback callback;

	public static ListDividerDecoration newDefault(Context context){
		return new ListDividerDecoration(context.getResources(), R.color.gray_divider, R.dimen.dividerHeight, LinearLayoutManager.VERTICAL);
	}

	public static ListDividerDecoration newWithColor(Context context, int colorResId){
		// Unlike newDefault, this uses the dividerHeight_1 dimension for the thickness.
		return new ListDividerDecoration(context.getResources(), colorResId, R.dimen.dividerHeight_1, LinearLayoutManager.VERTICAL);
	}

	public static ListDividerDecoration newWithColorAndCallback(Context context, int colorResId, DividerCallback callback){
		ListDividerDecoration decoration = new ListDividerDecoration(context.getResources(), colorResId, R.dimen.dividerHeight_1, LinearLayoutManager.VERTICAL);
		decoration.callback = callback;
		return decoration;
	}

	public static ListDividerDecoration newWithCallback(Context context, DividerCallback callback){
		ListDividerDecoration decoration = newDefault(context);
		decoration.callback = callback;
		return decoration;
	}

	/**
	 * Each divider starts fixedOffset pixels in from the leading edge and runs to the far edge. No
	 * divider is skipped.
	 */
	public static ListDividerDecoration newWithFixedOffset(Context context, final int fixedOffset){
		return newWithCallback(context, new DefaultDividerCallback(){

			@Override
			public int getStartOffset(int position, int size) {

				return fixedOffset;
			}
		});
	}


	public ListDividerDecoration(Resources resources, @ColorRes int color, @DimenRes int dividerHeightId, int orientation) {
		this.dividerSize = resources.getDimensionPixelSize(dividerHeightId);
		this.orientation = orientation;
		dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerPaint.setColor(resources.getColor(color));
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(Color.WHITE);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// Any orientation value other than HORIZONTAL is treated as vertical.
		if(orientation == LinearLayoutManager.HORIZONTAL){
			int childSize = parent.getChildCount();
			final int top = parent.getPaddingTop();
			final int bottom = parent.getHeight() - parent.getPaddingBottom();
			// The loop covers every attached child except the last, so no divider is drawn after
			// the final visible child. With zero or one child, nothing is drawn.
			final int size = childSize - 1;
			for(int i = 0 ; i < size ; i++){
				View child = parent.getChildAt(i);
				int startOffset = 0, endOffset = 0;
				if(callback != null){
					// The callback gets adapter positions and the state's total item count, so it
					// can recognise the last adapter item rather than the last attached child.
					int position = parent.getChildAdapterPosition(child);
					int totalSize = state.getItemCount();
					if(callback.shouldSkipDivider(position, totalSize)){
						continue;
					}

					startOffset = callback.getStartOffset(position, totalSize);
					endOffset = callback.getEndOffset(position, totalSize);
				}

				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int left = child.getRight() + params.rightMargin;
				final int right = left + dividerSize;
				// The white strip fills the whole gap, so where the offsets shorten the divider,
				// the inset ends show white instead of the list background.
				canvas.drawRect(left, top, right, bottom, backgroundPaint);

				canvas.drawRect(left, top + startOffset, right, bottom - endOffset, dividerPaint);
			}
		} else {
			int childSize = parent.getChildCount();
			final int left = parent.getPaddingLeft();
			final int right = parent.getWidth() - parent.getPaddingRight();
			final int size = childSize - 1;
			for(int i = 0 ; i < size ; i++){
				View child = parent.getChildAt(i);
				int startOffset = 0, endOffset = 0;
				if(callback != null){
					int position = parent.getChildAdapterPosition(child);
					int totalSize = state.getItemCount();
					if(callback.shouldSkipDivider(position, totalSize)){
						continue;
					}

					startOffset = callback.getStartOffset(position, totalSize);
					endOffset = callback.getEndOffset(position, totalSize);
				}

				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + dividerSize;
				canvas.drawRect(left, top, right, bottom, backgroundPaint);

				// Example: with left padding 0, a right edge of 1080 and a start offset of 48, the
				// divider runs from x 48 to 1080 and the first 48 pixels stay white.
				canvas.drawRect(left + startOffset, top, right - endOffset, bottom, dividerPaint);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if(orientation == LinearLayoutManager.HORIZONTAL){
			// Space is reserved after every item, including items whose divider the callback
			// skips. A skipped gap gets neither the strip nor the divider.
			outRect.set(0, 0, dividerSize, 0);
		} else {
			outRect.set(0, 0, 0, dividerSize);
		}
	}

	/**
	 * Per-position hooks used by onDraw. shouldSkipDivider is asked first, and if it returns true
	 * the offsets are never queried. Offsets trim the left and right ends of a vertical list's
	 * divider, or the top and bottom ends of a horizontal one.
	 */
	public interface DividerCallback {
		int getStartOffset(int position, int size);

		boolean shouldSkipDivider(int position, int size);

		int getEndOffset(int position, int size);
	}

	/**
	 * Never skips and returns zero offsets. Subclass it to override only the hook you need, as
	 * newWithFixedOffset does.
	 */
	public static class DefaultDividerCallback implements ListDividerDecoration.DividerCallback {

		@Override
		public boolean shouldSkipDivider(int position, int size) {
			return false;
		}

		@Override
		public int getStartOffset(int position, int size) {
			return 0;
		}

		@Override
		public int getEndOffset(int position, int size) {
			return 0;
		}
	}
}
