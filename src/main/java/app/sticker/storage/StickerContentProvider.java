package app.sticker.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPack;

import org.json.JSONException;
import org.json.JSONObject;

import app.stickers.util.StickerPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The sticker provider WhatsApp reads (its public sticker-provider contract): pack metadata,
 * the stickers of a pack and the sticker/tray files, over the downloaded pack folders
 * files/stickerpacks/&lt;id&gt;/ and their contents.json.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.garvolor.emoji.stickercontentprovider";
    public static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Codes returned by MATCHER; query, openAssetFile and getType all branch on them.
     */
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // The * wildcard matches exactly one path segment, so metadata/a/b matches nothing.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Two wildcards, pack id then file name, so a matched asset Uri has exactly three
        // segments.
        MATCHER.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    /**
     * The column order must match the row built in query, since MatrixCursor assigns values by
     * position.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    @Override
    public boolean onCreate() {
        // Nothing is loaded up front; every query reads the packs anew.
        return true;
    }

    /** Reads a JSON object from the app's assets (used for the bundled pack list). */
    public static JSONObject readJsonAsset(String name, Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded as UTF-8 in one go, so a multibyte
            // character split across reads stays intact.
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    private List<StickerPack> packs(String identifier) throws IOException {
        // Null asks for every pack; otherwise the list holds the packs with that identifier,
        // possibly none.
        return identifier == null ? StickerPackUtil.loadStickerPacks(getContext(), 1)
                : StickerPackUtil.loadStickerPackByIdentifier(getContext(), 1, identifier);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = MATCHER.match(uri);
        try {
            if (code == METADATA || code == METADATA_SINGLE_PACK) {
                MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
                // For metadata/<id> the last segment is the id; an unknown id yields an empty
                // cursor rather than null.
                for (StickerPack pack : packs(code == METADATA ? null : uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                            pack.androidPlayStoreLink, pack.iosAppStoreLink, pack.publisherEmail, pack.publisherWebsite,
                            pack.privacyPolicyWebsite, pack.licenseAgreementWebsite, pack.imageDataVersion,
                            pack.avoidCache ? 1 : 0, pack.isAnimatedPack ? 1 : 0});
                }
                // Lets whoever holds the cursor be told when a change is reported for this Uri.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            } else if (code == STICKERS) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                for (StickerPack pack : packs(uri.getLastPathSegment())) {
                    for (Sticker sticker : pack.getStickers()) {
                        cursor.addRow(new Object[]{sticker.imageFileName,
                                sticker.emojis == null ? "" : TextUtils.join(",", sticker.emojis)});
                    }
                }
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
        } catch (IOException | IllegalStateException e) {
            // Load failures are logged and answered with a null cursor.
            StickerHelper.logAndRecord("StickerContentProvider query", e);
            return null;
        }
        // Reached only when no query code matched, which includes stickers_asset Uris; those are
        // served by openAssetFile.
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // A match guarantees segments 1 and 2 exist, and rejecting ".." in either keeps the path
        // inside files/stickerpacks.
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE || segments.get(1).contains("..") || segments.get(2).contains("..")) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        File file = new File(new File(getContext().getFilesDir(), "stickerpacks/" + segments.get(1)), segments.get(2));
        // ParcelFileDescriptor.open throws FileNotFoundException for a missing file; offset 0 with
        // UNKNOWN_LENGTH exposes the whole file.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET_CODE:
                // Chosen by suffix alone: a name ending in .png is image/png, and anything else is
                // reported as webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
