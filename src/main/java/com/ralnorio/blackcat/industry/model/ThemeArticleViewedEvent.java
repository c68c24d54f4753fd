package com.ralnorio.blackcat.industry.model;

/**
 * Holds one string; the constructor stores it as given, null included.
 */
public class ThemeArticleViewedEvent {
    public String text;

    public ThemeArticleViewedEvent(String _text) {
        text = _text;
    }
}
