package com.ralnorio.base.widget;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    @Test
    public void moneyTextIsGroupedAsTypedAndKeepsTwoDecimals() {
        MoneyEditText input = new MoneyEditText(RuntimeEnvironment.getApplication());
        InputConnection keyboard = input.onCreateInputConnection(new EditorInfo());
        for (String key : "5000".split("")) keyboard.commitText(key, 1);
        assertEquals("5,000", input.getText().toString());
        input.setSelection(0);
        keyboard.commitText("9", 1);
        keyboard.commitText("a", 1);
        assertEquals("95,000", input.getText().toString());
        assertEquals(1, input.getSelectionStart());
        double[] reported = new double[1];
        input.setEditTextListener(value -> reported[0] = value);
        input.setSelection(input.length());
        for (String key : ".5.67".split("")) keyboard.commitText(key, 1);
        assertEquals("95,000.56", input.getText().toString());
        assertEquals(95000.56, reported[0], 0.001);
    }

    @Test
    public void clearIconKeepsItsPlaceAcrossSizeChanges() {
        ClearEditText input = new ClearEditText(RuntimeEnvironment.getApplication());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setPadding(0, 0, 7, 0);
        layout(input, 300);
        int padding = input.getPaddingRight();
        layout(input, 400);
        layout(input, 300);
        assertEquals(padding, input.getPaddingRight());
    }

    private static void layout(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
    }
}
