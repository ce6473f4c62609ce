/*
 * Cancel callback for the downloader, kept as one shared INSTANCE. onCancel reads
 * PackDetailsActivity.NO_INDEX into a local and changes no state.
 */
package app.sticker;

import com.downloader.OnCancelListener;

import com.garvolor.emoji.PackDetailsActivity;


public final class PackDetailsStub implements OnCancelListener {
    public static final PackDetailsStub INSTANCE = new PackDetailsStub();

    public PackDetailsStub() {
    }

    @Override
    public final void onCancel() {
        int i = PackDetailsActivity.NO_INDEX;
    }
}
