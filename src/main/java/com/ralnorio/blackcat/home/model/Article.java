/*
 * Data holder for one article in a theme feed, mostly string fields with getters and a few setters
 * for what the UI changes in place, such as follow count, subscription and author. Two values are
 * computed: getNameFirstChar takes the start of author, and viewCountIncrement parses
 * articleCount, adds one and writes it back as text. timestamp satisfies TimestampProvider and has
 * no setter.
 */
package com.ralnorio.blackcat.home.model;

import com.ralnorio.base.util.AmountUtils;

/**
 * An article of an industry theme. sourceId is the theme's id and author its title;
 * articleSourceId is the article's own id.
 */
public class Article implements TimestampProvider {

    private String sourceId;
    private String articleSourceId;
    private String articleUrl;
    private String title;
    private String content;
    private String author;
    private String avatarUrl;
    private String headImgUrl;
    /**
     * Stored as text; getArticleCountString returns it unparsed and viewCountIncrement rewrites
     * it.
     */
    private String articleCount;
    private String postDate;
    private String postTime;
    private String createTime;
    private long timestamp;
    private String followNum;
    private boolean subscribe;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getArticleSourceId() {
        return articleSourceId;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Gives an empty string for a null or empty author, otherwise the first UTF-16 char, e.g.
     * "Tech news" gives "T".
     */
    public String getNameFirstChar() {
        return author == null || author.isEmpty() ? "" : author.substring(0, 1);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getArticleCountString() {
        return articleCount;
    }

    public void viewCountIncrement() {
        // Parses through AmountUtils.parseInt, adds one and stores text again: "12" becomes "13".
        articleCount = String.valueOf(AmountUtils.parseInt(articleCount) + 1);
    }

    public String getPostDateString() {
        return postDate;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public long getTimestamp() {
        // Set only when the object is filled in; no method here changes it.
        return timestamp;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
