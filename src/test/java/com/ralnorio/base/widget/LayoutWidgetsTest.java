/*
 * Measures layout widgets and draws them with native graphics so pixels can be read from a bitmap.
 * It covers the match layouts' sizes, RoundLayout's clipping, SunView's fill and
 * ObservableWebView's scroll callback. It also covers GlideImageView's gif loading and
 * ViewSwitcher's state toggling.
 */
package com.ralnorio.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralnorio.base.mvp.state.ViewSwitcher;
import com.ralnorio.blackcat.widget.ObservableWebView;
import com.ralnorio.blackcat.widget.SunView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutWidgetsTest {

    /**
     * AT_MOST allows any size up to the given one, and the view is laid out at whatever it
     * measured. A result larger than the spec therefore means the view set its own size.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void matchLayoutsTakeTheScreenSize() {
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        MatchWidthFrameLayout width = new MatchWidthFrameLayout(RuntimeEnvironment.getApplication());
        MatchWidthHeightFrameLayout both = new MatchWidthHeightFrameLayout(RuntimeEnvironment.getApplication());
        // Given at most 10 by 10, both layouts still measure to the screen width, and the second
        // also to the screen height.
        layout(width, 10, 10);
        layout(both, 10, 10);
        assertEquals(screenWidth, width.getMeasuredWidth());
        assertEquals(screenWidth, both.getMeasuredWidth());
        assertEquals(screenHeight, both.getMeasuredHeight());
    }

    @Test
    public void roundLayoutClipsWithTheRadiusItIsGiven() {
        RoundLayout round = new RoundLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        round.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        round.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        round.layout(0, 0, 100, 100);
        // The radius is set after layout and still applies on the next draw. Trace: the corner
        // arc's centre is at (40, 40), and (3, 3) lies about 52 px from it, outside the 40 px
        // radius. So that pixel is clipped to transparent while the centre pixel (50, 50) shows
        // the red child.
        round.setCornerRadius(40);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(0, Color.alpha(bitmap.getPixel(3, 3)));
    }

    @Test
    public void webViewReportsItsScrollAndSunViewDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ObservableWebView webView = new ObservableWebView(activity);
        int[] scrolled = new int[2];
        webView.setOnScrollChangedCallback((dx, dy) -> { scrolled[0] = dx; scrolled[1] = dy; });
        // scrollTo y 30 must reach the callback, whose second argument carries 30.
        webView.scrollTo(0, 30);
        assertEquals(30, scrolled[1]);

        SunView sun = new SunView(activity);
        activity.setContentView(sun);
        // Laid out at most 1000 by 1000; the bitmap then matches its measured size.
        layout(sun, 1000, 1000);
        Bitmap bitmap = Bitmap.createBitmap(sun.getWidth(), sun.getHeight(), Bitmap.Config.ARGB_8888);
        sun.draw(new Canvas(bitmap));
        // the sun's fill above the horizon
        assertEquals(Color.parseColor("#FFF2CB"), bitmap.getPixel(sun.getWidth() / 2, sun.getHeight() * 2 / 5));
    }

    @Test
    public void glideImageViewPlaysItsGif() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlideImageView image = new GlideImageView(activity);
        activity.setContentView(image);
        // Glide loads off the main thread, so the test polls up to 250 times at 20 ms, about 5
        // seconds, until the drawable is a GifDrawable. It idles the main looper each time so the
        // result gets delivered.
        for (int i = 0; i < 250 && !(image.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void viewSwitcherShowsOneStateAtATime() {
        View empty = new View(RuntimeEnvironment.getApplication());
        View loading = new View(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        // Each show call leaves its own view visible and hides the other views it was given.
        ViewSwitcher switcher = new ViewSwitcher(empty, loading, content);
        switcher.showLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        switcher.showContent();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        switcher.showEmpty();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
    }
}
