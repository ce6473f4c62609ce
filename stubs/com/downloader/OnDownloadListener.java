// Stand-in for PRDownloader's OnDownloadListener (com.mindorks.android:prdownloader is not served); called on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
