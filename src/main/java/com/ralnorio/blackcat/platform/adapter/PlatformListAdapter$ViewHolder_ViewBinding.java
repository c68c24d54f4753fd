/*
 * Binds a platform row's views into PlatformListAdapter.ViewHolder and routes three clicks: the
 * content area to onContentClick, menu_notice to onNoticeClick and menu_cancel to onCancelClick.
 * Each clicked view is kept in a field so unbind can remove its listener, and unbind sets every
 * bound field back to null.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class PlatformListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlatformListAdapter.ViewHolder target;

    /**
     * Held only for unbind, which clears their click listeners.
     */
    private View contentView, menuNoticeView, cancelView;

    @UiThread
    public PlatformListAdapter$ViewHolder_ViewBinding(PlatformListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.followNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'followNumber'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // notice and menu are bound as plain View, with no cast.
        target.notice = Utils.findRequiredView(source, R.id.notice, "field 'notice'");
        target.menu = Utils.findRequiredView(source, R.id.menu, "field 'menu'");
        View view;
        // The content view serves both as the holder's content field, which getContentView returns
        // for swiping, and as the click target.
        view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onContentClick'");
        target.content = view;
        contentView = view;
        // Each of the three clicks goes through a debouncing listener, so a rapid second tap is
        // ignored.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentClick();
            }
        });
        // menu_notice is cast to TextView because the holder switches its label between the two
        // push texts.
        view = Utils.findRequiredView(source, R.id.menu_notice, "field 'mMenuNotice' and method 'onNoticeClick'");
        target.mMenuNotice = Utils.castView(view, R.id.menu_notice, "field 'mMenuNotice'", TextView.class);
        menuNoticeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoticeClick();
            }
        });
        // The cancel item gets no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformListAdapter.ViewHolder target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.followNumber = null;
        target.time = null;
        target.notice = null;
        target.menu = null;
        target.content = null;
        target.mMenuNotice = null;

        // Listeners are removed so the views stop calling back into the unbound holder.
        contentView.setOnClickListener(null);
        contentView = null;
        menuNoticeView.setOnClickListener(null);
        menuNoticeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
