/*
 * Data holder for a platform as sent by the server, with getters and setters that turn some string
 * fields into typed answers. isNotification parses the flag text as a boolean and
 * toggleNotification writes the flipped value back as text. status has no getter and is read only
 * through three checks for its known codes.
 */
package com.ralnorio.blackcat.home.model;

import com.ralnorio.base.util.AmountUtils;

import java.util.List;

/**
 * A platform as the server sends it. Counts and the push flag arrive as strings.
 */
public class PlatformInfo {

    private String id;
    private String name;
    private String avatar;
    /**
     * Kept as text; getSubscribeCount parses it into an int on each call.
     */
    private String subscribeCount;
    private boolean subscribe;
    /**
     * "true" or "false".
     */
    private String isNotification;
    /**
     * "1" tracked, "3" being traced, "4" trace failed.
     */
    private String status;
    private String updateTime;
    private String date;
    private String address;
    private List<String> detailUrl;
    private List<String> tags;
    private String problemTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gives an empty string for a null or empty name, otherwise the first UTF-16 char.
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

    public int getSubscribeCount() {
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

    public boolean isNotification() {
        // Boolean.parseBoolean is true only for "true" in any letter case; null or any other text
        // gives false.
        return Boolean.parseBoolean(isNotification);
    }

    public void setIsNotification(String isNotification) {
        this.isNotification = isNotification;
    }

    public void toggleNotification() {
        // Stores "true" or "false", so the next read parses back the flipped value; a null flag
        // becomes "true".
        setIsNotification(String.valueOf(!isNotification()));
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSubscribedStatus() {
        // The three checks exclude one another, and any other status, null included, makes all
        // three false.
        return "1".equals(status);
    }

    public boolean isSubscribingStatus() {
        return "3".equals(status);
    }

    public boolean isSubscribeFailStatus() {
        return "4".equals(status);
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned and set by reference, so a change made through the list shows in this object.
     */
    public List<String> getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(List<String> detailUrl) {
        this.detailUrl = detailUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getProblemTag() {
        return problemTag;
    }

    public void setProblemTag(String problemTag) {
        this.problemTag = problemTag;
    }
}
