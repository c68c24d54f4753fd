/*
 * Tests four input widgets. MoneyEditText is typed into through its own InputConnection, and
 * ClearEditText is laid out at changing widths. SecurityCodeButton is clicked. VerifyFrameView is
 * drawn to a bitmap after being detached and attached again.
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
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.blankj.utilcode.util.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    @Test
    public void moneyTextIsGroupedAsTypedAndKeepsTwoDecimals() {
        MoneyEditText input = new MoneyEditText(RuntimeEnvironment.getApplication());
        // Text is committed one key at a time through the widget's input connection, the path a
        // soft keyboard uses. That way the widget's filtering and formatting run on each key.
        InputConnection keyboard = input.onCreateInputConnection(new EditorInfo());
        for (String key : "5000".split("")) keyboard.commitText(key, 1);
        assertEquals("5,000", input.getText().toString());
        input.setSelection(0);
        // Trace: a 9 at the start gives "95,000" with the cursor after it at index 1, and the
        // letter a is rejected.
        keyboard.commitText("9", 1);
        keyboard.commitText("a", 1);
        assertEquals("95,000", input.getText().toString());
        assertEquals(1, input.getSelectionStart());
        double[] reported = new double[1];
        input.setEditTextListener(value -> reported[0] = value);
        input.setSelection(input.length());
        // Trace: "." gives "95,000." and "5" gives "95,000.5". The second "." is rejected, and "6"
        // gives "95,000.56". "7" is dropped as a third decimal, and the listener gets 95000.56.
        for (String key : ".5.67".split("")) keyboard.commitText(key, 1);
        assertEquals("95,000.56", input.getText().toString());
        assertEquals(95000.56, reported[0], 0.001);
    }

    @Test
    public void clearIconKeepsItsPlaceAcrossSizeChanges() {
        ClearEditText input = new ClearEditText(RuntimeEnvironment.getApplication());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setPadding(0, 0, 7, 0);
        // Layouts at 300, then 400, then 300 again must end with the same right padding, so
        // repeated layouts do not keep growing it.
        layout(input, 300);
        int padding = input.getPaddingRight();
        layout(input, 400);
        layout(input, 300);
        assertEquals(padding, input.getPaddingRight());
    }

    @Test
    public void codeButtonBuiltInCodeShowsItsTextAndCountdown() {
        SecurityCodeButton button = new SecurityCodeButton(RuntimeEnvironment.getApplication());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertTrue(button.isEnabled());
        // Before the click the button shows white text and is enabled. A click starts the
        // countdown at 90 seconds and leaves the text colour visible.
        button.performClick();
        assertEquals("90S", button.getText().toString());
        assertTrue(Color.alpha(button.getCurrentTextColor()) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void codeCursorStillBlinksAfterTheFieldIsShownAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyFrameView cells = new VerifyFrameView(activity);
        activity.setContentView(cells);
        // Removing the view and adding it back detaches and reattaches it. The 500 ms idle then
        // lets its posted drawing work run before the bitmap is taken.
        ViewGroup parent = (ViewGroup) cells.getParent();
        parent.removeView(cells);
        parent.addView(cells);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap bitmap = Bitmap.createBitmap(cells.getWidth(), cells.getHeight(), Bitmap.Config.ARGB_8888);
        cells.draw(new Canvas(bitmap));
        // the cursor in the middle of the first cell, 30dp from the left
        int x = ConvertUtils.dp2px(30) + (cells.getHeight() - 2) / 2;
        assertTrue(Color.alpha(bitmap.getPixel(x, cells.getHeight() / 2)) > 0);
    }

    /**
     * Measures with an exact width and a fixed height of 100, then lays the view out at that size.
     */
    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
    }
}
