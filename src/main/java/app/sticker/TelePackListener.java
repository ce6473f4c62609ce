package app.sticker;

import android.widget.Toast;

import com.garvolor.emoji.StickerPackDetailsActivity3;

import java.util.HashMap;
import java.util.Map;

/**
 * Completion listener for a read of a single document; it flips that document's "tele_pack" flag
 * and toasts the new value for the current pack.
 */
public class TelePackListener implements g.i.b.b.n.e_2<g.i.d.b0.j_2> {

    public final StickerPackDetailsActivity3 activity;

    public TelePackListener(StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void a(g.i.b.b.n.j_2<g.i.d.b0.j_2> task) {
        // Acts only when the read succeeded and the document exists; failures and missing
        // documents are silently ignored.
        if (task.u() && (task.q()).c()) {
            g.i.d.b0.j_2 user = task.q();
            final boolean telePackValue;
            Map<String, Object> data = task.q().e();
            if (data != null) {
                try {
                    if (data.containsKey("tele_pack")) {
                        // A stored null or a non-Boolean value throws here and lands in the catch
                        // below, so nothing is written.
                        telePackValue = !((Boolean) data.get("tele_pack"));
                        Map telePackMap = new HashMap<>();
                        telePackMap.put("tele_pack", telePackValue);
                        telePackMap.put("publisher_name", "Telegram");
                        // The write result is not checked: the toast shows the intended value even
                        // if the write failed.
                        user.k().d(telePackMap, g.i.d.b0.z.b).d(new g.i.b.b.n.e_2<Void>() {
                            @Override
                            public void a(g.i.b.b.n.j_2<Void> task2) {
                                Toast.makeText(activity, activity.pack.identifier + " tele_pack: " + String.valueOf(telePackValue), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        // A document with no flag gets false written, without "publisher_name".
                        telePackValue = false;
                        Map telePackMap = new HashMap<>();
                        telePackMap.put("tele_pack", false);
                        user.k().d(telePackMap, g.i.d.b0.z.b).d(new g.i.b.b.n.e_2<Void>() {
                            @Override
                            public void a(g.i.b.b.n.j_2<Void> task2) {
                                Toast.makeText(activity, activity.pack.identifier + " tele_pack: " + String.valueOf(telePackValue), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
