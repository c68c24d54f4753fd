/*
 * Extends RecyclerView with an optional header row, an optional footer row, a trailing load-more
 * row and item click callbacks. A plain adapter passed to setAdapter is wrapped in
 * HeaderFooterAdapter, which orders rows as header, items, footer, loading row, maps positions and
 * relays the wrapped adapter's change events shifted past the header; a LoadMoreAdapter is
 * attached unwrapped. The hasMore flags are stored on the view and pushed to the attached adapter,
 * and binding the loading row while hasMore is set calls the load-more listener. Taps and long
 * presses come from a GestureDetector fed by onTouchEvent.
 */
package com.ralnorio.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnorio.base.R;

public class SuperRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore(SuperRecyclerView recyclerView);
    }

    /**
     * Positions passed here count only the wrapped adapter's items: the header is subtracted, and
     * the header, footer and loading rows are never reported.
     */
    public interface OnItemClickListener {
        void onItemClick(View item, int position);

        void onItemLongClick(View item, int position);
    }

    /**
     * An adapter implementing this is attached without the wrapper, so it gets no header, footer
     * or loading row from this class and must act on the flags itself.
     */
    public interface LoadMoreAdapter {

        void setHasMore(boolean hasMore);

        boolean hasMore();

        void setHasMoreEnable(boolean enable);

    }

    /**
     * As an inner class it reads the outer view's header, footer, footer text and load-more
     * listener afresh on every count, type lookup and bind.
     */
    private class HeaderFooterAdapter extends Adapter<ViewHolder> implements LoadMoreAdapter, AdapterProvider {

        /**
         * Extra row types sit at the top of the int range; the wrapped adapter must not use these
         * three values, or its rows would be built as extra rows.
         */
        public static final int TYPE_LOADING = Integer.MAX_VALUE;
        public static final int TYPE_HEADER = Integer.MAX_VALUE - 1;
        public static final int TYPE_FOOTER = Integer.MAX_VALUE - 2;

        private Adapter originAdapter;
        /**
         * These shadow the outer view's fields of the same name; the bind below reads these
         * copies, which setAdapter and the outer setters keep in step.
         */
        private boolean hasMore;
        private boolean hasMoreEnable;
        private AdapterDataObserver originObserver;

        public HeaderFooterAdapter(Adapter adapter) {
            originAdapter = adapter;
            // The wrapped adapter reports positions in its own numbering, so each range event is
            // moved down one row when a header exists: its item 0 is wrapper row 1.
            adapter.registerAdapterDataObserver(originObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full refresh needs no offset.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    if (headerView != null) {
                        positionStart += 1;
                    }
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    if (headerView != null) {
                        positionStart += 1;
                    }
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (headerView != null) {
                        positionStart += 1;
                    }
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    if (headerView != null) {
                        positionStart += 1;
                    }
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    if (headerView != null) {
                        fromPosition += 1;
                        toPosition += 1;
                    }
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        /**
         * A wrapper is used by one list only, so once setAdapter replaces it, it stops listening.
         */
        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            originAdapter.unregisterAdapterDataObserver(originObserver);
        }

        /**
         * Example: a header, three items and a footer give 1 + 1 + 1 + 3 = 6 rows; the loading row
         * is counted even while it is invisible.
         */
        @Override
        public int getItemCount() {
            return 1//loading view
                    + (headerView == null ? 0 : 1)//头部
                    + (footerView == null ? 0 : 1)//尾部
                    + originAdapter.getItemCount();
        }

        /**
         * For that example, row 0 is the header, rows 1 to 3 are wrapped items 0 to 2, row 4 is
         * the footer and row 5 the loading row. Without a footer, row count - 2 is an ordinary
         * item and falls through to the wrapped adapter.
         */
        @Override
        public int getItemViewType(int position) {
            if (headerView != null && position == 0) {
                return TYPE_HEADER;
            } else if (footerView != null && position == getItemCount() - 2) {
                return TYPE_FOOTER;
            } else if (position >= getItemCount() - 1) {//loading view 永远在 footer 后面
                return TYPE_LOADING;
            } else {
                return originAdapter.getItemViewType(headerView != null ? position - 1 : position);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Header and footer holders reuse the single views given to setHeaderView and
            // setFooterView; nothing is inflated for them.
            if (viewType == TYPE_LOADING) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_loading, parent, false);
                viewHolder = new LoadingHolder(view);
            } else if (viewType == TYPE_HEADER) {
                viewHolder = new HeaderHolder(headerView);
            } else if (viewType == TYPE_FOOTER) {
                viewHolder = new FooterHolder(footerView);
            } else {
                viewHolder = originAdapter.onCreateViewHolder(parent, viewType);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof LoadingHolder) {
                // INVISIBLE keeps the row's space, and with loading disabled the listener is not
                // called.
                if (!hasMoreEnable) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    // True when the list can still scroll up, that is, it is not showing its top.
                    boolean canScroll = ViewCompat.canScrollVertically(SuperRecyclerView.this, -1);

                    // The end text appears only when there are no more pages and the list is
                    // scrolled away from its top; a null footer text always hides it. The spinner
                    // shows only while hasMore is set.
                    if (footerText == null) {
                        ((LoadingHolder) holder).loadingText.setVisibility(View.GONE);
                    } else {
                        ((LoadingHolder) holder).loadingText.setText(footerText);
                        ((LoadingHolder) holder).loadingText.setVisibility(hasMore || !canScroll ? View.GONE : View.VISIBLE);
                    }
                    ((LoadingHolder) holder).progressBar.setVisibility(hasMore ? View.VISIBLE : View.GONE);
                    // Every bind of the loading row with hasMore set asks for the next page. This
                    // includes rebinds caused by setHasMore and setHasMoreEnable.
                    if (hasMore && loadMoreListener != null) {
                        loadMoreListener.onLoadMore(SuperRecyclerView.this);
                    }
                }
            } else if (holder instanceof HeaderHolder || holder instanceof FooterHolder) {
                //不处理
            } else {
                // Ordinary rows are bound with the header offset removed, matching
                // getItemViewType.
                originAdapter.onBindViewHolder(holder, headerView != null ? position - 1 : position);
            }
        }

        @Override
        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            // Only the last row, the loading row, is rebound to show the new flag.
            notifyItemChanged(getItemCount() - 1);
        }

        @Override
        public void setHasMoreEnable(boolean hasMoreEnable) {
            this.hasMoreEnable = hasMoreEnable;
            notifyItemChanged(getItemCount() - 1);
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public Adapter getAdapter() {
            return originAdapter;
        }

        /**
         * Holds the spinner and end text of the loading layout, each looked up once by id.
         */
        class LoadingHolder extends RecyclerView.ViewHolder {

            View progressBar;
            TextView loadingText;

            public LoadingHolder(View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progressBar);
                loadingText = itemView.findViewById(R.id.textView);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {

            public HeaderHolder(View itemView) {
                super(itemView);
            }
        }

        class FooterHolder extends RecyclerView.ViewHolder {

            public FooterHolder(View itemView) {
                super(itemView);
            }
        }
    }


    private View headerView;
    private View footerView;

    private OnItemClickListener itemClickListener;
    private GestureDetector gestureDetector;
    /**
     * Shown on the loading row once every page is loaded; null hides it.
     */
    private String footerText = "已全部加载完";
    /**
     * Kept here so that flags set before any adapter is attached reach the adapter in setAdapter.
     */
    private boolean hasMore;
    private boolean hasMoreEnable;

    /**
     * Where the flags go: the wrapper, or the caller's adapter when it implements LoadMoreAdapter.
     */
    private LoadMoreAdapter adapter;
    private OnLoadMoreListener loadMoreListener;

    public SuperRecyclerView(Context context) {
        this(context, null);
        initGesture();
    }

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initGesture();
    }

    /**
     * Every constructor reaches this one, so the gesture detector exists before any touch arrives.
     */
    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGesture();
    }


    private void initGesture() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Positions come from the attached adapter, so with the wrapper they include the
                // header row.
                View view = findChildViewUnder(e.getX(), e.getY());
                if (view != null && itemClickListener != null) {
                    int position = getChildAdapterPosition(view);
                    // With a header, position 0 is not reported and item positions shift down by one.
                    if (isItemRow(position)) {
                        if (headerView == null) {
                            itemClickListener.onItemClick(view, position);
                        } else if (position != 0) {
                            itemClickListener.onItemClick(view, position - 1);
                        }
                        // A tap on an item row, including the header, is consumed; taps on the
                        // footer, the loading row or empty space return false.
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = findChildViewUnder(e.getX(), e.getY());
                if (view != null && itemClickListener != null) {
                    int position = getChildAdapterPosition(view);
                    if (isItemRow(position)) {
                        if (headerView == null) {
                            itemClickListener.onItemLongClick(view, position);
                        } else if (position != 0) {
                            itemClickListener.onItemLongClick(view, position - 1);
                        }
                    }
                }

            }
        });

    }

    /**
     * The last row, the footer row and a row whose position is not yet known never count as items.
     */
    private boolean isItemRow(int position) {
        // Needs a layout manager. Example: a header, three items and a footer give 6 rows, so
        // positions 0 to 3 pass and the callers then drop 0 as the header.
        return position >= 0 && position < getLayoutManager().getItemCount() - (footerView == null ? 1 : 2);
    }

    /**
     * Takes effect at the next bind of the loading row; nothing is refreshed here.
     */
    public void setFooterText(String text) {
        this.footerText = text;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        // A null adapter is passed straight through and detaches the list.
        if (newAdapter == null) {
            super.setAdapter(null);
        } else {
            if (newAdapter instanceof LoadMoreAdapter) {
                adapter = (LoadMoreAdapter) newAdapter;
                super.setAdapter(newAdapter);
            } else {
                // Each plain adapter gets a fresh wrapper, which registers an observer on it and
                // unregisters it when detached.
                adapter = new HeaderFooterAdapter(newAdapter);
            }
            // The stored flags are applied before the wrapper is attached, so setHasMore and
            // setHasMoreEnable may be called before or after setAdapter.
            adapter.setHasMore(hasMore);
            adapter.setHasMoreEnable(hasMoreEnable);
            super.setAdapter((Adapter) adapter);
        }
    }

    /**
     * Unwraps an adapter implementing AdapterProvider to return the one given to setAdapter; any
     * other adapter, or null, is returned as attached.
     */
    public Adapter getOriginAdapter() {
        Adapter adapter = super.getAdapter();
        if (adapter instanceof AdapterProvider) {
            return ((AdapterProvider) adapter).getAdapter();
        }
        return adapter;
    }

    /**
     * Stored even without an adapter. With the wrapper attached, the loading row is rebound, which
     * requests a page when hasMore is true and loading is enabled.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (adapter != null) {
            adapter.setHasMore(hasMore);
        }
    }

    /**
     * With loading disabled, the loading row keeps its place but is invisible and never calls the
     * listener.
     */
    public void setHasMoreEnable(boolean hasMoreEnable) {
        this.hasMoreEnable = hasMoreEnable;
        if (adapter != null) {
            adapter.setHasMoreEnable(hasMoreEnable);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Deprecated
    public void setHeaderViewLegacy(View view) {
        setHeaderView(view);
    }

    /**
     * Header and footer are read on every count and bind; an attached adapter is told that its
     * rows changed.
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        this.footerView = view;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = super.onTouchEvent(e);
        // The detector comes first in the expression, so it sees every event, even ones the list
        // already handled; the result is true if either one handled it.
        handled = gestureDetector.onTouchEvent(e) || handled;
        return handled;
    }
}
