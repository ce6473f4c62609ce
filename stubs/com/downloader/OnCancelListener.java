// Stand-in for PRDownloader's OnCancelListener (com.mindorks.android:prdownloader is not served); called on the main thread.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
