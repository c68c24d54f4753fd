/*
 * Shows the industry theme list. Position 0 is inflated from a header layout and every other
 * position from a second layout, but both feed the same ViewHolder. bindItem hands each ThemeItem
 * to its holder, which keeps it. A follow tap then flips the item's follow flag, updates the
 * button and the counter, and reports to the owning IndustryFragment.
 */
package com.ralnorio.blackcat.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnorio.base.ui.BaseViewHolder;
import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.home.fragment.IndustryFragment;
import com.ralnorio.blackcat.home.model.ThemeItem;
import com.ralnorio.blackcat.widget.FollowNumberView;
import com.ralnorio.blackcat.widget.GlideHelper;

public class IndustryAdapter extends BaseHomeAdapter<ThemeItem, IndustryAdapter.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked again in createViewHolder to pick
     * the layout.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Supplies the context, ties image loads to its lifecycle through GlideHelper.with, and
     * receives checkFollowState calls after each follow toggle.
     */
    private IndustryFragment fragment;

    public IndustryAdapter(IndustryFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header. For example, positions 0, 1 and 2 give types 0, 1
        // and 1.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view;
        // Both branches build the same holder with the same view fields, so each layout must
        // contain every view the holder reads.
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_home_industry, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_home_industry_2, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, ThemeItem item) {
        holder.bind(item);
    }

    /**
     * 行业
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.follow_btn)
        View mFollowBtn;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_num)
        FollowNumberView mTvNum;
        /**
         * The last item passed to bind. It is null until the first bind, so a follow click before
         * then does nothing.
         */
        ThemeItem item;

        public ViewHolder(View v) {
            super(v);
            // The listener is attached once per holder and survives rebinds. It reaches the row's
            // data only through the holder, so it sees whatever item is bound at click time.
            itemView.setOnClickListener(new IndustryClickListener(this));
        }

        /**
         * 行业板块点击
         */
        final void onFollowClick(View v) {
            if (item != null) {
                // Trace: for an item that is not followed, a tap sets the flag to true, selects
                // the button, adds one to the counter and calls checkFollowState(false). A second
                // tap reverses this: the flag becomes false, the button is deselected, one is
                // subtracted from the counter and checkFollowState(true) is called. The argument
                // is always the opposite of the new follow flag.
                item.setFollow(!item.isFollow());
                mFollowBtn.setSelected(item.isFollow());
                if (item.isFollow()) {
                    mTvNum.increment();
                    fragment.checkFollowState(false);
                } else {
                    mTvNum.decrement();
                    fragment.checkFollowState(true);
                }
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(ThemeItem item) {
            // Stored first because holders are recycled, so click handlers must act on the item
            // this row shows now.
            this.item = item;
            mTvTitle.setText(item.getTitle());
            mFollowBtn.setSelected(item.isFollow());
            mTvContent.setText(item.getContent());
            mTvNum.setNumber(item.getFollowNumInt());
            // The icon is loaded through the fragment, so the request follows the fragment's
            // lifecycle.
            GlideHelper.with(fragment).load(item.getHeadImg()).loadPlainImage(5).into(mIvIcon);
        }

    }
}
