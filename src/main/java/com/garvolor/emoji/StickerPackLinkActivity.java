/*
 * Resolves an incoming dynamic link and routes to a pack screen; the success listener decides
 * which open method to call. openStickerPack looks up the id on a background thread, then returns
 * to the UI thread to start the details screen. openMyStickerPack starts the user-pack screen
 * directly with the id. Both end by finishing this activity.
 */
package com.garvolor.emoji;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.concurrent.Executors;

import app.sticker.StickerPackLinkHandler;
import app.sticker.storage.StickerHelper;

/**
 * Opens the pack a link names: https://host/i/&lt;id&gt; a catalogue pack, /c/&lt;id&gt; a user's own pack
 * (StickerPackLinkHandler tells them apart and falls back to the "kolobanga" pack).
 */
public class StickerPackLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new StickerPackLinkHandler(this));
    }

    /** Shows the catalogue pack stored under id; a pack not stored takes the link's fallback pack. */
    public void openStickerPack(String id) {
        // Each call makes a new single-thread executor to run the database lookup off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            StickerPack pack = StickerHelper.getDatabase(this).getStickerDao().getStickerPackByIdentifier(id);
            runOnUiThread(() -> {
                // An unknown id is retried once with the fallback id. If that is missing too, the
                // second call finishes without opening anything, so it cannot loop.
                if (pack == null && !id.equals("kolobanga")) {
                    openStickerPack("kolobanga");
                    return;
                }
                if (pack != null) {
                    Intent intent = new Intent(this, PackDetailsActivity.class);
                    intent.putExtra("sticker_pack", (android.os.Parcelable) pack);
                    intent.putExtra("show_up_button", true);
                    startActivity(intent);
                }
                finish();
            });
        });
    }

    public void openMyStickerPack(String id) {
        Intent intent = new Intent(this, MyStickersPackDetailsActivity.class);
        intent.putExtra("sticker_pack_id", id);
        startActivity(intent);
        finish();
    }
}
