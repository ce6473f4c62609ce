package app.editor.draw;

/**
 * Shows download progress as a percentage on the download button.
 */
public final class DownloadProgressListener implements g.f.e_2 {

    public final StickerPackFragment fragment;

    public DownloadProgressListener(StickerPackFragment stickerPackFragment) {
        this.fragment = stickerPackFragment;
    }

    @Override
    public final void a(g.f.h_2 progress) {
        StickerPackFragment fragment = this.fragment;
        int index = StickerPackFragment.DEFAULT_INDEX;
        try {
            long current = progress.a_4;
            long total = progress.b;
            // For example, 512 of 2048 bytes gives 25%. A zero total throws ArithmeticException,
            // which the catch swallows, leaving the label unchanged.
            long percent = current * 100L / total;
            if (fragment.downloadButton != null && fragment.Z() 
                    && !fragment.n) {
                fragment.downloadButton
                        .setText(percent + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
