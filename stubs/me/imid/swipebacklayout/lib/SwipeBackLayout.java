/*
 * Stand-in for SwipeBackLayout (not served): it keeps the edge and gesture settings that the
 * activities make; the swipe gesture itself is not rebuilt.
 */
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    private int edgeFlags;
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
