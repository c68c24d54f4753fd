package com.ralnorio.blackcat.industry.model;

/**
 * Pairs a string with an on/off flag; both fields are public and mutable.
 */
public class ThemePushEvent {
    public String text;
    public boolean enabled;

    public ThemePushEvent(String _text, boolean _enabled) {
        text = _text;
        enabled = _enabled;
    }
}
