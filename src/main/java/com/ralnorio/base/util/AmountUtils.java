package com.ralnorio.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Helpers for the numbers and flags the server sends as strings, and for phone numbers.
 */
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

    /**
     * Reads an amount written with grouping commas, such as "13,223.".
     */
    public static double parseAmount(String amount) throws ParseException {
        return new DecimalFormat("#,##0.00").parse(amount).doubleValue();
    }

    /**
     * A flag or amount is empty when it is null, blank or zero.
     */
    public static boolean isEmpty(String value) {
        if (value == null || value.trim().isEmpty()) {
            return true;
        }
        try {
            return new BigDecimal(value.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * One decimal at most, cut rather than rounded: 1.2844 gives "1.2", 1.04 gives "1".
     */
    public static String format(float value) {
        DecimalFormat format = new DecimalFormat("0.#");
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }

    /**
     * Counts from 10000 up are shown in 万, as FollowNumberView does.
     */
    public static String formatCount(int count) {
        return count >= 10000 ? format((count + 499) / 10000F) + "万" : String.valueOf(count);
    }

    public static String formatFollowCount(String count) {
        return formatCount(parseInt(count));
    }

    /**
     * "13812345678" becomes "138 1234 5678"; other lengths are returned as they are.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * "13812345678" becomes "138****5678"; other lengths are returned as they are.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
