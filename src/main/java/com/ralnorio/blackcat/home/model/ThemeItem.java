/*
 * Carries one theme from a theme list reply: its text fields plus the user's follow and push
 * flags, which the setters change in place. The follower count is kept as the string received.
 * getFollowNumInt and getFollowNumString both derive their value from it on each call, so they
 * always match the stored string.
 */
package com.ralnorio.blackcat.home.model;

import com.ralnorio.base.util.AmountUtils;

/**
 * An industry theme with the user's follow and push state. The follower count arrives as a string.
 */
public class ThemeItem {

    private String themeId;
    private String title;
    private String content;
    private String headImg;
    private String time;
    private String followNum;
    private boolean follow;
    private boolean isPush;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTime() {
        return time;
    }

    public String getFollowNum() {
        return followNum;
    }

    /**
     * Parsed on every call, not cached. What a null or non-numeric count gives is left to
     * AmountUtils.parseInt.
     */
    public int getFollowNumInt() {
        return AmountUtils.parseInt(followNum);
    }

    public String getFollowNumString() {
        return AmountUtils.formatFollowCount(followNum);
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }
}
