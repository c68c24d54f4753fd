/*
 * Stand-in for the called members of blankj AndroidUtilCode (the served 1.30.7 is built on AndroidX
 * and lacks these classes). Written from its callers in this app.
 */
package com.blankj.utilcode.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
