package com.ralnorio.base.widget.section;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid for a {@link SectionAdapter}: each header takes a whole row, so every section starts on a
 * new row, and the header of the section at the top stays pinned there until the next header
 * pushes it up. A hidden (GONE) row takes no room.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private RecyclerView recyclerView;
    private final StickyHeader stickyHeader = new StickyHeader();

    public StickyHeaderGridLayoutManager(int spanCount) {
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                SectionAdapter adapter = getSectionAdapter();
                return adapter != null && adapter.getSection(position).headerPosition == position ? getSpanCount() : 1;
            }
        });
    }

    private SectionAdapter getSectionAdapter() {
        return recyclerView != null && recyclerView.getAdapter() instanceof SectionAdapter
                ? (SectionAdapter) recyclerView.getAdapter() : null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.addItemDecoration(stickyHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(stickyHeader);
        recyclerView = null;
    }

    @Override
    public int getDecoratedMeasuredHeight(View child) {
        return child.getVisibility() == View.GONE ? 0 : super.getDecoratedMeasuredHeight(child);
    }

    /**
     * Puts the row at the top, as far as the list can scroll, as a chosen section's header goes.
     */
    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    /**
     * The adapter position of the first row on screen, or of the first one wholly on screen; rows
     * that take no room are passed over.
     */
    public int getFirstVisiblePosition(boolean completelyVisible) {
        int position = completelyVisible ? findFirstCompletelyVisibleItemPosition() : findFirstVisibleItemPosition();
        View view;
        while ((view = findViewByPosition(position)) != null && view.getHeight() == 0) {
            position++;
        }
        return position;
    }

    /**
     * Draws a copy of the top section's header over the list.
     */
    private class StickyHeader extends RecyclerView.ItemDecoration {

        private RecyclerView.ViewHolder holder;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            SectionAdapter adapter = getSectionAdapter();
            int first = findFirstVisibleItemPosition();
            if (adapter == null || first == RecyclerView.NO_POSITION) {
                return;
            }
            int section = adapter.getSectionIndex(first);
            View header = getHeaderView(parent, adapter, adapter.getSectionPosition(section));
            int top = 0;
            View next = section + 1 < adapter.getSectionCount() ? findViewByPosition(adapter.getSectionPosition(section + 1)) : null;
            if (next != null && next.getTop() < header.getHeight()) {
                top = next.getTop() - header.getHeight();
            }
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
        }

        /**
         * Rebinds on every draw, so the copy follows changes of the header's data.
         */
        private View getHeaderView(RecyclerView parent, SectionAdapter adapter, int position) {
            int viewType = adapter.getItemViewType(position);
            if (holder == null || holder.getItemViewType() != viewType) {
                holder = adapter.createViewHolder(parent, viewType);
            }
            adapter.bindViewHolder(holder, position);
            View view = holder.itemView;
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return holder.itemView;
        }
    }
}
