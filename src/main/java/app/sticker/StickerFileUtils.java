/*
 * Gives access to stored sticker packs. It builds content Uris into the app's own sticker
 * provider, reads a sticker's bytes back through that provider, and loads a stored pack by
 * identifier through StickerPackUtil. getStickersForPack fills in each sticker's pack id and
 * on-disk size from files/stickerpacks/<identifier>.
 */
package app.sticker;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPack;

import app.sticker.storage.StickerContentProvider;
import app.stickers.util.StickerPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sticker files of the packs in files/stickerpacks/<id>/, addressed through the app's sticker
 * content provider as content://<authority>/stickers_asset/<pack id>/<file name>.
 */
public class StickerFileUtils {

    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(StickerContentProvider.AUTHORITY)
                .appendPath(StickerContentProvider.STICKERS_ASSET).appendPath(identifier).appendPath(stickerName).build();
    }

    public static byte[] fetchStickerAsset(String identifier, String name, ContentResolver contentResolver) throws IOException {
        try (InputStream inputStream = contentResolver.openInputStream(getStickerAssetUri(identifier, name));
             ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            // openInputStream may return null instead of throwing, and that case becomes an
            // IOException too.
            if (inputStream == null) {
                throw new IOException("cannot read sticker asset:" + identifier + "/" + name);
            }
            byte[] data = new byte[16384];
            int read;
            // Copies in 16 KB chunks until the end of the stream, so the whole file ends up in
            // memory.
            while ((read = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, read);
            }
            return buffer.toByteArray();
        }
    }

    /**
     * The pack stored under that id with its stickers, or null when there is none.
     */
    public static StickerPack loadStickerPack(Context context, String identifier) {
        try {
            List<StickerPack> packs = StickerPackUtil.loadStickerPackByIdentifier(context, 1, identifier);
            // Only the first match is used; any loading failure is printed and turned into null.
            return packs.isEmpty() ? null : packs.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The pack's stickers as stored, with their pack id and file size filled in.
     */
    public static List<Sticker> getStickersForPack(Context context, StickerPack pack) {
        StickerPack stored = loadStickerPack(context, pack.identifier);
        // A pack that is not stored gives an empty list rather than null.
        List<Sticker> stickers = stored == null ? new ArrayList<>() : stored.getStickers();
        File dir = new File(new File(context.getFilesDir(), "stickerpacks"), pack.identifier);
        for (Sticker sticker : stickers) {
            sticker.pack = pack.identifier;
            // File.length is 0 for a missing file, so an absent sticker shows size 0; the stickers
            // are changed in place.
            sticker.size = new File(dir, sticker.imageFileName).length();
        }
        return stickers;
    }

    /**
     * The pack's contents.json when the pack is stored, else null.
     */
    public static File getExistingFile(Context context, String identifier) {
        File file = new File(new File(new File(context.getFilesDir(), "stickerpacks"), identifier), "contents.json");
        return file.exists() ? file : null;
    }
}
