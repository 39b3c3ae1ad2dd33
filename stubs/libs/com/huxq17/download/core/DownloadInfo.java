// Stand-in for Pump's com.huxq17.download.core.DownloadInfo (huxq17/Pump on JitPack), not served by
// any registry.
package com.huxq17.download.core;

public class DownloadInfo {
    private final String id;
    volatile long completedSize;
    volatile long contentLength = -1;
    volatile String speed = "0B/s";

    DownloadInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The average speed so far, for example "120.5KB/s". */
    public String getSpeed() {
        return speed;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    /** The total size in bytes, or -1 while unknown. */
    public long getContentLength() {
        return contentLength;
    }
}
