/*
 * Base view holder that binds a subclass's ButterKnife-annotated fields to views inside the item
 * view when it is constructed.
 */
package com.ralnorio.base.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
