/*
 * Stand-in for the GrowingIO analytics entry point: it keeps the page variables the screens set,
 * and sends nothing.
 */
package com.growingio.android.sdk.collection;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();
    private final Map<String, String> pageVariables = new HashMap<>();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void setViewContent(View view, String content) {
        view.setContentDescription(content);
    }

    public GrowingIO setPageGroup(Object page, String group) {
        return put(page, "pageGroup", group);
    }

    public GrowingIO setPS1(Object page, String value) {
        return put(page, "ps1", value);
    }

    public GrowingIO setPS2(Object page, String value) {
        return put(page, "ps2", value);
    }

    public GrowingIO setPS3(Object page, String value) {
        return put(page, "ps3", value);
    }

    public GrowingIO setPS4(Object page, String value) {
        return put(page, "ps4", value);
    }

    public GrowingIO setPS5(Object page, String value) {
        return put(page, "ps5", value);
    }

    public GrowingIO setPS6(Object page, String value) {
        return put(page, "ps6", value);
    }

    public GrowingIO setPS7(Object page, String value) {
        return put(page, "ps7", value);
    }

    public GrowingIO setPS8(Object page, String value) {
        return put(page, "ps8", value);
    }

    /**
     * Returns itself and records nothing, while the GrowingIO SDK would start tracking the input
     * of the given EditText.
     */
    public GrowingIO trackEditText(EditText editText) {
        return this;
    }

    private GrowingIO put(Object page, String key, String value) {
        pageVariables.put(page.getClass().getName() + "." + key, value);
        return this;
    }
}
