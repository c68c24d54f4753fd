/*
 * Data holder for one platform article, with string fields and getters, plus setters for what the
 * UI edits in place. Counts are kept as text: readCount is returned raw and incremented by parsing
 * and rewriting, while subscribeCount is parsed into an int on every read. timestamp satisfies
 * TimestampProvider and has no setter.
 */
package com.ralnorio.blackcat.home.model;

import com.ralnorio.base.util.AmountUtils;

/**
 * An article of a platform, as listed in the feeds and sent as the "article" extra.
 */
public class PlatformArticle implements TimestampProvider {

    private String id;
    private String platformId;
    private String name;
    private String avatar;
    private String title;
    private String topic;
    private String topicId;
    private String url;
    private String shareTitle;
    private String headImg;
    private String time;
    private String postTime;
    private String createTime;
    private long timestamp;
    private String readCount;
    /**
     * Kept as text but read as an int, so the getter and setter take different types.
     */
    private String subscribeCount;
    private boolean subscribe;

    public String getId() {
        return id;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gives an empty string for a null or empty name, otherwise the first UTF-16 char of the name.
     */
    public String getNameFirstChar() {
        return name == null || name.isEmpty() ? "" : name.substring(0, 1);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUrl() {
        return url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public long getTimestamp() {
        // Set only when the object is filled in; no setter exists.
        return timestamp;
    }

    /**
     * Returned as the raw text, unlike getSubscribeCount, which parses.
     */
    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void viewCountIncrement() {
        // Parses through AmountUtils.parseInt, adds one and stores text again: "41" becomes "42".
        readCount = String.valueOf(AmountUtils.parseInt(readCount) + 1);
    }

    public int getSubscribeCount() {
        // Parsed on every call; the stored value stays a string.
        return AmountUtils.parseInt(subscribeCount);
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
