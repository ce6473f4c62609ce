/*
 * Opens the pack list for one tab after an interstitial ad closes, picking the tab by position
 * from a raw list that must hold TabModel items.
 */
package app.sticker;

import android.content.Intent;

import com.garvolor.emoji.StickerPacksListActivity;
import com.garvolor.emoji.models.TabModel;

import java.util.List;

/**
 * Opens the sticker pack list of the chosen tab.
 */
public final class TabOpenAction implements InterstitialAdManager.AdCloseListener {
    public final StickerPackListClickCallback host;
    public final List tabs;
    public final int position;

    public TabOpenAction(StickerPackListClickCallback host, List tabs, int position) {
        this.host = host;
        this.tabs = tabs;
        this.position = position;
    }

    @Override
    public final void onAdClosed() {
        StickerPackListClickCallback host = this.host;
        List tabs = this.tabs;
        int position = this.position;
        // The get and cast throw if the position is out of range or the item is not a TabModel;
        // nothing here catches that.
        TabModel model = (TabModel) tabs.get(position);
        Intent intent = new Intent(host.activity, StickerPacksListActivity.class);
        // StickerPacksListActivity receives the tab's id as "id" and its title as "name".
        intent.putExtra("id", model.id);
        intent.putExtra("name", model.title);
        host.activity.startActivity(intent);
    }
}
