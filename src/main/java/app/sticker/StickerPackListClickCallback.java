/*
 * Routes clicks from the pager's list to the next screen, choosing the target by the type of the
 * clicked item. Tab entries open through an ad-gated action, TabModel2 entries and nested tabs
 * open the pack list for an id, sticker packs open their details, and a non-empty search value
 * opens the sticker search. Ad-gated openings share AdHolder state. An interstitial is shown only
 * when an ad is loaded and at least the remote-configured interval has passed since the last one.
 * Otherwise the follow-up action runs at once; when an ad is shown, it is handed to the ad's
 * callback.
 */
package app.sticker;

import android.content.Intent;
import android.os.Parcelable;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.StickerPacksListActivity;
import com.garvolor.emoji.StickersListActivity;
import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.TabModel;
import com.garvolor.emoji.models.TabModel2;

import app.sticker.InterstitialAdManager;
import app.ads.AdHolder;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Date;
import java.util.List;

public class StickerPackListClickCallback implements PackSelectionListener {
    public final StickerPackListPagerActivity3 activity;
    /**
     * Mixed list of HListItems, TabModel, TabModel2 and StickerPack entries; adapter positions
     * index straight into it.
     */
    public final List items;

    public StickerPackListClickCallback(StickerPackListPagerActivity3 activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void updateItem(int position, int viewType, String value) {
        // A non-empty value is passed on as SEARCH_EMOJI to the sticker search and ends the call.
        if (!value.isEmpty()) {
            Intent intent = new Intent(activity, StickersListActivity.class);
            intent.putExtra("SEARCH_EMOJI", value);
            activity.startActivity(intent);
            return;
        }

        if (items.get(position) instanceof HListItems) {
            HListItems parent = (HListItems)items.get(position);

            // View type 11 opens the pack list, using value as the id and the row's title as the
            // name.
            if (viewType == 11) {
                Intent intent = new Intent(activity, StickerPacksListActivity.class);
                intent.putExtra("id", value);
                intent.putExtra("name", parent.title);
                activity.startActivity(intent);
                return;
            }

            // A TabModel child goes through OpenStickerPacksAction behind the ad gate, while a
            // StickerPack child opens its details directly.
            if (parent.items.get(Integer.parseInt(value)) instanceof TabModel) {
                InterstitialAdManager.AdCloseListener ima = new OpenStickerPacksAction(this, parent, value);
                // Show an interstitial once the configured interval has passed, otherwise continue right away
                long now = new Date().getTime() / 1000;
                long elapsed = now - AdHolder.lastShownTime;
                try {
                    long interval;
                    try {
                        interval = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
                    } catch (Exception e) {
                        e.printStackTrace();
                        interval = 120L;
                    }
                    if (elapsed >= interval) {
                        if (AdHolder.ad != null) {
                            // The action is stored as the ad's callback before showing, and
                            // lastShownTime is set now, so the next interval counts from this
                            // show.
                            AdHolder.callback = ima;
                            AdHolder.adLoading = false;
                            AdHolder.lastShownTime = now;
                            InterstitialAd ad = AdHolder.ad;
                            if (ad == null) {
                                return;
                            }
                            ad.show(activity);
                            return;
                        }
                        // With no loaded ad the action runs at once, so the user never waits for
                        // an ad.
                        ima.onAdClosed();
                        return;
                    }
                    ima.onAdClosed();
                    return;
                } catch (Exception e) {
                    // continue without an ad
                }
                ima.onAdClosed();
            }
            else if (parent.items.get(Integer.parseInt(value)) instanceof StickerPack) {
                StickerPack sp = (StickerPack) parent.items.get(Integer.parseInt(value));

                Intent intent = new Intent(activity, PackDetailsActivity.class);
                intent.putExtra("show_up_button", true);
                intent.putExtra("sticker_pack_id", sp.identifier);
                intent.putExtra("sticker_pack", (Parcelable) sp);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void selectItem(int position, int viewType) {
        // Only the first matching type runs, checked in the order TabModel, TabModel2,
        // StickerPack, HListItems; any other type does nothing.
        if (items.get(position) instanceof TabModel) {
            InterstitialAdManager.AdCloseListener action = new TabOpenAction(this, items, position);
            // Show an interstitial once the configured interval has passed, otherwise continue right away
            long now = new Date().getTime() / 1000;
            long elapsed = now - AdHolder.lastShownTime;
            try {
                long interval;
                try {
                    interval = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval");
                } catch (Exception e) {
                    e.printStackTrace();
                    interval = 120L;
                }
                if (elapsed >= interval) {
                    if (AdHolder.ad != null) {
                        AdHolder.callback = action;
                        AdHolder.adLoading = false;
                        AdHolder.lastShownTime = now;
                        InterstitialAd ad = AdHolder.ad;
                        if (ad == null) {
                            return;
                        }
                        ad.show(activity);
                        return;
                    }
                    action.onAdClosed();
                    return;
                }
                action.onAdClosed();
                return;
            } catch (Exception e) {
                // continue without an ad
            }
            action.onAdClosed();
        }
        else if (items.get(position) instanceof TabModel2) {
            // TabModel2 opens the pack list with no ad check.
            TabModel2 ti = (TabModel2)items.get(position);
            Intent intent = new Intent(activity, StickerPacksListActivity.class);
            intent.putExtra("id", ti.id);
            intent.putExtra("name", ti.title);
            activity.startActivity(intent);
        }
        else if (items.get(position) instanceof StickerPack) {
            StickerPack sp = (StickerPack) items.get(position);

            // Sticker packs open their details with the up-button flag, the identifier and the
            // pack itself as extras.
            Intent intent = new Intent(activity, PackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack_id", sp.identifier);
            intent.putExtra("sticker_pack", (Parcelable) sp);
            activity.startActivity(intent);
        }
        else if (items.get(position) instanceof HListItems) {
            // position indexes the row's items, which must be TabModel or the cast throws.
            HListItems parent = (HListItems)items.get(position);
            TabModel ti = (TabModel) parent.items.get(position);
            Intent intent = new Intent(activity, StickerPacksListActivity.class);
            intent.putExtra("id", ti.id);
            intent.putExtra("name", ti.title);
            activity.startActivity(intent);
        }
    }
}
