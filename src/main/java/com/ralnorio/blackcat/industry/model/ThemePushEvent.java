/*
 * Carries a theme id and its new push setting as public fields.
 */
package com.ralnorio.blackcat.industry.model;

public class ThemePushEvent {
    public String themeId;
    public boolean push;

    public ThemePushEvent(String _themeId, boolean _push) {
        themeId = _themeId;
        push = _push;
    }
}
