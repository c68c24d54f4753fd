/*
 * Stand-in for Tencent Bugly's upgrade API (the upgrade service is not rebuilt): it knows of no
 * upgrade until publishUpgrade gives it one, answers checkUpgrade with that upgrade on the main
 * thread as the service's reply would come, and hands out a download task for it.
 */
package com.tencent.bugly.beta;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

public final class Beta {

    /**
     * Told the result of every upgrade check.
     */
    public static UpgradeListener upgradeListener;

    private static UpgradeInfo upgradeInfo;
    private static DownloadListener downloadListener;
    private static DownloadTask downloadTask;

    private Beta() {
    }

    /**
     * What the upgrade service would announce: a newer version.
     */
    public static void publishUpgrade(UpgradeInfo info) {
        upgradeInfo = info;
        downloadTask = null;
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (upgradeListener != null) {
                upgradeListener.onUpgrade(0, upgradeInfo, isManual, isSilence);
            }
        });
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    /**
     * Starts the download of the announced version once; later calls return the same task.
     */
    public static DownloadTask startDownload() {
        if (downloadTask == null && upgradeInfo != null) {
            downloadTask = new DownloadTask(DownloadTask.DOWNLOADING);
            if (downloadListener != null) {
                downloadListener.onReceive(downloadTask);
            }
        }
        return downloadTask;
    }
}
