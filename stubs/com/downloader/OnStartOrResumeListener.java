// Stand-in for PRDownloader's OnStartOrResumeListener (com.mindorks.android:prdownloader is not served); called on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
