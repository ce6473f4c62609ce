/*
 * Media scanner completion listener with an empty body, so the scanned path and content URI are
 * both dropped. A single instance is shared through INSTANCE.
 */
package app.emoji.tasks;

import android.media.MediaScannerConnection;
import android.net.Uri;

    public final class NoOpMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public static final NoOpMediaScanListener INSTANCE = new NoOpMediaScanListener();

        @Override // android.media.MediaScannerConnection.OnScanCompletedListener
        public final void onScanCompleted(String path, Uri uri) {
        }
    }
