/*
 * Binds an article row's image, title, time and read-count views into its ViewHolder and sends
 * clicks on the share view to onShareClick; unbind reverses both steps.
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

public class PlatformDetailArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlatformDetailArticleAdapter.ViewHolder target;

    /**
     * The share view is kept so unbind can remove its click listener.
     */
    private View shareView;

    @UiThread
    public PlatformDetailArticleAdapter$ViewHolder_ViewBinding(PlatformDetailArticleAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when its view is absent or of another type, and the message names the
        // field.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.readNumber = Utils.findRequiredViewAsType(source, R.id.read_number, "field 'readNumber'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.share, "method 'onShareClick'");
        shareView = view;
        // Only the share button is wired here; the click listener for the whole row is set in the
        // ViewHolder constructor.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformDetailArticleAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because target is already null the second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.image = null;
        target.content = null;
        target.time = null;
        target.readNumber = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
