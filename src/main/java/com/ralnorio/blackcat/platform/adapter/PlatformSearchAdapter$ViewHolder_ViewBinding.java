/*
 * Wires a PlatformSearchAdapter.ViewHolder to its item view. The constructor looks up each
 * required view by id and casts it into the holder's fields. It also attaches debounced click
 * listeners that call onFollowClick for the follow button and onContentClick for the content view.
 * The two listened views are kept so that unbind can detach their listeners and null every field.
 */
package com.ralnorio.blackcat.platform.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;

public class PlatformSearchAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PlatformSearchAdapter.ViewHolder target;

    private View followView;

    private View contentView;

    @UiThread
    public PlatformSearchAdapter$ViewHolder_ViewBinding(final PlatformSearchAdapter.ViewHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.followNumber = Utils.findRequiredViewAsType(source, R.id.follow_number, "field 'followNumber'", FollowNumberView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        View view;
        // The follow button is both a field and a click target, so the view found here is cast
        // into followBtn and also kept in followView.
        target.followBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onFollowClick'"), R.id.follow_btn, "field 'followBtn'", FollowButton.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.content, "method 'onContentClick'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is already null. Nulling target first marks the
        // binding as cleared before the holder's fields are reset.
        PlatformSearchAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.avatar = null;
        target.name = null;
        target.followNumber = null;
        target.desc = null;
        target.followBtn = null;

        followView.setOnClickListener(null);
        followView = null;
        contentView.setOnClickListener(null);
        contentView = null;
    }
}
