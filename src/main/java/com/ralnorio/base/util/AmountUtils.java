package com.ralnorio.base.util;

public class AmountUtils {

    /**
     * The whole number in the text, or 0 when there is none.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
