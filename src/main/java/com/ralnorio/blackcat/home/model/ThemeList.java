/*
 * Holds a reply's theme list. getList returns the held list itself, not a copy, and it is null
 * until setList runs.
 */
package com.ralnorio.blackcat.home.model;

import com.ralnorio.blackcat.platform.api.HasList;

import java.util.List;

/**
 * Theme list response, unpacked by ResponseListMapper like PlatformListResult.
 */
public class ThemeList implements HasList<ThemeItem> {

    private List<ThemeItem> list;

    @Override
    public List<ThemeItem> getList() {
        return list;
    }

    public void setList(List<ThemeItem> list) {
        this.list = list;
    }
}
