// Stand-in for PRDownloader's entry point (com.mindorks.android:prdownloader is not served): starts downloads
// and answers status and cancel calls by download id. The copying itself is in request.DownloadRequest.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    /**
     * The context is ignored and only the config's timeouts are kept; the library also uses the
     * context to set up its resume database when that is enabled.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    /** Downloads url (http, https or file) into dirPath/fileName. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = RUNNING.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.get(downloadId);
        if (request != null) request.cancel();
    }

    public static void cancelAll() {
        for (DownloadRequest request : new ArrayList<>(RUNNING.values())) request.cancel();
    }

    /** Used by DownloadRequest: the timeouts set through initialize. */
    public static int readTimeout() {
        return config.readTimeout;
    }

    public static int connectTimeout() {
        return config.connectTimeout;
    }

    /** Used by DownloadRequest to register a started download and to drop an ended one. */
    public static void track(DownloadRequest request, boolean running) {
        if (running) {
            RUNNING.put(request.getDownloadId(), request);
        } else {
            RUNNING.remove(request.getDownloadId());
        }
    }
}
