package com.ralnorio.blackcat.industry.model;

public class ThemeFollowEvent {
    public String themeId;
    public boolean followed;

    public boolean expanded;

    public ThemeFollowEvent(String _themeId, boolean _followed) {
        themeId = _themeId;
        followed = _followed;
    }

    /**
     * Sets only expanded; themeId stays null and followed stays false.
     */
    public ThemeFollowEvent(boolean _expanded) {
        expanded = _expanded;
    }
}
