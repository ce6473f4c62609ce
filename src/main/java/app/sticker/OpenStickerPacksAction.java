/*
 * Runs deferred navigation when an interstitial ad closes, opening the sticker packs list for the
 * tab chosen at construction.
 */
package app.sticker;

import android.content.Intent;

import com.garvolor.emoji.StickerPacksListActivity;
import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.TabModel;

public final class OpenStickerPacksAction implements InterstitialAdManager.AdCloseListener {
    public final StickerPackListClickCallback fragment;
    public final HListItems items;
    public final String position;

    @Override
    public final void onAdClosed() {
        StickerPackListClickCallback callback = this.fragment;
        HListItems items = this.items;
        String str = this.position;
        // The position string is parsed as an index into items.items, and the entry must be a
        // TabModel; text like "2" selects the third entry, while non-numeric text throws
        // NumberFormatException.
        TabModel model = (TabModel) items.items.get(Integer.parseInt(str));
        Intent intent = new Intent(callback.activity, StickerPacksListActivity.class);
        // The tab's id and title travel as the "id" and "name" extras.
        intent.putExtra("id", model.id);
        intent.putExtra("name", model.title);
        callback.activity.startActivity(intent);
    }

    public OpenStickerPacksAction(StickerPackListClickCallback stickerPackListClickCallback, HListItems hListItems, String str) {
        this.fragment = stickerPackListClickCallback;
        this.items = hListItems;
        this.position = str;
    }
}
