package app.sticker;

import com.garvolor.emoji.Sticker;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds Sticker objects from Firestore documents in two field layouts.
 */
public class StickerMapper extends BaseStickerActivity {
    public static Sticker parseSticker(g.i.d.b0.w snapshot) {
        Map<String, Object> data = snapshot.e();
        // Throws if "surl" is absent; http URLs are rewritten to https.
        Sticker sticker = new Sticker(snapshot.l("surl", String.class).replace("http:", "https:"));
        sticker.isPreview = false;
        sticker.setId(snapshot.h());

        if (data.containsKey("sort_id")) {
        } else {
            snapshot.h();
        }

        try {
            if (data.containsKey("is_animated_sticker")) {
                sticker.isAnimated = (Boolean) data.get("is_animated_sticker");
            }
        } catch (Exception e2) {
            snapshot.h();
            e2.printStackTrace();
        }
        if (snapshot.e().containsKey("emoji1")) {
            String emoji = (String) snapshot.e().get("emoji1");
            // When the e.n.b.a instance reports state 1, only emojis accepted by its check d() are
            // kept; otherwise all are added.
            if (e.n.b.a.a().b() == 1) {
                if (e.n.b.a.a().d(emoji)) {
                    sticker.addEmoji(emoji);
                }
            } else {
                sticker.addEmoji(emoji);
            }
        }
        if (snapshot.e().containsKey("emoji2")) {
            String emoji = (String) snapshot.e().get("emoji2");
            if (e.n.b.a.a().b() == 1) {
                if (e.n.b.a.a().d(emoji)) {
                    sticker.addEmoji(emoji);
                }
            } else {
                sticker.addEmoji(emoji);
            }
        }
        if (snapshot.e().containsKey("emoji3")) {
            String emoji = (String) snapshot.e().get("emoji3");
            if (e.n.b.a.a().b() == 1) {
                if (e.n.b.a.a().d(emoji)) {
                    sticker.addEmoji(emoji);
                }
            } else {
                sticker.addEmoji(emoji);
            }
        }
        if (snapshot.e().containsKey("pack_name")) {
            sticker.setPackName((String) data.get("pack_name"));
        }
        if (snapshot.e().containsKey("downloads")) {
            sticker.setDownloads(snapshot.j("downloads"));
        }
        sticker.setPack((String) data.get("pack"));
        // Throws if "size" is missing or null, as it unboxes a Long.
        sticker.setSize(snapshot.j("size"));
        // A missing file_id gives "null.webp".
        sticker.imageFileName = snapshot.d("file_id") + ".webp";
        sticker.setFile_id("" + snapshot.d("file_id"));
        return sticker;
    }

    /**
     * Older layout: URL kept as stored, at most three emojis, size 0 and file id "0".
     */
    public static Sticker parseLegacySticker(g.i.d.b0.w snapshot) {
        Map<String, Object> data = snapshot.e();
        Sticker sticker = new Sticker(snapshot.l("surl", String.class));
        sticker.setId(snapshot.h());
        sticker.isPreview = false;
        if (snapshot.e().containsKey("pack_name")) {
            sticker.setPackName((String) data.get("pack_name"));
        }
        try {
            if (data.containsKey("isAnimated")) {
                sticker.isAnimated = ((Boolean) snapshot.l("isAnimated", Boolean.class)).booleanValue();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (snapshot.b("emojis")) {
            Iterator it = ((List) snapshot.d("emojis")).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                sticker.addEmoji((String) it.next());
                // Stops at three emojis; later entries are dropped.
                if (sticker.emojis.size() >= 3) {
                    break;
                }
            }
        }
        if (snapshot.e().containsKey("downloads")) {
            sticker.setDownloads(snapshot.j("downloads"));
        }
        sticker.setPack((String) data.get("pack"));
        sticker.setSize(0L);
        sticker.imageFileName = "0.webp";
        sticker.setFile_id("0");
        return sticker;
    }
}
