package com.ralnorio.blackcat.industry.model;

public class ThemeFollowEvent {
    public String text;
    public boolean enabled;

    public boolean expanded;

    public ThemeFollowEvent(String _text, boolean _enabled) {
        text = _text;
        enabled = _enabled;
    }

    /**
     * Sets only expanded; text stays null and enabled stays false.
     */
    public ThemeFollowEvent(boolean _expanded) {
        expanded = _expanded;
    }
}
