/*
 * Stand-in for Tencent Bugly's upgrade download (the SDK's upgrade service is not rebuilt).
 */
package com.tencent.bugly.beta.download;

public class DownloadTask {
    public static final int DOWNLOADING = 2;

    private final int status;

    public DownloadTask(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
