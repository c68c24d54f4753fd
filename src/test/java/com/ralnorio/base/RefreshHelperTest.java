/*
 * Exercises RefreshHelper inside a live activity. setUp wraps a plain view with createContentView:
 * child 0 of the result is the pull-to-refresh view and the last child is the loading view. An
 * anonymous subclass counts onRefresh calls. The tests drive the helper with synthetic touch drags
 * or with direct startRefresh and hideLoading calls. They idle the main looper so posted work and
 * animations run before each assert.
 */
package com.ralnorio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The refresh frame the load screens wrap their content in.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshHelperTest {

    /**
     * Number of onRefresh calls. JUnit builds a fresh test instance for each method, so each test
     * starts at zero.
     */
    private int refreshes;
    private RefreshHelper helper;
    private ViewGroup container;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new RefreshHelper(null, activity) {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        };
        container = (ViewGroup) helper.createContentView(new View(activity), null);
        activity.setContentView(container);
        // Lets layout and any posted setup run before touch events are dispatched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one down-move-move-up drag from y=10 to toY at a fixed x, with the midpoint as an
     * intermediate move. It then idles one second so release animations and any refresh callback
     * finish.
     */
    private void pull(float toY) {
        View refreshView = container.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 100, toY / 2, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refreshView.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullPastTheHeaderRefreshesAndAShortOneDoesNot() {
        // A 60 px drag stays below the refresh threshold while a 400 px drag passes it, so only
        // the second pull counts.
        pull(60);
        assertEquals(0, refreshes);
        pull(400);
        assertEquals(1, refreshes);
    }

    @Test
    public void headerRedrawsAsItIsPulled() {
        // The header is the first child of the refresh view. Clearing its invalidation flag first
        // means the assert only sees redraws caused by the pull.
        View header = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        shadowOf(header).clearWasInvalidated();
        pull(60);
        assertTrue(shadowOf(header).wasInvalidated());
    }

    @Test
    public void loadingViewShowsOpaqueOnEveryStart() {
        View loadingView = container.getChildAt(container.getChildCount() - 1);
        helper.startRefresh();
        helper.hideLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After its one second of animation time has run, hideLoading leaves the loading view
        // gone.
        assertEquals(View.GONE, loadingView.getVisibility());

        // Restarting after that hide must bring the view back fully visible at alpha 1. No pull
        // happened in this test, so the count of 2 shows each startRefresh call also calls
        // onRefresh.
        helper.startRefresh();
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        assertEquals(1f, loadingView.getAlpha(), 0);
        assertEquals(2, refreshes);
    }
}
