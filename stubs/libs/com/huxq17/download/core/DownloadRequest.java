// Stand-in for Pump's com.huxq17.download.core.DownloadRequest (huxq17/Pump on JitPack), not served
// by any registry. One connection per download (threadNum is accepted and ignored); the body is
// written straight to filePath, and listener calls are posted to the main looper.
package com.huxq17.download.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huxq17.download.Pump;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest implements Runnable {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final String filePath;
    private final String id;
    private final Request.Builder requestBuilder;
    private final DownloadListener listener;
    private final boolean forceReDownload;
    private final int retryCount;
    private final int retryDelayMillis;
    private final DownloadInfo info;
    private volatile boolean cancelled;
    private volatile Call call;

    DownloadRequest(DownloadGenerator generator) {
        url = generator.url;
        filePath = generator.filePath;
        id = generator.id != null ? generator.id : generator.url;
        requestBuilder = generator.requestBuilder;
        listener = generator.listener != null ? generator.listener : new DownloadListener() {
        };
        forceReDownload = generator.forceReDownload;
        retryCount = generator.retryCount;
        retryDelayMillis = generator.retryDelayMillis;
        info = new DownloadInfo(id);
        listener.downloadInfo = info;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void start() {
        new Thread(this, "Pump-" + id).start();
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void run() {
        if (!forceReDownload && new File(filePath).exists()) {
            post(listener::onSuccess);
            return;
        }
        for (int attempt = 0; !cancelled; attempt++) {
            try {
                download();
                post(listener::onSuccess);
                return;
            } catch (IOException e) {
                if (attempt >= retryCount) {
                    post(listener::onFailed);
                    return;
                }
                SystemClock.sleep(retryDelayMillis);
            }
        }
    }

    private void download() throws IOException {
        call = client.newCall(requestBuilder.url(url).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            info.contentLength = body.contentLength();
            info.completedSize = 0;
            long startTime = SystemClock.elapsedRealtime();
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(filePath)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, read);
                    info.completedSize += read;
                    long elapsed = Math.max(1, SystemClock.elapsedRealtime() - startTime);
                    info.speed = formatSpeed(info.completedSize * 1000 / elapsed);
                    int progress = info.contentLength > 0
                            ? (int) (info.completedSize * 100 / info.contentLength) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(() -> listener.onProgress(progress));
                    }
                }
            }
        }
    }

    /** Runs the listener call on the main thread, unless the download was cancelled by then. */
    private void post(Runnable event) {
        mainHandler.post(() -> {
            if (!cancelled) {
                event.run();
            }
        });
    }

    private static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
    }

    /** What Pump.newRequest returns. */
    public static class DownloadGenerator {
        final String url;
        final String filePath;
        String id;
        Request.Builder requestBuilder = new Request.Builder();
        DownloadListener listener;
        boolean forceReDownload;
        int retryCount;
        int retryDelayMillis;

        public DownloadGenerator(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        public DownloadGenerator setRequestBuilder(Request.Builder requestBuilder) {
            this.requestBuilder = requestBuilder;
            return this;
        }

        public DownloadGenerator listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadGenerator forceReDownload(boolean force) {
            this.forceReDownload = force;
            return this;
        }

        /** Accepted for the real API; the stand-in always uses one connection. */
        public DownloadGenerator threadNum(int threadNum) {
            return this;
        }

        public DownloadGenerator setId(String id) {
            this.id = id;
            return this;
        }

        public DownloadGenerator setRetry(int retryCount, int delayMillis) {
            this.retryCount = retryCount;
            this.retryDelayMillis = delayMillis;
            return this;
        }

        public void submit() {
            Pump.submit(new DownloadRequest(this));
        }
    }
}
