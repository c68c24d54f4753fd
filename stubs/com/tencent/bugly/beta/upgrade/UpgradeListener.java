/*
 * Stand-in for Tencent Bugly's upgrade-check callback (the SDK's upgrade service is not rebuilt).
 */
package com.tencent.bugly.beta.upgrade;

import com.tencent.bugly.beta.UpgradeInfo;

public interface UpgradeListener {
    /**
     * upgradeInfo is null when there is no newer version.
     */
    void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence);
}
