/*
 * Opens a sticker pack's details screen when its list row is tapped. It first logs a SHOW_DETAILS
 * analytics event with the pack's identifier and name. It then starts the details activity for the
 * user's own packs or for other packs, passing the pack as a Parcelable. Taps are throttled
 * through the holder's lastUpdated time.
 */
package app.sticker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.StickerPack;

public final class StickerPackItemClickListener implements View.OnClickListener
{
    public final StickerPackViewHolder holder;
    public final View itemView;

    public StickerPackItemClickListener(StickerPackViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)    {
        // ignore repeated clicks within one second
        if (holder.stickerPack != null && SystemClock.elapsedRealtime() - holder.lastUpdated >= 1000L) {
            // The time is recorded before the activity starts, so a tap 999 ms later is dropped
            // while one at 1000 ms passes; a null pack ignores every tap.
            holder.lastUpdated = SystemClock.elapsedRealtime();
            Bundle bundle = new Bundle();
            StickerPack p1 = holder.stickerPack;
            bundle.putString("item_id", p1.identifier);
            p1 = holder.stickerPack;
            bundle.putString("item_name", p1.name);
            FirebaseAnalytics fa = FirebaseAnalytics.getInstance(itemView.getContext());
            fa.logEvent("SHOW_DETAILS", bundle);
            // Identifiers starting with p_ go to MyStickersPackDetailsActivity, and all others go
            // to PackDetailsActivity.
            Intent intent = new Intent(view.getContext(), holder.stickerPack.identifier.startsWith("p_") ? MyStickersPackDetailsActivity.class : PackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            intent.putExtra("sticker_pack_id", holder.stickerPack.identifier);
            intent.putExtra("sticker_pack", (Parcelable) holder.stickerPack);
            view.getContext().startActivity(intent);
        }
    }
}
