// Stand-in for Pump's com.huxq17.download.core.DownloadListener (huxq17/Pump on JitPack), not served
// by any registry. Its methods are called on the main thread.
package com.huxq17.download.core;

public abstract class DownloadListener {
    DownloadInfo downloadInfo;

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /** progress is 0..100. */
    public void onProgress(int progress) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }
}
