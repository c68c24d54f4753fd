/*
 * Wires an IndustryHomeAdapter.ViewHolder to its row layout. The constructor looks up five views
 * by id into the holder's fields and attaches a debounced click on the forward view that calls
 * forwardClick. unbind reverses this once, nulling the fields and detaching the listener; a second
 * call throws.
 */
package com.ralnorio.blackcat.industry.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class IndustryHomeAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private IndustryHomeAdapter.ViewHolder target;

    private View forwardView;

    @UiThread
    public IndustryHomeAdapter$ViewHolder_ViewBinding(final IndustryHomeAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the layout lacks the id or holds a view of another
        // type, so a layout change fails at bind time rather than later.
        target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
        target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
        target.mItemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'mItemImg'", ImageView.class);
        target.mItemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'mItemDate'", TextView.class);
        target.mItemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'mItemNum'", TextView.class);
        forwardView = Utils.findRequiredView(source, R.id.item_forward, "method 'forwardClick'");
        forwardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forwardClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryHomeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemTitle = null;
        target.mItemContent = null;
        target.mItemImg = null;
        target.mItemDate = null;
        target.mItemNum = null;

        // Clearing the listener means the view no longer refers to the holder.
        forwardView.setOnClickListener(null);
        forwardView = null;
    }
}
