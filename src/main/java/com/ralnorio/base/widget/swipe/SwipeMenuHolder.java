package com.ralnorio.base.widget.swipe;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A row whose content view slides left to uncover a menu laid out behind it.
 */
public interface SwipeMenuHolder {

    /**
     * How far the content may slide, in pixels. Zero keeps the row from opening.
     */
    float getMenuWidth();

    @NonNull
    View getContentView();
}
