// Stand-in for PRDownloader's DownloadRequest (com.mindorks.android:prdownloader is not served): copies an http,
// https or file URL into dirPath/fileName on a background thread (through a ".temp" file, renamed when done,
// following up to 10 redirects), and calls the start, progress, cancel, complete and error listeners on the main
// thread. An HTTP answer of 400 or more is a server error carrying the error body; an IO failure is a connection
// error carrying its exception.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private int downloadId;
    private volatile Status status = Status.QUEUED;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the caller; downloads here are never paused. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // Ids count up from 1 on every start, so the same url, dirPath and fileName started twice
        // get two ids; the library derives the id from those three values.
        downloadId = NEXT_ID.getAndIncrement();
        PRDownloader.track(this, true);
        EXECUTOR.execute(this::run);
        return downloadId;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Status getStatus() {
        return status;
    }

    public void cancel() {
        if (status != Status.QUEUED && status != Status.RUNNING) return;
        status = Status.CANCELLED;
        PRDownloader.track(this, false);
        if (onCancelListener != null) MAIN.post(onCancelListener::onCancel);
    }

    private void run() {
        if (status != Status.QUEUED) return;
        status = Status.RUNNING;
        if (onStartOrResumeListener != null) MAIN.post(onStartOrResumeListener::onStartOrResume);
        File temp = new File(dirPath, fileName + ".temp");
        URLConnection connection = null;
        try {
            connection = open(url, 0);
            if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                HttpURLConnection http = (HttpURLConnection) connection;
                Error error = new Error();
                error.setServerError(true);
                InputStream body = http.getErrorStream();
                error.setServerErrorMessage(body != null ? readText(body) : http.getResponseMessage());
                finish(error);
                return;
            }
            long total = connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            long done = 0, lastReport = 0;
            // The temp file is truncated and every download starts from byte zero, whereas the
            // library resumes a partial .temp file with a Range request.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0 && status == Status.RUNNING; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (SystemClock.uptimeMillis() - lastReport >= 100) {
                        lastReport = SystemClock.uptimeMillis();
                        postProgress(done, total);
                    }
                }
            }
            if (status != Status.RUNNING) {
                temp.delete();
                return;
            }
            File target = new File(dirPath, fileName);
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Could not move the download to " + target);
            }
            postProgress(done, total < 0 ? done : total);
            finish(null);
        } catch (IOException | RuntimeException e) {
            temp.delete();
            Error error = new Error();
            error.setConnectionError(true);
            error.setConnectionException(e);
            finish(error);
        } finally {
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        }
    }

    private static URLConnection open(String address, int redirects) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(PRDownloader.connectTimeout());
        connection.setReadTimeout(PRDownloader.readTimeout());
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            int code = http.getResponseCode();
            String location = http.getHeaderField("Location");
            if ((code == 301 || code == 302 || code == 303 || code == 307 || code == 308) && location != null) {
                if (redirects >= 10) throw new IOException("Too many redirects");
                http.disconnect();
                return open(new URL(new URL(address), location).toString(), redirects + 1);
            }
        }
        return connection;
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream body = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    private void postProgress(long done, long total) {
        if (onProgressListener != null) {
            Progress progress = new Progress(done, total);
            MAIN.post(() -> onProgressListener.onProgress(progress));
        }
    }

    private void finish(Error error) {
        if (status != Status.RUNNING) return;
        status = error == null ? Status.COMPLETED : Status.FAILED;
        PRDownloader.track(this, false);
        MAIN.post(() -> {
            if (error == null) {
                onDownloadListener.onDownloadComplete();
            } else {
                onDownloadListener.onError(error);
            }
        });
    }
}
