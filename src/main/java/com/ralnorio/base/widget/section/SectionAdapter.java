package com.ralnorio.base.widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list cut into sections, each a header row followed by its items. Adapter
 * positions run section by section: section 0's header, its items, section 1's header, and so on.
 * Subclasses count and bind by section and by index within the section.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marks a header's view type, so header and item types never clash.
     */
    private static final int HEADER_TYPE_FLAG = 1 << 30;

    public static class Section {
        public int headerPosition;
        public int itemCount;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private List<Section> sections;

    public SectionAdapter() {
        // Any change of the data redraws the section map on next use.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sections = null;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                sections = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                sections = null;
            }
        });
    }

    public abstract int getSectionCount();

    public abstract int getItemCountForSection(int section);

    /**
     * This adapter lays out no section footers; the answer is part of the section contract only.
     */
    public abstract boolean hasFooterInSection(int section);

    public abstract HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int headerViewType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType);

    public abstract void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder holder, int section, int index);

    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    public int getSectionItemViewType(int section, int index) {
        return 0;
    }

    private List<Section> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < getSectionCount(); i++) {
                Section section = new Section();
                section.headerPosition = position;
                section.itemCount = getItemCountForSection(i);
                sections.add(section);
                position += 1 + section.itemCount;
            }
        }
        return sections;
    }

    /**
     * The section holding an adapter position; positions before the first header give section 0.
     */
    public int getSectionIndex(int position) {
        List<Section> sections = getSections();
        for (int i = sections.size() - 1; i > 0; i--) {
            if (sections.get(i).headerPosition <= position) {
                return i;
            }
        }
        return 0;
    }

    public Section getSection(int position) {
        return getSections().get(getSectionIndex(position));
    }

    /**
     * The adapter position of a section's header.
     */
    public int getSectionPosition(int section) {
        return getSections().get(section).headerPosition;
    }

    public void notifySectionItemChanged(int section, int index) {
        notifyItemChanged(getSectionPosition(section) + 1 + index);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : getSections()) {
            count += 1 + section.itemCount;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getSectionIndex(position);
        int index = position - getSectionPosition(section) - 1;
        return index < 0 ? HEADER_TYPE_FLAG | getSectionHeaderViewType(section) : getSectionItemViewType(section, index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((viewType & HEADER_TYPE_FLAG) != 0) {
            return onCreateSectionHeaderViewHolder(parent, viewType & ~HEADER_TYPE_FLAG);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getSectionIndex(position);
        int index = position - getSectionPosition(section) - 1;
        if (index < 0) {
            onBindSectionHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, index);
        }
    }
}
