/*
 * Runs a sticker save after an interstitial ad closes, for an AddStickerClickListener3 host.
 * onAdClosed() fetches the sticker asset by pack and image file name through the host activity's
 * content resolver and passes it to MyStickersPackDetailsActivity.saveStickerFile with the flag
 * false, where AnimatedStickerSaveTask passes true. Any exception in that path closes the download
 * dialog and shows a centered long failure toast.
 */
package app.sticker;

import android.view.Gravity;
import android.widget.Toast;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;

import java.util.Objects;

public final class StaticStickerSaveTask implements InterstitialAdManager.AdCloseListener {
    public final AddStickerClickListener3 host;
    public final Sticker sticker;

    public StaticStickerSaveTask(AddStickerClickListener3 addStickerClickListener3, Sticker sticker) {
        this.host = addStickerClickListener3;
        this.sticker = sticker;
    }

    @Override
    public final void onAdClosed() {
        AddStickerClickListener3 host2 = this.host;
        Sticker sticker = this.sticker;
        // The null check sits outside the try, so a missing host throws instead of reaching the
        // toast path.
        Objects.requireNonNull(host2);
        try {
            MyStickersPackDetailsActivity myStickersPackDetailsActivity = host2.activity;
            myStickersPackDetailsActivity.onEmptyHook();
            host2.activity.getApplicationContext();
            MyStickersPackDetailsActivity.saveStickerFile(host2.activity, StickerFileUtils.fetchStickerAsset(sticker.pack, sticker.imageFileName, host2.activity.getContentResolver()), false);
        } catch (Exception e) {
            host2.activity.dismissDownloadDialog();
            Toast makeText = Toast.makeText(host2.activity.getApplicationContext(), host2.activity.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
            e.printStackTrace();
        }
    }
}
