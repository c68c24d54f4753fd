package com.ralnorio.base.widget;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    @Test
    public void moneyTextIsGroupedAndKeepsTwoDecimals() {
        MoneyEditText input = new MoneyEditText(RuntimeEnvironment.getApplication());
        double[] reported = new double[1];
        input.setEditTextListener(value -> reported[0] = value);
        input.setText("1234567");
        assertEquals("1,234,567", input.getText().toString());
        input.setText("1234.567");
        assertEquals("1,234.56", input.getText().toString());
        assertEquals(1234.56, reported[0], 0.001);
        input.setText("123");
        input.getText().append("4");
        assertEquals("1,234", input.getText().toString());
        input.getText().append(".567");
        assertEquals("1,234.56", input.getText().toString());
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
