/*
 * Lays a SectionAdapter over section sizes 0, 3 and 5 in a RecyclerView with a four-column
 * StickyHeaderGridLayoutManager. It checks the mapping between adapter positions and sections, the
 * bound text and the header's full-width span. It then checks the mapping again after items are
 * removed.
 */
package com.ralnorio.base.widget.section;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sections as the platform grid has them: an empty intro section, then sections of platforms,
 * laid out four to a row under full-width headers.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {

    /**
     * Item counts per section. The adapter reads this array on each call, so changing an entry and
     * notifying the removal changes the layout.
     */
    private final int[] sizes = {0, 3, 5};

    private final SectionAdapter adapter = new SectionAdapter() {
        @Override
        public int getSectionCount() {
            return sizes.length;
        }

        @Override
        public int getItemCountForSection(int section) {
            return sizes[section];
        }

        @Override
        public boolean hasFooterInSection(int section) {
            return false;
        }

        @Override
        public HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int headerViewType) {
            return new HeaderViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
            return new ItemViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
            ((TextView) holder.itemView).setText("section " + section);
        }

        @Override
        public void onBindItemViewHolder(ItemViewHolder holder, int section, int index) {
            ((TextView) holder.itemView).setText(section + "/" + index);
        }
    };

    @Test
    public void positionsMapToSectionsAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new StickyHeaderGridLayoutManager(4));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        // Each section adds a header plus its items: 1 + 0, 1 + 3 and 1 + 5 make 11. Header 0 is
        // at 0, and header 1 is at 1 with items at 2 to 4. Header 2 is at 5 with items at 6 to 10,
        // so position 10 is section 2's item 4.
        assertEquals(11, adapter.getItemCount());
        assertEquals(5, adapter.getSectionPosition(2));
        assertEquals(1, adapter.getSectionIndex(4));
        assertEquals(2, adapter.getSectionIndex(5));
        assertEquals(5, adapter.getSection(10).itemCount);
        assertEquals("2/4", text(grid, 10));
        assertEquals("section 1", text(grid, 1));
        // Headers take whole rows, so each section's first item starts a row.
        assertEquals(grid.getWidth(), grid.findViewHolderForAdapterPosition(5).itemView.getWidth());
        assertEquals(0, grid.findViewHolderForAdapterPosition(6).itemView.getLeft());

        // Shrinking section 1 from 3 items to 1 removes positions 3 and 4, so section 2's header
        // moves from 5 to 3.
        sizes[1] = 1;
        adapter.notifyItemRangeRemoved(3, 2);
        assertEquals(3, adapter.getSectionPosition(2));
    }

    /**
     * Reads the text bound at an adapter position; the holder is only found for positions that
     * have been laid out.
     */
    private static String text(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }
}
