/*
 * Binds an IndustryMyAdapter.ViewHolder to its swipeable row. Eight views are looked up into the
 * holder's fields, and three views get debounced clicks: the content area calls contentClick, the
 * notice menu item calls onNoticeClick and the cancel menu item calls onCancelClick. unbind undoes
 * both steps once and throws if called again.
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

public class IndustryMyAdapter$ViewHolder_ViewBinding implements Unbinder {

    private IndustryMyAdapter.ViewHolder target;

    private View contentView;
    private View noticeView;
    /**
     * The cancel item has no field in the holder, so this is the only reference used to detach its
     * listener later.
     */
    private View cancelView;

    @UiThread
    public IndustryMyAdapter$ViewHolder_ViewBinding(final IndustryMyAdapter.ViewHolder target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.followNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'followNumber'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // notice and menu are plain Views; a missing id still throws here.
        target.notice = Utils.findRequiredView(source, R.id.notice, "field 'notice'");
        target.menu = Utils.findRequiredView(source, R.id.menu, "field 'menu'");
        // The content view serves both as a field, returned by getContentView, and as the tap
        // target.
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'contentClick'");
        contentView = target.content;
        contentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.contentClick();
            }
        });
        noticeView = Utils.findRequiredView(source, R.id.menu_notice, "field 'mMenuNotice' and method 'onNoticeClick'");
        // menu_notice is stored as a TextView because bind rewrites its label with the push state.
        target.mMenuNotice = Utils.castView(noticeView, R.id.menu_notice, "field 'mMenuNotice'", TextView.class);
        noticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoticeClick();
            }
        });
        cancelView = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onCancelClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryMyAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.followNumber = null;
        target.time = null;
        target.notice = null;
        target.menu = null;
        target.content = null;
        target.mMenuNotice = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the holder.
        contentView.setOnClickListener(null);
        contentView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
