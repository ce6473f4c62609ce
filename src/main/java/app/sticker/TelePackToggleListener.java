package app.sticker;

import android.widget.Toast;

import com.garvolor.emoji.PackDetailsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Flips the tele_pack flag on a pack document and writes the publisher name with it. A missing
 * flag is written as false.
 */
public class TelePackToggleListener implements g.i.b.b.n.e_2<g.i.d.b0.j_2> {
    public final PackDetailsActivity activity;

    @Override
    public void a(g.i.b.b.n.j_2<g.i.d.b0.j_2> task) {
        // Does nothing unless the task succeeded and q().c() passes.
        if (task.u() && task.q().c()) {
            g.i.d.b0.j_2 snapshot = task.q();
            Map<String, Object> map = task.q().e();
            if (map != null) {
                try {
                    if (map.containsKey("tele_pack")) {
                        // A null value or a non-Boolean value throws, is caught below, and nothing
                        // is written.
                        final boolean span = !(Boolean) map.get("tele_pack");
                        HashMap<String, Object> valuesMap = new HashMap<>();
                        valuesMap.put("tele_pack", span);
                        valuesMap.put("publisher_name", "Telegram");
                        // The toast fires on completion whether or not the write succeeded. The 1
                        // is LENGTH_LONG.
                        snapshot.k().d(valuesMap, g.i.d.b0.z.b).d(new g.i.b.b.n.e_2<Void>() {
                            @Override
                            public void a(g.i.b.b.n.j_2<Void> task) {
                                Toast.makeText(TelePackToggleListener.this.activity, activity.stickerPack.identifier + " tele_pack: " + String.valueOf(span), 1).show();
                            }
                        });
                    } else {
                        // With no existing flag, only tele_pack is written and the publisher name
                        // is left unchanged.
                        HashMap<String, Object> valuesMap = new HashMap<>();
                        valuesMap.put("tele_pack", false);
                        snapshot.k().d(valuesMap, g.i.d.b0.z.b).d(new g.i.b.b.n.e_2<Void>() {
                            @Override
                            public void a(g.i.b.b.n.j_2<Void> task) {
                                Toast.makeText(TelePackToggleListener.this.activity, activity.stickerPack.identifier + " tele_pack: " + String.valueOf(false), 1).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public TelePackToggleListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }
}
