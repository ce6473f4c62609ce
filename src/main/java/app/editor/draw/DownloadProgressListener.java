/*
 * Shows a download's progress as a whole percentage on the sticker pack fragment's download
 * button.
 */
package app.editor.draw;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class DownloadProgressListener implements OnProgressListener {

    public final StickerPackFragment fragment;

    public DownloadProgressListener(StickerPackFragment stickerPackFragment) {
        this.fragment = stickerPackFragment;
    }

    @Override
    public final void onProgress(Progress progress) {
        StickerPackFragment fragment = this.fragment;
        int index = StickerPackFragment.DEFAULT_INDEX;
        try {
            long current = progress.currentBytes;
            long total = progress.totalBytes;
            // Integer division truncates, so 1023 of 2048 bytes gives 102300 / 2048 = 49, shown as
            // 49%. A zero totalBytes throws ArithmeticException, which the catch prints, and the
            // label stays as it was.
            long percent = current * 100L / total;
            if (fragment.downloadButton != null && fragment.isAdded()
                    && !fragment.isDetached()) {
                fragment.downloadButton
                        .setText(percent + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
