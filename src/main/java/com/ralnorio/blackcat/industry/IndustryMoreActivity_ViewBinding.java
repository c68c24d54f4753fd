/*
 * Butter Knife binding for IndustryMoreActivity: it finds the rl_top header and the close view in
 * the source view, stores the header in mRlTop, and wires close to closeClick through a debouncing
 * listener. The one-argument constructor uses the window's decor view as the source. unbind clears
 * both and detaches the listener, and may run only once.
 */
package com.ralnorio.blackcat.industry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorio.blackcat.R;

public class IndustryMoreActivity_ViewBinding implements Unbinder {
    private IndustryMoreActivity target;
    private View closeView;

    @UiThread
    public IndustryMoreActivity_ViewBinding(IndustryMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndustryMoreActivity_ViewBinding(final IndustryMoreActivity target, View source) {
        this.target = target;
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        View close = Utils.findRequiredView(source, R.id.close, "method 'closeClick'");
        // Kept so unbind can remove the click listener, whose anonymous class holds a reference to
        // the activity.
        closeView = close;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls closeClick
        // once.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryMoreActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRlTop = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
