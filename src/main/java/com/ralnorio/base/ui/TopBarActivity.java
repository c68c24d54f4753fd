/*
 * Activity base that places a TopBar above any layout given to setContentView, inside a vertical
 * LinearLayout, and routes title, background, divider and back-icon calls to that bar. Every
 * method that uses topBar needs setContentView to have run first. applyWhiteTheme colors the bar
 * and the status bar, and switches later back icons to the white drawable.
 */
package com.ralnorio.base.ui;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnorio.base.BaseActivity;
import com.ralnorio.base.R;

public class TopBarActivity extends BaseActivity{
    private TopBar topBar;
    /**
     * Read only by setBackListener, so applyWhiteTheme must come before it for the white back icon
     * to be chosen.
     */
    private boolean whiteTheme;

    // Wraps the given layout below a TopBar
    @Override
    public void setContentView(int layoutResID) {
        View view = View.inflate(activity, layoutResID, null);
        topBar = new TopBar(activity);
        LinearLayout ll = new LinearLayout(activity);
        // The content fills the rest of the column under the bar.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(topBar);
        ll.addView(view);
        super.setContentView(ll);
    }
    public TopBar getTopBar() {
        return topBar;
    }


    public void initBackButton() {
        // TopBarBackListener calls onBackButtonClick, which finishes this activity.
        setBackListener(new TopBarBackListener(this));
    }

    public void resetTopBar() {
        topBar.hideDivider();
    }
    public void setBackListener(View.OnClickListener listener) {
        topBar.setLeftIcon(whiteTheme?R.drawable.ic_nav_back_white: R.drawable.ic_nav_back, listener);
    }

    public void setTitleText(String title) {
        topBar.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // String.valueOf turns a null title into the text "null".
        topBar.setTitle(String.valueOf(title));
    }

    @Override
    public void setTitle(int titleId) {
        topBar.setTitle(titleId);
    }

    public void setTopBarBackground(int color){
        topBar.setTopBarBg(color);
    }

    public void applyWhiteTheme() {
        whiteTheme = true;
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.base_color));
        topBar.getTitleTextView().setTextColor(Color.WHITE);
        setStatusBarColor(R.color.base_color);
    }

    public void clearTopBarBackground() {
        topBar.setBackgroundColor(Color.TRANSPARENT);
    }

    final void onBackButtonClick(View view) {
        finish();
    }
}
