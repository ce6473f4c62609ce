/*
 * Rejects a pack by throwing IllegalStateException with a message naming the failing field. Checks
 * run in order: text fields, then the tray image, then the sticker count, so the first failure
 * found is the one reported.
 */
package app.sticker;

import android.content.Context;
import android.text.TextUtils;

import com.garvolor.emoji.StickerPack;

/**
 * Checks a loaded pack against WhatsApp's limits: identifier, name and publisher present and at
 * most 128 characters, a tray image, and 3 to 30 stickers when the stickers are loaded.
 */
public class StickerPackValidator {
    public static final int CHAR_COUNT_MAX = 128;

    public static void validate(Context context, StickerPack stickerPack) throws IllegalStateException {
        checkText("identifier", stickerPack.identifier);
        checkText("name", stickerPack.name);
        checkText("publisher", stickerPack.publisher);
        if (TextUtils.isEmpty(stickerPack.trayImageFile)) {
            throw new IllegalStateException("sticker pack tray id is empty, sticker pack identifier:" + stickerPack.identifier);
        }
        // A null sticker list skips the count check; 2 or 31 stickers throw, while 3 and 30 pass.
        if (stickerPack.getStickers() != null && (stickerPack.getStickers().size() < 3 || stickerPack.getStickers().size() > 30)) {
            throw new IllegalStateException("sticker pack sticker count should be between 3 to 30 inclusive, it currently has "
                    + stickerPack.getStickers().size() + ", sticker pack identifier:" + stickerPack.identifier);
        }
    }

    private static void checkText(String field, String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalStateException("sticker pack " + field + " is empty");
        }
        // A value of 129 characters fails; 128 passes.
        if (value.length() > CHAR_COUNT_MAX) {
            throw new IllegalStateException("sticker pack " + field + " cannot exceed " + CHAR_COUNT_MAX + " characters");
        }
    }
}
