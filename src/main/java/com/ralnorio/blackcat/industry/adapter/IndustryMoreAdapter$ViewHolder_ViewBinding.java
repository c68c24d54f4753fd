/*
 * Connects an IndustryMoreAdapter.ViewHolder to its row views. Five views are looked up into the
 * holder's fields. The follow button, also stored as mFollowBtn, gets a debounced click that calls
 * followClick with the tapped view. unbind clears the fields and the listener and may run only
 * once.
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
import com.ralnorio.blackcat.widget.FollowButton;
import com.ralnorio.blackcat.widget.FollowNumberView;

public class IndustryMoreAdapter$ViewHolder_ViewBinding implements Unbinder {

    private IndustryMoreAdapter.ViewHolder target;

    private View followView;

    @UiThread
    public IndustryMoreAdapter$ViewHolder_ViewBinding(final IndustryMoreAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The follow view is fetched once as a plain View for the listener and then cast to
        // FollowButton for the field; the cast throws if the layout holds another type.
        followView = Utils.findRequiredView(source, R.id.follow_btn, "field 'mFollowBtn' and method 'followClick'");
        target.mFollowBtn = Utils.castView(followView, R.id.follow_btn, "field 'mFollowBtn'", FollowButton.class);
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.followClick(v);
            }
        });
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", FollowNumberView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryMoreAdapter.ViewHolder target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mFollowBtn = null;
        target.mIvIcon = null;
        target.mTvContent = null;
        target.mTvNum = null;

        // Detaching the listener drops its reference to the holder.
        followView.setOnClickListener(null);
        followView = null;
    }
}
