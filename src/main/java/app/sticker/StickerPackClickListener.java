/*
 * Click handler for a pack row: after a 1000 ms debounce kept on the view holder, it logs a
 * SHOW_DETAILS analytics event and opens the details screen for the pack.
 */
package app.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.PackDetailsActivity;

public final class StickerPackClickListener implements View.OnClickListener {
    public final MyStickerPackViewHolder host;
    public final MyStickerPack pack;
    public StickerPackClickListener(final MyStickerPackViewHolder host, final MyStickerPack pack) {
        this.host = host;
        this.pack = pack;
    }
    @Override
    public final void onClick(final View view) {
        final MyStickerPackViewHolder host = this.host;
        final MyStickerPack pack = this.pack;
        // lastClickTime lives on the holder, so every click routed through it shares this window.
        if ( SystemClock.elapsedRealtime() - host.lastClickTime < 1000L ) {
            return;
        }
        host.lastClickTime = SystemClock.elapsedRealtime();
        final String identifier = pack.identifier;
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", pack.identifier);
        bundle.putString("item_name", pack.name);
        FirebaseAnalytics.getInstance(host.itemView.getContext()).logEvent("SHOW_DETAILS", bundle);
        // Identifiers starting with p_ open MyStickersPackDetailsActivity, e.g. p_12; any other,
        // e.g. abc, opens PackDetailsActivity.
        final Intent intent = new Intent(view.getContext(), pack.identifier.startsWith("p_") ? MyStickersPackDetailsActivity.class : PackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack_id", pack.identifier);
        // The pack is sent whole as a Parcelable, beside its id and the up-button flag.
        intent.putExtra("sticker_pack", (Parcelable) pack);
        view.getContext().startActivity(intent);
    }
}
