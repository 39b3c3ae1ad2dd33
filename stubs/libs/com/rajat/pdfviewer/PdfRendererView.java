// Stand-in for Pdf-Viewer 1.x's com.rajat.pdfviewer.PdfRendererView (JitPack afreakyelf/Pdf-Viewer),
// not served in that version by any registry. It downloads the PDF with OkHttp 3 into the cache
// dir on a background thread, renders every page with android.graphics.pdf.PdfRenderer into
// ImageViews in a vertical LinearLayout inside a ScrollView, and reports on the main thread.
package com.rajat.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PdfRendererView extends FrameLayout {

    public interface StatusCallBack {
        void onDownloadStart();

        void onDownloadProgress(int progress, long downloadedBytes, Long totalBytes);

        void onDownloadSuccess();

        void onError(Throwable error);

        void onPageChanged(int currentPage, int totalPage);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout pages;
    private StatusCallBack statusListener;

    public PdfRendererView(Context context) {
        this(context, null);
    }

    public PdfRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView);
    }

    /** Callbacks are posted, so a listener set right after initWithUrl hears all of them. */
    public void setStatusListener(StatusCallBack statusListener) {
        this.statusListener = statusListener;
    }

    /** quality and engine are accepted for the real API; the stand-in has one of each. */
    public void initWithUrl(String url, PdfQuality quality, PdfEngine engine) {
        File file = new File(getContext().getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
        int width = getResources().getDisplayMetrics().widthPixels;
        report(listener -> listener.onDownloadStart());
        new Thread(() -> {
            try {
                download(url, file);
                report(listener -> listener.onDownloadSuccess());
                // Every page is rendered before any is shown and held in memory as a screen-wide
                // bitmap. The library instead renders pages lazily in a scrolling list as they
                // come into view.
                List<Bitmap> bitmaps = render(file, width);
                mainHandler.post(() -> {
                    for (Bitmap bitmap : bitmaps) {
                        ImageView page = new ImageView(getContext());
                        page.setAdjustViewBounds(true);
                        page.setImageBitmap(bitmap);
                        pages.addView(page, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                });
                if (!bitmaps.isEmpty()) {
                    // onPageChanged fires once, with page 1, after rendering. This view tracks no
                    // scrolling, whereas the library reports each page change as the user scrolls.
                    report(listener -> listener.onPageChanged(1, bitmaps.size()));
                }
            } catch (Throwable error) {
                report(listener -> listener.onError(error));
            }
        }).start();
    }

    private void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            long downloaded = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    final int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long bytes = downloaded;
                        report(listener -> listener.onDownloadProgress(progress, bytes, total > 0 ? total : null));
                    }
                }
            }
        }
    }

    /** Renders each page on a white bitmap as wide as the screen. */
    private static List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> bitmaps = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.round((float) width * page.getHeight() / page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    bitmaps.add(bitmap);
                }
            }
        }
        return bitmaps;
    }

    private interface Event {
        void sendTo(StatusCallBack listener);
    }

    /** Runs the event on the main thread with the listener set at that time, if any. */
    private void report(Event event) {
        mainHandler.post(() -> {
            if (statusListener != null) {
                event.sendTo(statusListener);
            }
        });
    }
}
