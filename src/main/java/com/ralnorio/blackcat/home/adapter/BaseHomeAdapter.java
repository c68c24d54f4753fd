/*
 * Base for home-screen list adapters that fixes shared settings: a page size of 5, a divider ratio
 * of 0.5, and a divider color read once from the context when the adapter is built.
 */
package com.ralnorio.blackcat.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralnorio.base.ui.BaseRecyclerAdapter;
import com.ralnorio.blackcat.R;

public abstract class BaseHomeAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {
    protected final int pageSize = 5;
    protected final float dividerRatio = 0.5f;
    protected final int dividerColor;

    public BaseHomeAdapter(Context context) {
        this.dividerColor = ContextCompat.getColor(context, R.color.color_d2d2d2);
    }
}
