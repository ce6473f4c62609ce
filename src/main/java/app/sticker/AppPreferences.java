/*
 * Gathers app-wide helpers around one static Context: typed reads and writes of the default
 * SharedPreferences, and counters kept there. It also stores a user pack as JSON, uploads it to
 * Firebase Storage and Firestore, and looks things up in assets, the gallery and the package
 * manager. Every preference helper goes through getPreferences, so context must be set before any
 * of them runs. The edits use apply, which writes to disk in the background. One pack's uploads
 * all land in MyPacks/<identifier>, and both uploadTray and finishUpload merge fields into the
 * same Firestore document.
 */
package app.sticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.preference.PreferenceManager;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.Sticker;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;

import org.json.JSONArray;

import app.sticker.storage.StickerFiles;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The app's preferences (the default SharedPreferences of {@link #context}, which EmojiApplication sets
 * at start) and the helpers around them: the user's packs in preferences, their upload to Storage
 * folder MyPacks/<id>/ and the Firestore "MyPacks" document, asset JSON, gallery images and
 * device info.
 */
public class AppPreferences {
    /**
     * Read by every static preference helper; it is null until assigned, so those helpers need it
     * set first.
     */
    public static Context context;

    /** Counter value at which {@link #shouldShow} answers true. */
    private static final int SHOW_AT = 5;

    /**
     * Context and pack of an upload whose completion schedules a pack update.
     */
    public static class PackUploadContext {
        public Context context;
        public String packId;

        public PackUploadContext(Context context, String packId) {
            this.context = context;
            this.packId = packId;
        }
    }

    /**
     * One image of the device gallery: its content Uri and its file path.
     */
    public static class GalleryImage {
        public String uriPath;
        public String filePath;
    }

    /**
     * Looked up on every call rather than cached, so it always reads through whatever context
     * currently holds.
     */
    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk later, so a following
        // getBoolean already sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /**
     * Counts one more call under key and answers true when the count reaches SHOW_AT. The
     * screens store other values under the same key to restart the count (0), to delay it or to
     * stop it (300, Integer.MIN_VALUE).
     */
    public static boolean shouldShow(String key) {
        // Example: starting from nothing stored, the first call stores 1 and the fifth stores 5
        // and returns true; the sixth stores 6 and returns false.
        int count = getInt(key, 0) + 1;
        putInt(key, count);
        // Equality rather than >= makes true come once per count; a stored 300 climbs past 5 and
        // never meets it, and Integer.MIN_VALUE would need about two billion calls.
        return count == SHOW_AT;
    }

    /**
     * Returns the value under key, then stores the next one, going back to 0 after max.
     */
    public static int nextIndex(String key, int max) {
        int index = getInt(key, 0);
        // Example with max 2: successive calls return 0, 1, 2, 0, 1, since a stored 2 is followed
        // by 0.
        putInt(key, index >= max ? 0 : index + 1);
        return index;
    }

    /**
     * Records when a sticker of a pack was changed, under "<packId>_<stickerId>".
     */
    public static void markStickerUpdated(Context context, String packId, String stickerId) {
        // Uses the context passed in, not the static one, and stores the time in milliseconds.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(packId + "_" + stickerId, System.currentTimeMillis()).apply();
    }

    /**
     * Keeps the user's pack (as JSON under "pack_<id>") with the fields contents.json has no
     * place for, such as shareUrl.
     */
    public static void savePack(MyStickerPack pack) {
        // Gson serialises the whole object, and a second save of the same identifier overwrites
        // the first.
        putString("pack_" + pack.identifier, new Gson().toJson(pack));
    }

    /**
     * Forgets the user's pack: its saved JSON and its own-pack flag.
     */
    public static void removePack(MyStickerPack pack) {
        // Both keys go in one edit: "pack_<id>" holds the JSON and the bare identifier holds the
        // own-pack flag; removing a key that is absent does nothing.
        getPreferences().edit().remove("pack_" + pack.identifier).remove(pack.identifier).apply();
    }

    private static StorageReference storageFolder(MyStickerPack pack) {
        // Every upload of a pack, whether a file, a sticker or the tray, lands under this one
        // folder.
        return FirebaseStorage.getInstance().getReference().child("MyPacks/" + pack.identifier);
    }

    /**
     * Uploads a pack file into MyPacks/<id>/ as fileName, or when that is null under its own
     * name, a zip as pack.zip (the name the pack is downloaded by).
     */
    public static UploadTask uploadFile(MyStickerPack pack, Uri file, String fileName) {
        String name = fileName != null ? fileName : file.getLastPathSegment();
        // Example: with fileName null, a Uri ending in "my.zip" is stored as pack.zip; an explicit
        // fileName is kept even if it ends in .zip.
        if (fileName == null && name.endsWith(".zip")) name = "pack.zip";
        // The task is handed back without listeners, so the caller decides what follows success or
        // failure.
        return storageFolder(pack).child(name).putFile(file);
    }

    /**
     * Uploads tray.webp; once stored, its download URL goes into the pack's "MyPacks" document
     * and "<id>_tray" is set so it is not uploaded again.
     */
    public static void uploadTray(MyStickerPack pack, File trayFile, Context context) {
        StorageReference ref = storageFolder(pack).child("tray.webp");
        // The steps run in a chain on the main thread: storing the file, then asking for its
        // download URL, then the document write. If either of the first two fails, nothing is
        // written and the flag stays unset.
        ref.putFile(Uri.fromFile(trayFile)).addOnSuccessListener(TaskExecutors.MAIN_THREAD, snapshot ->
                ref.getDownloadUrl().addOnSuccessListener(TaskExecutors.MAIN_THREAD, uri -> {
                    Map<String, Object> data = new HashMap<>();
                    data.put("tray_image_url", uri.toString());
                    // Merge adds the URL without wiping the fields finishUpload writes, whichever
                    // of the two runs first.
                    FirebaseFirestore.getInstance().collection("MyPacks").document(pack.identifier).set(data, SetOptions.merge());
                    putBoolean(pack.identifier + "_tray", true);
                }));
    }

    public static UploadTask addSticker(MyStickerPack pack, Uri file, Sticker sticker) {
        // The sticker's imageFileName is its key in the folder, so a new upload replaces any
        // earlier file with that name.
        return storageFolder(pack).child(sticker.imageFileName).putFile(file);
    }

    /**
     * Writes the pack's "MyPacks" document, which tells other devices the uploaded version and
     * sticker count.
     */
    public static Task<Void> finishUpload(MyStickerPack pack, Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("identifier", pack.identifier);
        data.put("name", pack.name);
        data.put("publisher", pack.publisher);
        data.put("image_data_version", pack.imageDataVersion);
        data.put("stickers_count", pack.stickersCount);
        // Merge keeps tray_image_url from uploadTray; the returned task lets the caller wait for
        // the write.
        return FirebaseFirestore.getInstance().collection("MyPacks").document(pack.identifier).set(data, SetOptions.merge());
    }

    /**
     * Reads a JSON array from the app's assets.
     */
    public static JSONArray readJsonArray(String assetName, Context context) throws Exception {
        try (InputStream in = context.getAssets().open(assetName); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty asset gives "", which
            // JSONArray rejects with a JSONException.
            return new JSONArray(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
        }
    }

    /**
     * The gallery's images, newest first.
     */
    public static List<GalleryImage> getAllImages(Context context) {
        List<GalleryImage> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Newest first by DATE_ADDED; a null cursor is skipped by try-with-resources and just
        // yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                GalleryImage image = new GalleryImage();
                // Index 0 is _ID per the projection; appending it to the collection Uri gives the
                // image's own content Uri.
                image.uriPath = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)).toString();
                image.filePath = cursor.getString(1);
                images.add(image);
            }
        }
        return images;
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flags 0 suffice because only the lookup's success matters; an absent package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * App version and device, for feedback messages.
     */
    public static String getDeviceInfo(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, version stays "" and the text starts "v Android".
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v" + version + " Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ") " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Tag under which the editor shows its add-text dialog. */
    public static String fragmentTag() {
        return "add_text_dialog";
    }

    /** Tag under which the editor shows its emoji sheet. */
    public static String getEmojiSheetTag() {
        return "emoji_sheet";
    }

    /** Tag under which a sticker screen shows its pack picker. */
    public static String getDialogTag() {
        return "pack_picker";
    }

    /** A fresh cache file to download a pack zip into (null when storage fails). */
    public static File getPackZipFile(Context context) {
        return StickerFiles.createCacheTempFile(context);
    }

    /** The folder of a downloaded pack, files/stickerpacks/&lt;id&gt;, created when missing. */
    public static File getPackDir(Context context, String packId) {
        return StickerFiles.getStickerPackDir(context, packId);
    }

    /** The folder a shared pack file is unpacked in before its stickers go to their pack folder. */
    public static File getPackDirectory(Context context, String packId) {
        // Kept under the cache directory, one folder per pack id; mkdirs leaves an existing folder
        // as it is.
        File dir = new File(context.getCacheDir(), "import/" + packId);
        dir.mkdirs();
        return dir;
    }

    public static File getStickerDir(Context context, String packId) {
        return StickerFiles.getStickerPackDir(context, packId);
    }

    /** A slider value as shown in its label, rounded to a whole number. */
    public static int roundToInt(float value) {
        // Math.round rounds halves up: 2.5 gives 3, and -2.5 gives -2.
        return Math.round(value);
    }

    /** A slider value as shown in its label, rounded to one decimal. */
    public static float toDisplayValue(float value) {
        // Example: 2.46 becomes 24.6, rounds to 25 and comes back as 2.5.
        return Math.round(value * 10f) / 10f;
    }
}
