// Stand-in for Pump (com.huxq17.download.Pump, huxq17/Pump on JitPack), not served by any registry.
// Downloads with OkHttp 3 on a background thread; see core.DownloadRequest.
package com.huxq17.download;

import com.huxq17.download.core.DownloadRequest;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Pump {
    private static final Map<String, DownloadRequest> requests = new ConcurrentHashMap<>();

    private Pump() {
    }

    public static DownloadRequest.DownloadGenerator newRequest(String url, String filePath) {
        return new DownloadRequest.DownloadGenerator(url, filePath);
    }

    /** Called by DownloadRequest.DownloadGenerator.submit(). */
    public static void submit(DownloadRequest request) {
        DownloadRequest previous = requests.put(request.getId(), request);
        if (previous != null) {
            previous.cancel();
        }
        request.start();
    }

    /** Cancels the download with this id; its listener hears nothing more. */
    public static void stop(String id) {
        DownloadRequest request = requests.get(id);
        if (request != null) {
            request.cancel();
        }
    }

    /** Cancels the download with this id, forgets it and deletes its file. */
    public static void deleteById(String id) {
        DownloadRequest request = requests.remove(id);
        if (request != null) {
            request.cancel();
            new File(request.getFilePath()).delete();
        }
    }
}
