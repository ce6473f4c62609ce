/*
 * Turns Firestore sticker documents into Sticker objects and offers two static parsers, one for
 * the current field layout and one for a legacy layout. The current parser reads the image URL,
 * id, animated flag, up to three emoji fields, pack data, downloads, size and a file id that also
 * names the image file. The legacy parser reads a list of emojis capped at three and fills size,
 * file name and file id with fixed zero values.
 */
package app.sticker;

import androidx.emoji2.text.EmojiCompat;

import com.google.firebase.firestore.DocumentSnapshot;
import com.garvolor.emoji.Sticker;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StickerMapper extends BaseStickerActivity {
    public static Sticker parseSticker(DocumentSnapshot snapshot) {
        Map<String, Object> data = snapshot.getData();
        // The URL from surl has "http:" replaced with "https:" before the Sticker is built.
        Sticker sticker = new Sticker(snapshot.get("surl", String.class).replace("http:", "https:"));
        sticker.isPreview = false;
        sticker.setId(snapshot.getId());

        if (data.containsKey("sort_id")) {
        } else {
            snapshot.getId();
        }

        try {
            // A value that is not a Boolean makes the cast throw; that is caught and logged, and
            // the sticker keeps its default flag.
            if (data.containsKey("is_animated_sticker")) {
                sticker.isAnimated = (Boolean) data.get("is_animated_sticker");
            }
        } catch (Exception e2) {
            snapshot.getId();
            e2.printStackTrace();
        }
        if (snapshot.getData().containsKey("emoji1")) {
            String emoji = (String) snapshot.getData().get("emoji1");
            // When EmojiCompat reports state 1, only emojis accepted by its check hasEmojiGlyph() are
            // kept; otherwise all are added.
            if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                if (EmojiCompat.get().hasEmojiGlyph(emoji)) {
                    sticker.addEmoji(emoji);
                }
            } else {
                sticker.addEmoji(emoji);
            }
        }
        if (snapshot.getData().containsKey("emoji2")) {
            String emoji = (String) snapshot.getData().get("emoji2");
            if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                if (EmojiCompat.get().hasEmojiGlyph(emoji)) {
                    sticker.addEmoji(emoji);
                }
            } else {
                sticker.addEmoji(emoji);
            }
        }
        if (snapshot.getData().containsKey("emoji3")) {
            String emoji = (String) snapshot.getData().get("emoji3");
            if (EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                if (EmojiCompat.get().hasEmojiGlyph(emoji)) {
                    sticker.addEmoji(emoji);
                }
            } else {
                sticker.addEmoji(emoji);
            }
        }
        // pack_name and downloads are optional; pack and size are read unconditionally.
        if (snapshot.getData().containsKey("pack_name")) {
            sticker.setPackName((String) data.get("pack_name"));
        }
        if (snapshot.getData().containsKey("downloads")) {
            sticker.setDownloads(snapshot.getLong("downloads"));
        }
        sticker.setPack((String) data.get("pack"));
        sticker.setSize(snapshot.getLong("size"));
        // The image file name is built from file_id, so a file_id of 42 gives "42.webp" and file
        // id "42".
        sticker.imageFileName = snapshot.get("file_id") + ".webp";
        sticker.setFile_id("" + snapshot.get("file_id"));
        return sticker;
    }

    public static Sticker parseLegacySticker(DocumentSnapshot snapshot) {
        Map<String, Object> data = snapshot.getData();
        Sticker sticker = new Sticker(snapshot.get("surl", String.class));
        sticker.setId(snapshot.getId());
        sticker.isPreview = false;
        if (snapshot.getData().containsKey("pack_name")) {
            sticker.setPackName((String) data.get("pack_name"));
        }
        try {
            if (data.containsKey("isAnimated")) {
                // Legacy documents store the animated flag as isAnimated rather than
                // is_animated_sticker.
                sticker.isAnimated = ((Boolean) snapshot.get("isAnimated", Boolean.class)).booleanValue();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (snapshot.contains("emojis")) {
            Iterator it = ((List) snapshot.get("emojis")).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                sticker.addEmoji((String) it.next());
                // The loop stops once the sticker holds three emojis, so for a five-item list only
                // the first three that addEmoji keeps are used.
                if (sticker.emojis.size() >= 3) {
                    break;
                }
            }
        }
        if (snapshot.getData().containsKey("downloads")) {
            sticker.setDownloads(snapshot.getLong("downloads"));
        }
        sticker.setPack((String) data.get("pack"));
        // Legacy documents carry no size or file id, so size 0, "0.webp" and file id "0" are
        // filled in.
        sticker.setSize(0L);
        sticker.imageFileName = "0.webp";
        sticker.setFile_id("0");
        return sticker;
    }
}
