/*
 * Stand-in for the qiyukf Unicorn customer-service SDK's user profile (the SDK is not served).
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
