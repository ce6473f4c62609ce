/*
 * Runs once for each chooser callback broadcast and keeps no state between deliveries. Each
 * delivery becomes exactly one WA_CHOOSER analytics event, with the pack id as the item id and the
 * chosen package name as the item name.
 */
package com.garvolor.emoji;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Target of the "add to WhatsApp" chooser callback: the system reports which app the user picked
 * (WhatsApp or WhatsApp Business) in EXTRA_CHOSEN_COMPONENT; the pick is logged with the pack id.
 */
public class WaChooser extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, intent.getStringExtra("sticker_pack_id"));
        // When no chosen component is present, the event is still logged, with an empty item name.
        // When the intent has no "sticker_pack_id" extra, null is stored as the item id.
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, chosen == null ? "" : chosen.getPackageName());
        FirebaseAnalytics.getInstance(context).logEvent("WA_CHOOSER", params);
    }
}
