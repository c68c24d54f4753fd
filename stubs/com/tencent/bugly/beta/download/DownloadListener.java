/*
 * Stand-in for Tencent Bugly's upgrade download callbacks (the SDK's upgrade service is not rebuilt).
 */
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String message);
}
