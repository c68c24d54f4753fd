package com.ralnorio.base.widget.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Opens the swipe menus of a list's {@link SwipeMenuHolder} rows. A left drag slides the row's
 * content by up to its menu width, and a release past half of it leaves the menu open. One menu
 * is open at a time: touching its menu reaches the menu's buttons, any other touch closes it.
 */
public class SwipeMenuHelper implements RecyclerView.OnItemTouchListener {

    private static final int SLIDE_DURATION = 200;

    private int touchSlop;
    private SwipeMenuHolder openHolder;
    private SwipeMenuHolder touchedHolder;
    private boolean swiping;
    private float downX;
    private float downY;

    public void attachTo(RecyclerView recyclerView) {
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(this);
    }

    public void closeMenu() {
        closeMenu(null);
    }

    /**
     * Slides the open menu shut and then runs the action; with no menu open the action runs at
     * once.
     */
    public void closeMenu(Runnable action) {
        SwipeMenuHolder holder = openHolder;
        openHolder = null;
        if (holder != null) {
            slide(holder.getContentView(), 0, action);
        } else if (action != null) {
            action.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            swiping = false;
            View child = recyclerView.findChildViewUnder(downX, downY);
            RecyclerView.ViewHolder holder = child == null ? null : recyclerView.getChildViewHolder(child);
            touchedHolder = holder instanceof SwipeMenuHolder ? (SwipeMenuHolder) holder : null;
            if (openHolder != null) {
                boolean onMenu = touchedHolder == openHolder && !isOnContent(child, e);
                touchedHolder = null;
                if (!onMenu) {
                    // The touch closes the open menu and goes no further.
                    closeMenu();
                    return true;
                }
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && touchedHolder != null && !swiping) {
            float dx = e.getX() - downX;
            swiping = touchedHolder.getMenuWidth() > 0 && -dx > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY);
            if (swiping) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return swiping;
        }
        return false;
    }

    private boolean isOnContent(View child, MotionEvent e) {
        View content = openHolder.getContentView();
        float x = e.getX() - child.getLeft() - content.getLeft() - content.getTranslationX();
        return x >= 0 && x < content.getWidth();
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (!swiping) {
            return;
        }
        View content = touchedHolder.getContentView();
        float menuWidth = touchedHolder.getMenuWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(-menuWidth, Math.min(0, e.getX() - downX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (content.getTranslationX() < -menuWidth / 2) {
                    openHolder = touchedHolder;
                    slide(content, -menuWidth, null);
                } else {
                    slide(content, 0, null);
                }
                break;
        }
    }

    private void slide(View content, float translationX, Runnable endAction) {
        content.animate().translationX(translationX).setDuration(SLIDE_DURATION).withEndAction(endAction).start();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
