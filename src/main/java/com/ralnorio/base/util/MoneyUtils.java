/*
 * Inserts thousands separators into a decimal string and leaves everything from the first dot
 * onward as it is.
 */
package com.ralnorio.base.util;

public class MoneyUtils {

    /**
     * Groups the whole part by thousands and keeps the rest: "1234567.5" gives "1,234,567.5".
     */
    public static String formatThousands(String number) {
        int dot = number.indexOf('.');
        String whole = dot < 0 ? number : number.substring(0, dot);
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            // A comma goes before each digit that has a multiple of three digits after it: for
            // "1234567" that is i=1 and i=4. The check i > 0 keeps "123456" from starting with a
            // comma.
            if (i > 0 && (whole.length() - i) % 3 == 0) {
                grouped.append(',');
            }
            grouped.append(whole.charAt(i));
        }
        return dot < 0 ? grouped.toString() : grouped + number.substring(dot);
    }
}
