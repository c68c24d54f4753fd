/*
 * Stand-in for SwipeBackLayout's activity base (not served): an AppCompatActivity that hands out
 * its SwipeBackLayout.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }
}
