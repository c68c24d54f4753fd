/*
 * Stand-in for Tencent Bugly's upgrade description (the SDK's upgrade service is not rebuilt).
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String versionName;
    /**
     * The new features, separated by "|".
     */
    public String newFeature;
}
