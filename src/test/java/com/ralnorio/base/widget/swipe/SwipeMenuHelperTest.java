/*
 * Drives a RecyclerView of three rows through SwipeMenuHelper with synthetic touch gestures, then
 * checks the content view's translation and which click listener fired. setUp lays the list out
 * before any test so that row 0 exists. Each gesture runs at the height of row 0 and then lets the
 * helper's animations finish, so the asserts can read translationX and the two counters.
 */
package com.ralnorio.base.widget.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Rows as the my-platforms and my-themes lists build them: a menu at the right end under a
 * content view, whose menu buttons close the menu through the helper and then act.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuHelperTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh helper; the rows' menu
     * listeners call this same object.
     */
    private final SwipeMenuHelper helper = new SwipeMenuHelper();
    private RecyclerView list;
    private int actions;
    private int contentClicks;

    class Row extends RecyclerView.ViewHolder implements SwipeMenuHolder {
        final View menu;
        final View content;

        Row(FrameLayout view) {
            super(view);
            menu = new View(view.getContext());
            // The action is passed as the close callback, so it runs only after the menu has
            // closed.
            menu.setOnClickListener(v -> helper.closeMenu(() -> actions++));
            // The 100×50 menu sits at the end; getMenuWidth reads its 100 after layout, and that
            // is the distance an open row slides.
            view.addView(menu, new FrameLayout.LayoutParams(100, 50, Gravity.END));
            content = new View(view.getContext());
            content.setOnClickListener(v -> contentClicks++);
            // Added after the menu, so it is drawn and hit-tested above the menu and hides it
            // until it is translated away.
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        }

        @Override
        public float getMenuWidth() {
            return menu.getWidth();
        }

        @NonNull
        @Override
        public View getContentView() {
            return content;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<Row>() {
            @Override
            public Row onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Row(new FrameLayout(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(Row holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        helper.attachTo(list);
        activity.setContentView(list);
        // Runs the pending layout so that row holders and widths exist before the first gesture.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first point is DOWN, the last is UP and any between are MOVE, 10 ms apart; two
            // points make a tap, and y 25 is the middle of row 0.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, xs[i], 25, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View content(int position) {
        return ((Row) list.findViewHolderForAdapterPosition(position)).content;
    }

    @Test
    public void swipeOpensMenuAndItsButtonActsAfterClosing() {
        int width = list.getWidth();
        // A 150-pixel drag goes past the 100-pixel menu, and the row stops at -100.
        touch(width - 20, width - 80, width - 170, width - 170);
        assertEquals(-100f, content(0).getTranslationX(), 0);

        // width - 50 lies in the menu's span, which starts at width - 100, and the menu is
        // uncovered while the content sits at -100.
        touch(width - 50, width - 50);
        assertEquals(1, actions);
        assertEquals(0f, content(0).getTranslationX(), 0);
        assertEquals(0, contentClicks);
    }

    @Test
    public void shortSwipeSpringsBackAndTouchOnContentOnlyCloses() {
        int width = list.getWidth();
        // A 40-pixel drag, less than the menu's width, springs back.
        touch(width - 20, width - 50, width - 60, width - 60);
        assertEquals(0f, content(0).getTranslationX(), 0);

        touch(width - 20, width - 80, width - 170, width - 170);
        // This tap only closes the menu; the next tap reaches the content.
        touch(100, 100);
        assertEquals(0f, content(0).getTranslationX(), 0);
        assertEquals(0, contentClicks);
        assertEquals(0, actions);
        touch(100, 100);
        assertEquals(1, contentClicks);
    }
}
