/*
 * Reloads a pack details screen on the "UPDATE_MY_PACK" broadcast: it empties the activity's
 * items, tells the adapter those rows were removed, and starts a PackLoadTask for the
 * sticker_pack_id from the activity's launching intent. Without a pack id the screen stays empty.
 */
package app.sticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvolor.emoji.MyStickersPackDetailsActivity;

public class PackUpdateReceiver extends BroadcastReceiver {
    public final MyStickersPackDetailsActivity activity;

    public PackUpdateReceiver(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("UPDATE_MY_PACK")) {
            try {
                // The count is read before clearing so notifyItemRangeRemoved covers every row the
                // adapter had.
                int size = this.activity.stickerAdapter.getItemCount();
                this.activity.items.clear();
                this.activity.stickerAdapter.notifyItemRangeRemoved(0, size);
                String packId = this.activity.getIntent().getStringExtra("sticker_pack_id");
                if (packId != null) {
                    try {
                        new MyStickersPackDetailsActivity.PackLoadTask(activity).execute(new String[]{packId});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
