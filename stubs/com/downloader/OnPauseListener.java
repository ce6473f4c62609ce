// Stand-in for PRDownloader's OnPauseListener (com.mindorks.android:prdownloader is not served); called on the main thread.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
