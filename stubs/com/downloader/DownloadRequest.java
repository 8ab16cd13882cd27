// Small working replacement for the PRDownloader library, which is not served here: one download,
// run with HttpURLConnection on a worker thread, with every callback posted to the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    /** Callers set it; this replacement has no pause, so it is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** Callers set it; this replacement has no cancel, so it is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Starts the download on a new thread and returns its id. */
    public int start(final OnDownloadListener listener) {
        int id = NEXT_ID.getAndIncrement();
        mainHandler.post(() -> {
            if (startListener != null) {
                startListener.onStartOrResume();
            }
        });
        Thread worker = new Thread(() -> run(listener), "PRDownloader-" + id);
        worker.setDaemon(true);
        worker.start();
        return id;
    }

    private void run(final OnDownloadListener listener) {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + dir);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                postError(listener, new Error("HTTP " + code + " for " + url, code));
                return;
            }
            long total = connection.getContentLengthLong();
            long current = 0;
            long lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long percent = total > 0 ? current * 100 / total : -1;
                    if (total > 0 && percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(new Progress(current, total));
                    }
                }
            }
            if (total > 0 && current != total) {
                throw new IOException("got " + current + " of " + total + " bytes");
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            mainHandler.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            part.delete();
            postError(listener, new Error(e.toString(), 0));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final Progress progress) {
        mainHandler.post(() -> {
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        });
    }

    private void postError(final OnDownloadListener listener, final Error error) {
        mainHandler.post(() -> listener.onError(error));
    }
}
