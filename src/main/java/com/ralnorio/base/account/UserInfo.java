/*
 * Profile returned by the server and mapped by Gson, then handed to AccountManager.saveUserInfo,
 * which persists it and reads the token, the user code and the two subscription counts from it.
 * The counts arrive as strings and are exposed only as ints through AmountUtils.parseInt. nickname
 * and remark have no @SerializedName, so under Gson's default naming they match JSON keys spelled
 * exactly like the fields.
 */
package com.ralnorio.base.account;

import com.google.gson.annotations.SerializedName;
import com.ralnorio.base.util.AmountUtils;

public class UserInfo {

    /**
     * Copied into UserPrefs as the session token by the login and update methods of
     * AccountManager.
     */
    @SerializedName(value = "token")
    private String token;

    @SerializedName(value = "mobile")
    private String mobile;

    /**
     * AccountManager binds push to this value on save and unbinds it on logout.
     */
    @SerializedName(value = "userCode")
    private String userCode;

    private String nickname;

    @SerializedName(value = "index_url")
    private String indexUrl;

    @SerializedName(value = "user_protocol_url")
    private String userProtocolUrl;

    @SerializedName(value = "knowledge_property_url")
    private String knowledgePropertyUrl;

    private String remark;

    /**
     * The download link shared when the user recommends the app.
     */
    @SerializedName(value = "share_link")
    private String shareLink;

    /**
     * Kept as the raw string and read through getPlatformTrackCountValue, which AccountManager
     * stores as the platform subscription count.
     */
    @SerializedName(value = "platformTrackCount")
    private String platformTrackCount; // 平台已订阅数量

    /**
     * Raw string read through getThemeTrackCountValue and stored as the industry subscription
     * count.
     */
    @SerializedName(value = "themeTrackCount")
    private String themeTrackCount; // 行业已订阅数量

    public int getPlatformTrackCountValue() {
        return AmountUtils.parseInt(platformTrackCount);
    }

    public void setPlatformTrackCount(String platformTrackCount) {
        this.platformTrackCount = platformTrackCount;
    }

    public int getThemeTrackCountValue() {
        return AmountUtils.parseInt(themeTrackCount);
    }

    public void setThemeTrackCount(String themeTrackCount) {
        this.themeTrackCount = themeTrackCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getKnowledgePropertyUrl() {
        return knowledgePropertyUrl;
    }

    public void setKnowledgePropertyUrl(String knowledgePropertyUrl) {
        this.knowledgePropertyUrl = knowledgePropertyUrl;
    }

    /**
     * Has no setter, so it is filled only by deserialization.
     */
    public String getShareLink() {
        return shareLink;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
