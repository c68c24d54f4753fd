/*
 * Lays out tag views as a wrapping row: children go left to right and move to a new line when the
 * next child's measured width plus margins would pass the width inside the padding. bindTagInfo
 * fills it from a PlatformInfo, onMeasure sizes the lines, and onLayout splits the children into
 * lines again, filling the parallel lineViews, lineHeights and lineOffsets lists before placing
 * each child. The layout gravity positions each line horizontally and the whole block vertically,
 * while a child's TagLayoutParams gravity places it within its line. Children are cast to
 * TagLayoutParams, which the layout-params overrides guarantee.
 */
package com.ralnorio.blackcat.platform.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ralnorio.base.util.StatusBarUtils;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.model.PlatformInfo;

import java.util.ArrayList;
import java.util.List;

public class PlatformTagLayout extends ViewGroup {

    /**
     * Defaults to top-start, or top-left before API 14; setGravity keeps both a horizontal and a
     * vertical part set.
     */
    private int gravity =
            (supportsRtl() ? Gravity.START : Gravity.LEFT) | Gravity.TOP;
    /**
     * The three lists are rebuilt on each onLayout; index i in each describes the same line.
     */
    private final List<List<View>> lineViews = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();
    private final List<Integer> lineOffsets = new ArrayList<>();
    private PlatformInfo tagInfo;

    /**
     * With these three overrides, inflated, default and converted children all carry
     * TagLayoutParams.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return convertLayoutParams(p);
    }

    public PlatformTagLayout(Context context) {
        this(context, null);
    }

    public PlatformTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindTagInfo(@NonNull PlatformInfo tagInfo) {
        this.tagInfo = tagInfo;
        List<String> tags = this.tagInfo.getTags();
        // A null or empty tag list is replaced by a local one-item list holding a placeholder tag;
        // the PlatformInfo itself is not modified.
        if (tags == null || tags.size() < 1) {
            tags = new ArrayList<>();
            tags.add("\u6682\u65e0");
        }
        // Clears the previous binding so rebinding replaces all tags rather than appending.
        removeAllViews();
        // Order is the red problem tag (only when set), then each blue tag, then the detail tag,
        // so the detail entry always ends the flow.
        if (!TextUtils.isEmpty(tagInfo.getProblemTag())) {
            TextView tagTv = createTagView();
            tagTv.setBackgroundResource(R.drawable.bg_platform_tag_red);
            tagTv.setPadding(SizeUtils.dp2px(6f), SizeUtils.dp2px(2f), SizeUtils.dp2px(6f), SizeUtils.dp2px(2f));
            tagTv.setText(tagInfo.getProblemTag());
            tagTv.setTextColor(getResources().getColor(R.color.color_ff502d));
            TagLayoutParams params = createDefaultLayoutParams();
            params.topMargin = SizeUtils.dp2px(11);
            params.leftMargin = SizeUtils.dp2px(10);
            addView(tagTv, params);
        }
        for (int i = 0; i < tags.size(); i++) {
            TextView tagTv = createTagView();
            tagTv.setBackgroundResource(R.drawable.bg_platform_tag_blue);
            tagTv.setPadding(SizeUtils.dp2px(6f), SizeUtils.dp2px(2f), SizeUtils.dp2px(6f), SizeUtils.dp2px(2f));
            tagTv.setText(tags.get(i));
            TagLayoutParams params = createDefaultLayoutParams();
            // Each tag gets a 10dp left and 11dp top margin, which become the gaps between tags
            // and between lines.
            params.topMargin = SizeUtils.dp2px(11);
            params.leftMargin = SizeUtils.dp2px(10);
            addView(tagTv, params);
        }
        TextView tagMoreTv = createTagView();
        StatusBarUtils.setDrawableRight(tagMoreTv, R.mipmap.ic_platform_detail_tag_more);
        tagMoreTv.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        tagMoreTv.setText("\u8be6\u60c5");
        tagMoreTv.setTextSize(12f);
        tagMoreTv.setTextColor(getResources().getColor(R.color.color_999999));
        TagLayoutParams params = createDefaultLayoutParams();
        // The detail tag uses a 13dp top and 9dp left margin, with 12sp grey text and a right
        // drawable, unlike the 13sp tags.
        params.topMargin = SizeUtils.dp2px(13);
        params.leftMargin = SizeUtils.dp2px(9);
        addView(tagMoreTv, params);
    }

    /**
     * Base style shared by all tags: centered 13sp blue text; callers override colour, size and
     * background.
     */
    private TextView createTagView() {
        TextView tagText = new TextView(getContext());
        tagText.setGravity(Gravity.CENTER);
        tagText.setTextSize(13f);
        tagText.setTextColor(getResources().getColor(R.color.color_4789f0));
        return tagText;
    }

    /**
     * Children are measured with their own specs (replacing the measureChildWithMargins result)
     * while the wrap is simulated. Example: inner width 300 and children taking 120, 120 and 100
     * with margins: 120 and 240 fit, 340 does not, so line one closes at width 240 and the third
     * child opens line two at 100; the last child adds that line, giving width 240 plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();
        int currentWidth = 0;
        int currentHeight = 0;

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean isLastInList = i == count - 1;

            if (child.getVisibility() == View.GONE) {
                // A GONE last child still closes the open line, so its height is counted.
                if (isLastInList) {
                    width = Math.max(width, currentWidth);
                    height += currentHeight;
                }
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, currentWidth, heightMeasureSpec, height);

            final TagLayoutParams params = (TagLayoutParams) child.getLayoutParams();

            int childWidthMode;
            int childHeightMode;

            int childWidthSize;
            int childHeightSize;

            // A MATCH_PARENT child takes the inner width minus its margins, so it fits only at the
            // start of a line.
            if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthMode = View.MeasureSpec.EXACTLY;
                childWidthSize = widthSize - (params.leftMargin + params.rightMargin);
            } else {
                if (params.width >= 0) {
                    childWidthMode = View.MeasureSpec.EXACTLY;
                    childWidthSize = params.width;
                } else {
                    // WRAP_CONTENT widths are capped at the inner width.
                    childWidthMode = View.MeasureSpec.AT_MOST;
                    childWidthSize = widthSize;
                }
            }

            if (params.height >= 0) {
                childHeightMode = View.MeasureSpec.EXACTLY;
                childHeightSize = params.height;
            } else {
                // Under an UNSPECIFIED parent height children measure without a bound; otherwise
                // they are capped at the parent's height.
                if (heightMode == View.MeasureSpec.UNSPECIFIED) {
                    childHeightMode = View.MeasureSpec.UNSPECIFIED;
                    childHeightSize = 0;
                } else {
                    childHeightMode = View.MeasureSpec.AT_MOST;
                    childHeightSize = heightSize;
                }
            }

            int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
            int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            int childHorizontalSpace = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;

            // wrap to a new line when the child does not fit
            if (currentWidth + childHorizontalSpace > widthSize) {
                // On the first child both counters are 0, so wrapping here adds nothing and
                // creates no empty line.
                width = Math.max(width, currentWidth);
                height += currentHeight;
                currentWidth = childHorizontalSpace;
                currentHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                currentWidth += childHorizontalSpace;
                currentHeight = Math.max(currentHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }

            // The open line is added only at the last index, so every line's height reaches the
            // total exactly once.
            if (isLastInList) {
                width = Math.max(width, currentWidth);
                height += currentHeight;
            }
        }

        width += getPaddingLeft() + getPaddingRight();

        // EXACTLY modes report the spec size; other modes report the computed content size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : width,
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared each pass because the lines depend on the current width.
        lineViews.clear();
        lineHeights.clear();
        lineOffsets.clear();
        // Lines wrap against the width inside the padding, as in onMeasure.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Full height including padding, used for vertical gravity below.
        int height = getHeight();
        int currentWidth = 0;
        int currentHeight = 0;
        int accumulatedHeight = getPaddingTop();
        // Shadows the field of the same name; the field is reached through this.
        List<View> lineViews = new ArrayList<>();
        final int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

        // Share of a line's leftover width placed before it: 0 for left or start, 0.5 for center,
        // 1 for right or end, since START and END reduce to LEFT and RIGHT under the horizontal
        // mask. Example: inner width 300 and a line using 240 with center gravity gives offset 30
        // plus left padding.
        float extra_ratio = 0f;
        switch (horizontalGravity) {
            case Gravity.CENTER_HORIZONTAL:
                extra_ratio = 0.5f;
                break;
            case Gravity.RIGHT:
                extra_ratio = 1f;
                break;
        }

        // first pass: split the children into lines
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            TagLayoutParams params = (TagLayoutParams) child.getLayoutParams();
            int childHorizontalSpace = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childVerticalSpace = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // If the first child alone is wider than the line, an empty line of height 0 is
            // recorded first; the second pass places nothing for it.
            if (currentWidth + childHorizontalSpace > width) {
                this.lineHeights.add(currentHeight);
                this.lineViews.add(lineViews);
                this.lineOffsets.add((int) ((width - currentWidth) * extra_ratio) + getPaddingLeft());
                accumulatedHeight += currentHeight;
                currentWidth = 0;
                currentHeight = 0;
                lineViews = new ArrayList<>();
            }
            currentWidth += childHorizontalSpace;
            currentHeight = Math.max(currentHeight, childVerticalSpace);
            lineViews.add(child);
        }
        // The final open line is always recorded, so the lists hold at least one line even with no
        // visible children.
        this.lineHeights.add(currentHeight);
        this.lineViews.add(lineViews);
        this.lineOffsets.add((int) (extra_ratio * (width - currentWidth)) + getPaddingLeft());
        accumulatedHeight += currentHeight;
        // Shifts all lines together. accumulatedHeight includes the top padding: with height 200,
        // top padding 10 and two 40-pixel lines it is 90, so center gravity gives (200 - 90) / 2 =
        // 55.
        int intrinsicOffsetV = 0;
        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                intrinsicOffsetV = (height - accumulatedHeight) / 2;
                break;
            case Gravity.BOTTOM:
                intrinsicOffsetV = height - accumulatedHeight;
                break;
        }

        // second pass: position the children line by line
        final int listCount = this.lineViews.size();
        // Top of the current line, advanced by each line's height.
        int linePadding = getPaddingTop();
        for (int i = 0; i < listCount; i++) {
            final int lineHeight = this.lineHeights.get(i);
            final List<View> lineChildren = this.lineViews.get(i);
            int lineOffset = this.lineOffsets.get(i);
            final int size = lineChildren.size();
            for (int j = 0; j < size; j++) {
                final View child = lineChildren.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                final TagLayoutParams params = (TagLayoutParams) child.getLayoutParams();

                // MATCH_PARENT heights can only be resolved once the line height is known, so such
                // a child is re-measured to the line height minus its vertical margins.
                if (params.height == LayoutParams.MATCH_PARENT) {
                    int childWidthMode;
                    int childWidthSize;
                    if (params.width == LayoutParams.MATCH_PARENT) {
                        childWidthMode = View.MeasureSpec.EXACTLY;
                        childWidthSize = width - (params.leftMargin + params.rightMargin);
                    } else {
                        if (params.width >= 0) {
                            childWidthMode = View.MeasureSpec.EXACTLY;
                            childWidthSize = params.width;
                        } else {
                            childWidthMode = View.MeasureSpec.AT_MOST;
                            childWidthSize = width;
                        }
                    }
                    int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int layoutTop = linePadding;

                int childVerticalOffset = 0;

                if (Gravity.isVertical(params.gravity)) {
                    switch (params.gravity) {
                        case Gravity.CENTER_VERTICAL:
                        case Gravity.CENTER:
                            childVerticalOffset = (lineHeight - childHeight - params.topMargin - params.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            childVerticalOffset = lineHeight - childHeight - params.topMargin - params.bottomMargin;
                            break;
                    }
                }

                child.layout(
                        lineOffset + params.leftMargin,
                        layoutTop + params.topMargin + childVerticalOffset + intrinsicOffsetV,
                        lineOffset + childWidth + params.leftMargin,
                        childHeight + layoutTop + params.topMargin + childVerticalOffset + intrinsicOffsetV
                );
                // The next child starts after this one's width and both margins, matching the
                // widths summed in the first pass.
                lineOffset += childWidth + params.leftMargin + params.rightMargin;
            }
            linePadding += lineHeight;
        }
    }

    protected TagLayoutParams convertLayoutParams(final LayoutParams p) {
        return new TagLayoutParams(p);
    }

    public TagLayoutParams createLayoutParams(final AttributeSet attrs) {
        return new TagLayoutParams(getContext(), attrs);
    }

    protected TagLayoutParams createDefaultLayoutParams() {
        return new TagLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returning false for other types makes ViewGroup.addView convert them through
     * generateLayoutParams, so the casts in onMeasure and onLayout hold.
     */
    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        return super.checkLayoutParams(p) && (p instanceof TagLayoutParams);
    }

    public static class TagLayoutParams extends MarginLayoutParams {

        /**
         * -1 means no per-child gravity; the attribute constructor does not read it, so only code
         * sets it.
         */
        public int gravity = -1;

        public TagLayoutParams(final Context c, final AttributeSet attrs) {
            super(c, attrs);
        }

        public TagLayoutParams(final int width, final int height) {
            super(width, height);
        }

        /**
         * Takes width and height from p; margins start at zero.
         */
        public TagLayoutParams(final LayoutParams p) {
            super(p);
        }
    }

    /**
     * Missing parts are filled in before storing: BOTTOM becomes BOTTOM | START on API 14 and
     * later. The change test uses the value as passed, so a layout may be requested even when the
     * filled-in result equals the current gravity.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                if (supportsRtl())
                    gravity |= Gravity.START;
                else
                    gravity |= Gravity.LEFT;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0)
                gravity |= Gravity.TOP;
            this.gravity = gravity;
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * True on ICE_CREAM_SANDWICH (API 14) and later, where START and END exist.
     */
    static private boolean supportsRtl() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
