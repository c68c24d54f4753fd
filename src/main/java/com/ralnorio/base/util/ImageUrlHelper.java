package com.ralnorio.base.util;

/**
 * Asks the image server for a copy cut to the size a view shows, with the resize parameter its
 * URLs carry (x-oss-process=image/resize,m_fill,h_,w_).
 */
public class ImageUrlHelper {

    private static final ImageUrlHelper instance = new ImageUrlHelper();

    public static ImageUrlHelper getInstance() {
        return instance;
    }

    public String resize(String url, int width, int height) {
        if (url == null || url.isEmpty() || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width;
    }
}
