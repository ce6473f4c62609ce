/*
 * Click handler for a sticker's edit option. It closes the options dialog, logs the action, and
 * then opens EditorV2Activity on the sticker's image. The editor gets the sticker's asset uri as
 * its data, plus extras marking this as an existing sticker to edit, with the add-text option off.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.activities.EditorV2Activity;

import app.sticker.storage.StickerHelper;

public class StickerEditClickListener2 implements View.OnClickListener {
    public final MyStickersPackDetailsActivity activity;
    public final Sticker sticker;

    public StickerEditClickListener2(MyStickersPackDetailsActivity myStickersPackDetailsActivity, Sticker sticker2) {
        this.activity = myStickersPackDetailsActivity;
        this.sticker = sticker2;
    }

    @Override
    public void onClick(View view) {
        // Disabled first so repeated taps do not start the editor twice; nothing in this method
        // enables it again, even when an exception is caught.
        view.setClickable(false);
        try {
            this.activity.optionsDialog.dismiss();
            this.activity.onEmptyHook();
            Bundle bundle = new Bundle();
            bundle.putString("item_id", this.sticker.getId());
            bundle.putString("item_name", this.sticker.pack);
            // Analytics event that carries the sticker id as item_id and its pack as item_name.
            FirebaseAnalytics.getInstance(this.activity.getApplicationContext()).logEvent("MY_DETAILS_EDIT_TEXT", bundle);
            StickerHelper.logBreadcrumb(this.sticker.getPack());
            StickerHelper.logBreadcrumb(this.sticker.imageFileName);
            // The uri is built from the pack and the image file name; the same two values are also
            // passed as sticker_pack_id and sticker_id.
            Uri stickerUri = StickerFileUtils.getStickerAssetUri(this.sticker.getPack(), this.sticker.imageFileName);
            Intent intent = new Intent(this.activity, EditorV2Activity.class);
            intent.setData(stickerUri);
            intent.putExtra("show_add_text", false);
            intent.putExtra("EXTRA_IS_STICKER", true);
            intent.putExtra("EXTRA_EDIT_STICKER", true);
            intent.putExtra("sticker_pack_id", this.sticker.getPack());
            intent.putExtra("sticker_id", this.sticker.imageFileName);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
