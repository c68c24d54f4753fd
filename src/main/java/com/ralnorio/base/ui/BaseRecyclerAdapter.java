/*
 * Generic RecyclerView adapter that keeps its items in a list and pairs each change to that list
 * with the matching notify call, so subclasses only supply createViewHolder and bindItem.
 * onCreateViewHolder passes an inflater built from the parent's context to createViewHolder.
 * onBindViewHolder hands the item at the position to bindItem, then runs the optional fade-in.
 * lastAnimatedPosition is shared between binding and the bulk updates: setItems and clear reset
 * it, so a fresh list animates again from the top.
 */
package com.ralnorio.base.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ListDataSource<T> {
    /**
     * Kept by reference: the list passed to the constructor or to setItems is the one that add,
     * remove and move change, not a copy.
     */
    private List<T> items;

    private boolean animateItems;
    /**
     * Highest position faded in so far; -1 means none, so position 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public BaseRecyclerAdapter() {
        this(null);
    }
    public BaseRecyclerAdapter(List<T> items) {
        this.items = items==null?new ArrayList<>():items;
    }

    @Override
    public void setItems(@NonNull List<T> items) {
        // List.equals compares element by element, so a new list with the same items in the same
        // order is ignored and no refresh is sent.
        if (items != null && !this.items.equals(items)) {
            this.items = items;
            lastAnimatedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void add(T item) {
        if (item != null) {
            int pos = this.items.size();
            this.items.add(item);
            // The new item sits at the old size; with 3 items it is inserted at position 3.
            notifyItemRangeInserted(pos, 1);
        }
    }

    public void removeItem(T item) {
        if (item == null) return;
        // indexOf uses equals and finds the first match; a missing item gives -1, which
        // isValidPosition rejects.
        int pos = this.items.indexOf(item);
        if (isValidPosition(pos)) {
            this.items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void updateItem(T item) {
        if (item == null) return;
        int pos = this.items.indexOf(item);
        if (isValidPosition(pos)) {
            this.notifyItemChanged(pos);
        }
    }

    public void moveItem(T item, int newPos) {
        if (item == null) return;
        int pos = this.items.indexOf(item);
        // newPos is checked against the size before the removal, so it must name a slot in the
        // current list.
        if (!isValidPosition(pos) || !isValidPosition(newPos)) return;

        // Remove, then insert at the target: with [A, B, C], moving A to 2 removes it to give [B,
        // C], then inserts at 2 for [B, C, A].
        this.items.add(newPos, this.items.remove(pos));
        notifyItemMoved(pos, newPos);
    }

    private boolean isValidPosition(int pos) {
        return pos >= 0 && pos < items.size();
    }

    @Override
    public void addAll(@NonNull Collection<T> items) {
        int pos = this.items.size();
        this.items.addAll(items);
        // Reports as many inserted rows as the collection holds, starting at the old end; an empty
        // collection reports a range of zero.
        notifyItemRangeInserted(pos, items.size());
    }

    @Override
    public void clear() {
        this.items.clear();
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int type) {
        return createViewHolder(parent, type, LayoutInflater.from(parent.getContext()));
    }
    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position, items.get(position));
        animateItemEntrance(holder, position);
    }

    public void setAnimateItems(boolean animateItems) {
        this.animateItems = animateItems;
    }

    // Fades in each item the first time its position is bound since the items were set or cleared
    protected void animateItemEntrance(VH holder, int position) {
        // Positions at or below the high-water mark, as when scrolling back up, skip the fade.
        if (animateItems && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Alpha is set to 0 first so the 120 ms animation starts from fully transparent, even
            // on a recycled holder.
            holder.itemView.setAlpha(0);
            holder.itemView.animate().alpha(1).setDuration(120).start();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public List<T> getItems() {
        // Returns the live list, so changes made through it bypass the notify calls above.
        return items;
    }

    public abstract VH createViewHolder(ViewGroup parent, int type, LayoutInflater inflater);
    public abstract void bindItem(VH holder, int position, T item);

    class ItemDiffCallback extends DiffUtil.Callback {
        private List<T> oldList;
        private List<T> newList;

        public ItemDiffCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }
        @Override
        public int getOldListSize() {
            return oldList.size();
        }
        @Override
        public int getNewListSize() {
            return newList.size();
        }
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }

}
