/*
 * Stores sticker packs as folders under the app's files directory, each holding 512x512 WebP
 * sticker images, a tray.webp and a contents.json written with Gson. A caller sets the shared
 * application context once through init on the singleton, because every path goes through
 * getPackDir, which also creates the folder. Adding or saving a sticker first encodes the bitmap
 * under a size cap and then either creates contents.json or rewrites it. A rewrite puts new
 * entries at the front, drops entries whose file is missing or too large, deletes files no entry
 * names and trims the list to 30. Every rewrite of an existing contents.json bumps
 * image_data_version, and tray changes, info updates and sticker deletions can schedule
 * UploadPackWorker jobs.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.photoeditor.utils.BitmapLoader;
import app.sticker.storage.StickerHelper;

import com.google.gson.Gson;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.models.Icon;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
import com.garvolor.emoji.wrk.UploadPackWorker;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Singleton that owns the on-disk layout of sticker packs; its methods rely on context having been
 * set by init before the first call.
 */
public class PackManager {
    /**
     * Application context used by all methods for the files directory, assets and string
     * resources; it stays null until init runs, and any path lookup before that throws a
     * NullPointerException in getPackDir.
     */
    public Context context;

    /**
     * Eagerly created shared instance; callers reach pack storage through it so the context set
     * once by init is seen everywhere.
     */
    public static final PackManager INSTANCE = new PackManager();


    /**
     * Builds a pack id from the prefix p_my_stickers_, a 12-digit yyMMddHHmmss timestamp in US
     * locale and a random UUID, and stores a true preference under that id before returning it.
     * The prefix matters elsewhere: only ids starting with p_my_stickers get a generated or asset
     * tray when a pack folder is first filled.
     */
    static public String createPackId() {
        String date = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
        String part1 = date;
        String part2 = UUID.randomUUID().toString();
        String stickerId =  "p_my_stickers_" + part1 + "_" + part2;
        AppPreferences.putBoolean(stickerId,true);
        return stickerId;
    }
    /**
     * Derives a sticker id by stripping the p_my_stickers_ prefix from the pack id and appending a
     * fresh timestamp and UUID, so pack p_my_stickers_A_B yields A_B_<timestamp>_<uuid>; the UUID
     * keeps ids made in the same second apart. Image files are then named <id>.webp.
     */
    static public String createStickerId(String packId) {
        String date = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
        String part1 = date;
        String part2 = UUID.randomUUID().toString();
        String stickerId =  packId.replace("p_my_stickers_", "") + "_" + part1 + "_" + part2;
        return stickerId;
    }

    public void init(Context context) {
        // Only the first call takes effect, and the application context is kept instead of the
        // given one, so a passed activity is not retained by the singleton.
        if (this.context==null) this.context = context.getApplicationContext();
    }
    
    /**
     * Deletes each direct child of the pack folder and then the folder itself; the deletion is not
     * recursive, so a nested folder would leave the pack folder in place, and delete results are
     * ignored.
     */
    public void deletePackDir(String packId) {
        File dir = getPackDir(packId);
        for (File childfFile: dir.listFiles()) {
            String filename = childfFile.getName();
            childfFile.delete();
        }
        dir.delete();
    }

    /**
     * Resolves filePath relative to the pack folder; returns false both when the file is absent
     * and when deletion fails.
     */
    public boolean deleteFile(String packId, String filePath) {
        File file = new File(getPackDir(packId), filePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Removes the pack folder only if it has no entries. Because getPackDir creates the folder on
     * every lookup, callers run this after a failed or finished write so a lookup alone leaves no
     * empty folder behind; errors are only printed.
     */
    public final void deleteDirIfEmpty(String packId) {
        try {
            File dir = getPackDir(packId);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                if (children.length == 0) {
                    dir.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a new sticker with the fallback emoji. Whether contents.json and tray.webp exist is
     * read before anything is written, and that decides between updating the pack and creating it.
     * If the image can't be encoded under 102400 bytes, the empty folder is removed and an
     * Exception is thrown; otherwise the saved image file is returned.
     */
    public File addSticker(Bitmap image, MyStickerPack pack) throws Exception {
        File dir;
        File content,trayImage;
        File imageFile;

        AppPreferences.savePack(pack);

        dir = getPackDir(pack.identifier);
        content = new File(dir, "contents.json");
        trayImage = new File(dir, "tray.webp");
        boolean isExits = content.exists();
        boolean isTrayExits = trayImage.exists();

        String stickerId = createStickerId(pack.identifier);

        // The image is written before contents.json is touched: updatePackContents drops any entry
        // whose file is missing, so the new entry survives only because its file already exists.
        imageFile = saveImage(image, stickerId,pack.identifier);
        if (imageFile == null) {
            deleteDirIfEmpty(pack.identifier);
            throw new Exception("Image not saved");
        }

        if (isExits) {
            // An existing user pack without a tray gets the bundled tray.webp asset rather than
            // one drawn from this image.
            if (!isTrayExits ) {
                if (pack.identifier.startsWith("p_my_stickers")) {
                    copyAsset(pack.identifier, "tray.webp", "tray.webp");
                }
            }
            updatePackContents(pack, stickerId);
        } else {
            // For the first sticker of a user pack the tray is drawn from an ARGB_8888 copy of the
            // image; if the copy or the tray encoding fails, the bundled asset is copied instead.
            // Packs with other id prefixes get no tray here.
            if (pack.identifier.startsWith("p_my_stickers")) {
                Bitmap baseImage = image.copy(Bitmap.Config.ARGB_8888, false);
                if (baseImage != null) {
                    File tray = saveTrayImage(baseImage, "tray",pack.identifier);
                    if (tray==null) copyAsset(pack.identifier, "tray.webp", "tray.webp");
                } else {
                    copyAsset(pack.identifier, "tray.webp", "tray.webp");
                }
            }
            createContentJson(pack, stickerId, null);
            trayImage = new File(getPackDir(pack.identifier), "tray.webp");
        }

        try {
            Sticker sticker = new Sticker();
            sticker.id = stickerId;
            sticker.pack = pack.identifier;
            sticker.packName = pack.name;
            sticker.size = imageFile.length();
            sticker.imageFileName = imageFile.getName();
            sticker.addEmoji("😂");

            try {
                // Counts .webp files in the folder other than tray.webp and names starting with
                // dum; a folder with contents.json, tray.webp and three sticker images gives 3. If
                // listFiles returns null, the resulting exception is only printed.
                sticker.file_id = String.valueOf(imageFile.getParentFile().listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        try {
                            return !(name.startsWith("dum") || name.equals("tray.webp") || !name.toLowerCase().endsWith(".webp"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }).length);
            }catch (Exception e) {
                e.printStackTrace();
            }

            content = new File(getPackDir(pack.identifier), "contents.json");

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on success too; once an image is saved the folder is not empty, so it stays.
        deleteDirIfEmpty(pack.identifier);
        return imageFile;
    }
    /**
     * Like addSticker, but reuses stickerData.id when it is non-empty, so saving again overwrites
     * <id>.webp and moves its entry instead of adding a second one, and copies up to three emojis
     * from stickerData. The update steps for an existing pack follow those of updatePackContents
     * inline.
     */
    public File saveSticker(Bitmap image, MyStickerPack pack,Sticker stickerData) throws Exception {
        File dir;
        File content,trayImage;
        File imageFile;

        AppPreferences.savePack(pack);

        dir = getPackDir(pack.identifier);
        content = new File(dir, "contents.json");
        trayImage = new File(dir, "tray.webp");
        boolean isExits = content.exists();
        boolean isTrayExits = trayImage.exists();
        String stickerId = (stickerData.id!=null && !stickerData.id.isEmpty()) ? stickerData.id : createStickerId(pack.identifier);
        imageFile = saveImage(image, stickerId,pack.identifier);
        if (imageFile == null) {
            deleteDirIfEmpty(pack.identifier);
            throw new Exception("Image not saved");
        }
        
        if(isExits) {
            if (!isTrayExits ) {
                if (pack.identifier.startsWith("p_my_stickers")) {
                    copyAsset(pack.identifier, "tray.webp", "tray.webp");
                }
            }

            PackFile packFile = getPackFile(pack.identifier);
            // A contents.json that exists but can't be read or parsed is replaced by a fresh one
            // holding only this sticker.
            if (packFile == null) {
                createContentJson(pack, stickerId, stickerData);
            } else {
                PackFile unusedPackFile = new PackFile();
                // An empty sticker_packs list is handled the same way: the file is deleted and
                // rebuilt around this sticker.
                if (packFile.sticker_packs.size() == 0) {
                    deleteFile(pack.identifier, "contents.json");
                    createContentJson(pack, stickerId, stickerData);
                } else {
                    StickerPacks stickerPack = packFile.sticker_packs.get(0);
                    unusedPackFile.android_play_store_link = "https://play.google.com/store/apps/details?id=" + "org.example.stickerapp";
                    unusedPackFile.ios_app_store_link = "";


                    String imageDataVersion = stickerPack.image_data_version;

                    if (pack.publisher != null && !pack.publisher.isEmpty()) {
                        stickerPack.publisher = pack.publisher;
                    } else {
                        stickerPack.publisher = context.getString(R.string.default_publisher);
                    }
                    stickerPack.tray_image_file = "tray.webp";

                    stickerPack.avoid_cache = false;
                    // Versions are decimal strings that are incremented, so 4 becomes 5, and a
                    // missing version becomes 3. A non-numeric value makes Integer.parseInt throw
                    // NumberFormatException, which leaves this method.
                    if (imageDataVersion != null) {
                        int vCode = Integer.parseInt(imageDataVersion);
                        vCode++;
                        stickerPack.image_data_version = String.valueOf(vCode);
                    } else {
                        stickerPack.image_data_version = "3";
                    }


                    Icon icon = new Icon();
                    icon.image_file = stickerId + ".webp";

                    // Copies at most three emojis in order, so five given emojis keep the first
                    // three; a null or empty list gets the single fallback emoji.
                    if (stickerData.emojis!=null) {
                        if (!stickerData.emojis.isEmpty()) {
                            for (String e : stickerData.emojis) {
                                icon.emojis.add(e);
                                if (icon.emojis.size()==3) break;
                            }
                        } else {
                            icon.emojis.add("😂");//fallback
                        }
                    } else {
                        icon.emojis.add("😂");//fallback
                    }

                    // Walks backwards so removing an entry doesn't shift those not yet checked; an
                    // earlier entry for the same file is dropped before the new one goes to the
                    // front, so a resaved sticker moves rather than appearing twice.
                    for (int k = stickerPack.stickers.size() - 1; k >= 0; k--) {
                        if (icon.image_file.equals(stickerPack.stickers.get(k).image_file)) stickerPack.stickers.remove(k);
                    }

                    stickerPack.stickers.add(0, icon);

                    File packDir = getPackDir(pack.identifier);
                    //delete missing webp and webp over the size limit

                    ArrayList<Icon> toBeRemoved = new ArrayList<>();

                    for (Icon i : stickerPack.stickers) {
                        File file = new File(getPackDir(pack.identifier), i.image_file);
                        // The limit is 512000 bytes for animated packs and 102400 for static ones.
                        // Entries are only collected here and removed in the next loop, because
                        // removing from the list while iterating it would throw
                        // ConcurrentModificationException.
                        if (!file.exists() || file.length() >=  (pack.isAnimatedPack ? 512000L : 102400L) ) {
                            deleteFile(pack.identifier, i.image_file);
                            toBeRemoved.add(i);
                        }
                    }
                    for (Icon i : toBeRemoved) stickerPack.stickers.remove(i);


                    //delete orphan webp
                    ArrayList<File> toBeDeleted = new ArrayList<>();

                    try {
                        // The folder count includes contents.json and tray.webp, so with both
                        // present it differs from the entry count even when nothing is orphaned,
                        // for example 5 files against 3 entries, and the scan runs; every other
                        // file no entry names is deleted.
                        if (packDir.listFiles().length != stickerPack.stickers.size()) {
                            for (File f: packDir.listFiles()) {
                                if (f.getName().equals("contents.json") || f.getName().equals("tray.webp")) continue;

                                boolean found = false;
                                for (Icon i : stickerPack.stickers) {
                                    if (i.image_file.equals(f.getName())) {
                                        found = true;

                                        break;
                                    }
                                }
                                if (!found) toBeDeleted.add(f);

                            }


                        }
                        for (File f: toBeDeleted) f.delete();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Caps the pack at 30 entries by deleting from the end together with the image
                    // files; with 31 entries only the last one goes. New entries were inserted at
                    // the front, so the tail is trimmed first.
                    int max = 30;

                    while (stickerPack.stickers.size() > max) {
                        Icon i = stickerPack.stickers.get(  stickerPack.stickers.size() -1  );
                        deleteFile(pack.identifier, i.image_file);
                        stickerPack.stickers.remove(i);
                    }

                    // Serialises the whole PackFile read earlier, now holding the edited first
                    // pack, and overwrites contents.json; a write failure is only logged and the
                    // image saved above remains.
                    String data = new Gson().toJson(packFile, PackFile.class);

                    try {
                        File file = new File(packDir, "contents.json");
                        FileWriter writer = new FileWriter(file);
                        writer.write(data);
                        writer.close();
                    } catch (Exception e) {
                        StickerHelper.logAndRecord("PackManager updateContentJsonFile", e);
                        e.printStackTrace();
                    }

                }
            }
        } else {
            // Same first-sticker tray handling as addSticker; contents.json is then created with
            // this sticker's emojis.
            if (pack.identifier.startsWith("p_my_stickers")) {
                Bitmap baseImage = image.copy(Bitmap.Config.ARGB_8888, false);
                if (baseImage != null) {
                    File tray = saveTrayImage(baseImage, "tray",pack.identifier);
                    if (tray==null) copyAsset(pack.identifier, "tray.webp", "tray.webp");
                } else {
                    copyAsset(pack.identifier, "tray.webp", "tray.webp");
                }
            }
            createContentJson(pack, stickerId, stickerData);
            trayImage = new File(getPackDir(pack.identifier), "tray.webp");
        }
        try {
            Sticker sticker = new Sticker();
            sticker.id = stickerId;

            sticker.pack = pack.identifier;
            sticker.packName = pack.name;
            sticker.size = imageFile.length();
            sticker.imageFileName = imageFile.getName();
            // The whole emoji list is passed to addEmojis here, while the contents.json entry
            // keeps at most three.
            if (stickerData.emojis!=null) {
                if (!stickerData.emojis.isEmpty()) {
                    sticker.addEmojis(stickerData.emojis);
                } else {
                    sticker.addEmoji("😂");//fallback
                }
            } else {
                sticker.addEmoji("😂");//fallback
            }

            try {
                sticker.file_id = String.valueOf(imageFile.getParentFile().listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        try {
                            return !(name.startsWith("dum") || name.equals("tray.webp") || !name.toLowerCase().endsWith(".webp"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }).length);
            }catch (Exception e) {
                e.printStackTrace();
            }

            content = new File(getPackDir(pack.identifier), "contents.json");

        }catch (Exception e) {
            e.printStackTrace();
        }
        deleteDirIfEmpty(pack.identifier);
        return imageFile;
    }
    /**
     * Registers a sticker whose image <object.id>.webp is expected to be in the pack folder
     * already; nothing is encoded here. On an existing pack updatePackContents drops entries whose
     * file is missing, so the file must be written before this call. baseImage is used only for
     * the tray: on an existing pack a missing tray is drawn for any pack id, while a new pack gets
     * one only for ids starting with p_my_stickers. The passed Sticker is filled in and the image
     * File is returned.
     */
    public File attachImage(Sticker object,MyStickerPack pack,Bitmap baseImage) throws Exception {
        File file = null;
        File dir;
        File content,trayImage;
        AppPreferences.savePack(pack);

        dir = getPackDir(pack.identifier);
        content = new File(dir, "contents.json");
        trayImage = new File(dir, "tray.webp");
        boolean isExits = content.exists();
        boolean isTrayExits = trayImage.exists();
        String stickerId = object.id;

        file = new File(dir, stickerId + ".webp");

        if(isExits){
            if (!isTrayExits ) {
                if (baseImage != null) {
                    File tray = saveTrayImage(baseImage, "tray",pack.identifier);
                    if (tray==null) copyAsset(pack.identifier, "tray.webp", "tray.webp");
                } else {
                    copyAsset(pack.identifier, "tray.webp", "tray.webp");
                }
            }

            //update pack content

            updatePackContents(pack, stickerId);
        } else {
            if (pack.identifier.startsWith("p_my_stickers")) {
                if (baseImage != null) {
                    File tray = saveTrayImage(baseImage, "tray",pack.identifier);
                    if (tray==null) copyAsset(pack.identifier, "tray.webp", "tray.webp");
                } else {
                    copyAsset(pack.identifier, "tray.webp", "tray.webp");
                }
            }

            createContentJson(pack, stickerId, null);
        }

        try {
            object.pack = pack.identifier;
            object.packName = pack.name;
            object.size = file.length();
            object.imageFileName = file.getName();
            object.addEmoji("😂");

            try {
                object.file_id = String.valueOf(file.getParentFile().listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        try {
                            return !(name.startsWith("dum") || name.equals("tray.webp") || !name.toLowerCase().endsWith(".webp"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }).length);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
		
		return file;
    }

    /**
     * Encodes a bitmap as a 512x512 WebP under 102400 bytes and writes it to <stickerName>.webp in
     * the pack folder. Returns null when that size can't be reached or on any Exception or
     * OutOfMemoryError, which is logged.
     */
    public final File saveImage(Bitmap image, String stickerName, String packIdentifier) {
        File imageFile = null;
        try {
            int width = image.getWidth();
            int height = image.getHeight();

            // Pads to a transparent square whose side is the longer edge, with the image centred:
            // a 300x200 bitmap is drawn at (0, 50) on a 300x300 canvas, so scaling the square to
            // 512x512 keeps the aspect ratio.
            int newSize = Math.max(height, width);

            Bitmap whiteBG_Bitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(whiteBG_Bitmap);
            canvas.drawBitmap(image, (newSize - width) / 2, (newSize - height) / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            image = Bitmap.createScaledBitmap(whiteBG_Bitmap, 512, 512, true);


            int quality = 100;
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.WEBP, quality, bo);
            int image_size = bo.toByteArray().length;
            int sizeKb = image_size/1024;

            // Lowers quality one step at a time from 100 while the result is 102400 bytes or more,
            // stopping at 5; each pass recompresses the same bitmap into a new buffer, so bo holds
            // the latest attempt.
            while (image_size >= 102400 && quality > 5) {
                bo.close(); // Close the previous stream
                bo = new ByteArrayOutputStream(); // Create a new one
                image.compress(Bitmap.CompressFormat.WEBP, (quality -= 1), bo);
                image_size = bo.toByteArray().length;
                sizeKb = image_size/1024;
            }

            StickerHelper.logWithValue("Quality", quality);
            StickerHelper.logWithValue("Size", image_size);

            // Still too large at the lowest quality reached, so nothing is written.
            if (image_size >= 102400) {
                return null;
            }

            File path = getPackDir(packIdentifier);
            imageFile = new File(path, stickerName + ".webp"  );
            // Deleting first lets a resaved sticker id replace its old file.
            imageFile.delete();
            imageFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(imageFile);
            fo.write(bo.toByteArray());
            fo.close();
            return imageFile;
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager saveImage", e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            StickerHelper.logAndRecord("PackManager saveImage", e);
            e.printStackTrace();
        }
            return null;

    }

    /**
     * Tray counterpart of saveImage: draws onto an ARGB_4444 square without filtering, scales to
     * 512x512 and steps quality down by 5 (100, 95, down to 5) until the WebP is under 51200
     * bytes. Returns null for a null image, when the limit isn't met or on an Exception; an
     * OutOfMemoryError is not caught here and reaches the caller.
     */
    public final File saveTrayImage(Bitmap image, String stickerName, String packIdentifier) {
        if (image == null) return null;

        File imageFile = null;
        try {
            int width = image.getWidth();
            int height = image.getHeight();

            int newSize = Math.max(height, width);

            Bitmap whiteBG_Bitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(whiteBG_Bitmap);
            canvas.drawBitmap(image, (newSize - width) / 2, (newSize - height) / 2, null);

            image = Bitmap.createScaledBitmap(whiteBG_Bitmap, 512, 512, false);


            int quality = 100;
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.WEBP, quality, bo);
            int image_size = bo.toByteArray().length;
            int sizeKb = image_size/50;

            while (image_size >= 51200 && quality > 5) {
                bo.close(); // Close the previous stream
                bo = new ByteArrayOutputStream(); // Create a new one
                image.compress(Bitmap.CompressFormat.WEBP, (quality -= 5), bo);
                image_size = bo.toByteArray().length;
                sizeKb = image_size/50;
            }

            if (image_size >= 51200) {
                return null;
            }

            File path = getPackDir(packIdentifier);
            imageFile = new File(path, stickerName + ".webp"  );
            imageFile.delete();
            imageFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(imageFile);
            fo.write(bo.toByteArray());
            fo.close();
            imageFile.length();
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager saveImage", e);
            e.printStackTrace();
            return null;
        }
        return imageFile;

    }


    /**
     * Checking also creates the pack folder if absent, through getPackDir.
     */
    public boolean hasFile(String packId, String filename) {
        File dir =  getPackDir(packId) ;
        File file = new File(dir, filename);
        return file.exists();
    }

    /**
     * Replaces the tray and bumps image_data_version, copying the new version into
     * pack.imageDataVersion when contents.json exists. The preference key uses pack.identifier
     * while the files use packId. Throws a bare Exception when the tray can't be encoded, after
     * the preference has already been set to false.
     */
    public boolean setTrayImage(MyStickerPack pack, String packId, Bitmap baseImage) throws Exception {
        AppPreferences.putBoolean(pack.identifier + "_tray", false);
        File tray = saveTrayImage(baseImage, "tray", packId);
        if (tray==null) throw new Exception();
        String version = refreshImageDataVersion(packId);
        if (!version.isEmpty()) pack.imageDataVersion = version;
        Context appContext = context.getApplicationContext();
        // Uploads are queued only when the upload_my_stickers preference is on. The job needs
        // charging and a network connection, and its unique name is packId followed by the
        // operation code 4, so with REPLACE a newer tray job for the same pack replaces one still
        // pending.
        if (AppPreferences.getBoolean("upload_my_stickers",false)) {
            Map<String, Object> params = new HashMap<>();
            params.put("PACK_ID", packId);
            params.put("PACK_OPERATION", 4);
            Data data = new Data(params);
            StickerHelper.logWithDetail("scheduleSetTrayJob", packId);
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UploadPackWorker.class);
            builder.addTag(packId);
            builder.setInputData(data);
            Constraints.Builder constraintBuilder = new Constraints.Builder();
            constraintBuilder.setRequiresCharging(true);
            constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints c = constraintBuilder.build();
            builder.setConstraints(c);
            OneTimeWorkRequest request = builder.build();
            WorkManager.getInstance(appContext).enqueueUniqueWork(packId + String.valueOf(data.getInt("PACK_OPERATION", 0)), ExistingWorkPolicy.REPLACE, request);
        }
        return true;
    }
    /**
     * Resolves <filesDir>/stickerpacks/<packId>/ and creates it with mkdirs on every call, so
     * reads and existence checks also leave the folder behind; deleteDirIfEmpty and deletePackDir
     * remove it where needed. packId is used as a path segment unchanged.
     */
    public final File getPackDir(String packId) {
		String baseDir = String.valueOf(context.getFilesDir());
		File file = new File(baseDir + "/stickerpacks/" + packId + "/");
		file.mkdirs();
		return file;
	}
    /**
     * Copies name, publisher and privacy policy into contents.json, bumps the version, and then
     * calls UploadPackWorker.scheduleUpdatePack. It does nothing when contents.json is missing or
     * unreadable.
     */
    public void updatePackInfo(MyStickerPack pack) throws Exception {
        //check if base content json exists
        File dir = null;

        PackFile packFile = getPackFile(pack.identifier);

        if (packFile == null) return;

        dir = getPackDir(pack.identifier);

        // Assumes contents.json holds at least one pack; an empty list makes get(0) throw
        // IndexOutOfBoundsException to the caller.
        StickerPacks stickerPack = packFile.sticker_packs.get(0);

        String name = pack.name;
        String publisher = pack.publisher;
        String privacyPolicyWebsite = pack.privacyPolicyWebsite;

        packFile.android_play_store_link = ("https://play.google.com/store/apps/details?id=" + "org.example.stickerapp");
        packFile.ios_app_store_link = "";

        if (publisher!=null && !publisher.isEmpty()) {
            stickerPack.publisher = publisher;
        } else {
            stickerPack.publisher = context.getString(R.string.default_publisher);
        }
        stickerPack.name = name;

        // A blank privacy policy keeps the stored value, whereas a blank publisher is reset to the
        // default string.
        if (privacyPolicyWebsite!=null && !privacyPolicyWebsite.isEmpty()) {
            stickerPack.privacy_policy_website = privacyPolicyWebsite;
        }

        String imageDataVersion = stickerPack.image_data_version;

        stickerPack.tray_image_file = "tray.webp";

        stickerPack.avoid_cache = false;
        if (imageDataVersion != null) {
            int vCode = Integer.parseInt(imageDataVersion);
            vCode++;
            stickerPack.image_data_version = String.valueOf(vCode);
        } else {
            stickerPack.image_data_version = "3";
        }


        String data = new Gson().toJson(packFile, PackFile.class);

        try {
            File file = new File(dir, "contents.json");
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();

            // Scheduled only after the write succeeds; a failed write is logged and no upload is
            // queued.
            UploadPackWorker.scheduleUpdatePack(context.getApplicationContext(), pack.identifier);
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager updateContentJsonFile", e);
            e.printStackTrace();
        }


    }
    /**
     * Rewrites contents.json with the version incremented, or set to 3 when missing, the tray name
     * set to tray.webp and a blank publisher replaced by the default, and returns the new version.
     * Returns an empty string when contents.json is missing or unreadable; the new version is
     * returned even if the write failed.
     */
    public String refreshImageDataVersion(String packId) {
        PackFile packFile = getPackFile(packId);

        if (packFile == null) return "";

        File dir;
        dir = getPackDir(packId);

        StickerPacks stickerPack = packFile.sticker_packs.get(0);

        String imageDataVersion = stickerPack.image_data_version;

        packFile.android_play_store_link = ("https://play.google.com/store/apps/details?id=" + "org.example.stickerapp");
        packFile.ios_app_store_link = "";

        if (stickerPack.publisher!=null && !stickerPack.publisher.isEmpty()) {
            //do nothing
        } else {
            stickerPack.publisher = context.getString(R.string.default_publisher);
        }

        stickerPack.tray_image_file = "tray.webp";

        stickerPack.avoid_cache = false;
        if (imageDataVersion != null) {
            int vCode = Integer.parseInt(imageDataVersion);
            vCode++;
            stickerPack.image_data_version = String.valueOf(vCode);
        } else {
            stickerPack.image_data_version = "3";
        }


        String data = new Gson().toJson(packFile, PackFile.class);

        try {
            File file = new File(dir, "contents.json");
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();

        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager updateContentJsonFile", e);
            e.printStackTrace();
        }

        return stickerPack.image_data_version;
    
    }

    /**
     * Decodes each Uri with BitmapLoader and adds it through addSticker, recycling each bitmap
     * before the next one to keep memory low. The first failure stops the loop, leaving earlier
     * stickers saved, and is rethrown as an Exception carrying the original message and the
     * original's cause rather than the original itself; an OutOfMemoryError is converted the same
     * way after System.gc.
     */
    public void addStickersFromUris(List<Uri> uris, MyStickerPack pack) throws Exception {
        try {
            for (Uri uri : uris) {
                Bitmap im = BitmapLoader.loadRotatedBitmap(context, uri);
                File result = addSticker(im, pack);
                im.recycle();
            }
        } catch (Exception | OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            throw new Exception(e.getMessage(), e.getCause());
        }
    }

    /**
     * Same loop through saveSticker; each Uri gets its own Sticker carrying the shared emoji list,
     * of which contents.json keeps the first three.
     */
    public void addStickersFromUrisWithEmojis(List<Uri> uris, MyStickerPack pack,ArrayList<String> emojis) throws Exception {
        try {
            for (Uri uri : uris) {
                Sticker stickerData = new Sticker();
                stickerData.addEmojis(emojis);
                Bitmap im = BitmapLoader.loadRotatedBitmap(context, uri);
                File result = saveSticker(im, pack, stickerData);
                im.recycle();
            }
        } catch (Exception | OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
            throw new Exception(e.getMessage(), e.getCause());
        }
    }

    /**
     * Copies the bundled tele.webp asset as <pureStickerId>.webp before reading contents.json, so
     * the file is written even when the pack has no contents.json, in which case nothing else
     * happens. With a readable pack the entry is appended at the end with the fallback emoji and
     * the version is bumped; unlike updatePackContents there is no pruning, duplicate check or
     * 30-entry cap.
     */
    public void addTelegramSticker(String packName, String packId, String pureStickerId) throws Exception {
            File dir = getPackDir(packId);

            PackFile packFile;
            File content,trayImage;

            content = new File(dir, "contents.json");
            trayImage = new File(dir, "tray.webp");
            boolean isExits = content.exists();
            boolean isTrayExits = trayImage.exists();
            copyAsset(packId,"tele.webp",pureStickerId+".webp");
            if(isExits){
                packFile = getPackFile(packId);
                if (packFile == null) return; //trouble
                else if (packFile.sticker_packs.size() == 0) return; //trouble
                StickerPacks stickerPack = packFile.sticker_packs.get(0);
                String imageDataVersion = stickerPack.image_data_version;
                // Publisher and tray name are filled only when blank, so existing values are kept.
                if (stickerPack.publisher==null || stickerPack.publisher.isEmpty()) stickerPack.publisher = context.getString(R.string.default_publisher);
                if (stickerPack.tray_image_file==null || stickerPack.tray_image_file.isEmpty()) stickerPack.tray_image_file = "tray.webp";
                stickerPack.avoid_cache= false;
                if (imageDataVersion != null) {
                    int vCode = Integer.parseInt(imageDataVersion);
                    vCode++;
                    stickerPack.image_data_version = String.valueOf(vCode);
                } else {
                    stickerPack.image_data_version = "3";
                }
                Icon icon = new Icon();
                icon.image_file = pureStickerId + ".webp";
                icon.emojis.add("😂");//fallback
                stickerPack.stickers.add(icon);

                File packDir = getPackDir(packId);
                int fileNum = 0;

                try {
                    fileNum = packDir.listFiles().length;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int iconsNum = stickerPack.stickers.size();

                fileNum = packDir.listFiles().length;

                String data = new Gson().toJson(packFile, PackFile.class);
                
                try {
                    File file2 = new File(packDir, "contents.json");
                    FileWriter writer = new FileWriter(file2);
                    writer.write(data);
                    writer.close();
                } catch (Exception e) {
                    StickerHelper.logAndRecord("PackManager updateContentJsonFile", e);
                    e.printStackTrace();
                }

            }

    }
    /**
     * Deletes the whole pack folder when contents.json is missing, unreadable or has no packs.
     * Otherwise every entry whose file is missing or whose name starts with dum goes through
     * deleteSticker, which also schedules its removal upload.
     */
    public void removeInvalidStickers(String packId) {
        PackFile packFile = getPackFile(packId);
        if (packFile==null) {
            //wrong config -> delete whole folder
            deletePackDir(packId);
            return;
        }
        if (packFile.sticker_packs ==null) {
            //wrong config -> delete whole folder
            deletePackDir(packId);
            return;
        } else if (packFile.sticker_packs.size() == 0) {
            //wrong config -> delete whole folder
            deletePackDir(packId);
            return;
        }
        StickerPacks stickerPack = packFile.sticker_packs.get(0);
        ArrayList<String> deleteIcons = new ArrayList<>();
        for (Icon s: stickerPack.stickers) {
            if (!hasFile(packId, s.image_file) || s.image_file.startsWith("dum")) {
                deleteIcons.add(s.image_file);
            }
        }
        for (String s: deleteIcons) {
            deleteSticker(packId,s);
        }
        // Repeats until a pass removes nothing. If the last entry was removed, deleteSticker has
        // deleted the folder; the next pass recreates it through getPackDir, finds no
        // contents.json and deletes it again before returning.
        if (deleteIcons.size() > 0) removeInvalidStickers(packId);
    }

    /**
     * Removes the entry and its file, bumps the version, writes contents.json and notifies
     * UploadPackWorker.scheduleRemoveSticker. When no entries remain, the folder is deleted and
     * true is returned without writing. Returns false only for a missing, unreadable or empty contents.json. An
     * unknown image_file still bumps the version and returns true.
     */
    public boolean deleteSticker(String packId, String image_file) {
        File dir;
        PackFile packFile = getPackFile(packId);
        dir = getPackDir(packId);

        if (packFile==null) return false;
        else if (packFile.sticker_packs.size()==0) return false;

        Icon delIcon = null;
        // Only the first entry with this image_file is removed.
        for (Icon f: packFile.sticker_packs.get(0).stickers) {
            if (f.image_file.equals(image_file)) {
                delIcon = f;
                break;
            }
        }
        if (delIcon!=null) {
            packFile.sticker_packs.get(0).stickers.remove(delIcon);
            deleteFile(packId, image_file);
        }
        // If deletePackDir throws, the error is logged and execution falls through to bump the
        // version and write contents.json below.
        if(packFile.sticker_packs.get(0).stickers.size() == 0) {
            try {
                deletePackDir(packId);
                return true;
            } catch (Exception e) {
                StickerHelper.logAndRecord("PackManager deleteSticker", e);
                e.printStackTrace();
            }
        }

        String imageDataVersion = packFile.sticker_packs.get(0).image_data_version;
        if (imageDataVersion != null) {
            int vCode = Integer.parseInt(imageDataVersion);
            vCode++;
            packFile.sticker_packs.get(0).image_data_version = String.valueOf(vCode);
        } else {
            packFile.sticker_packs.get(0).image_data_version = "3";
        }

        String data = new Gson().toJson(packFile, PackFile.class);


        try {
            File file = new File(dir, "contents.json");
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();
            UploadPackWorker.scheduleRemoveSticker(context.getApplicationContext(), packId, image_file);
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager deleteSticker", e);
            e.printStackTrace();
        }

        return true;
    
    }
    /**
     * Streams an asset into the pack folder under filename in 1 KiB chunks until read returns -1,
     * overwriting any existing file; try-with-resources closes both streams. An IOException is
     * only logged, so callers can't tell whether the copy happened.
     */
    public void copyAsset(String packId, String assetName, String filename) {
        try (InputStream inStream = context.getAssets().open(assetName); OutputStream outStream = new FileOutputStream(new File(getPackDir(packId), filename))) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            StickerHelper.logAndRecord("PackManager copyAsset", e);
            e.printStackTrace();
        }
    }
    /**
     * Writes a fresh contents.json holding one pack with this single sticker, version 1, tray.webp
     * and the pack's name, identifier and animated flag, replacing any file there. Emojis follow
     * the same rule as saveSticker: up to three from stickerData, otherwise the fallback. Write
     * errors are logged, not thrown.
     */
    public final void createContentJson(MyStickerPack pack, String stickerId, Sticker stickerData) {
        File packDir = getPackDir(pack.identifier);;
        PackFile packFile = new PackFile();
        packFile.android_play_store_link = ("https://play.google.com/store/apps/details?id=" + "org.example.stickerapp");
        packFile.ios_app_store_link = "";


        StickerPacks stickerPack = new StickerPacks();
        //identifier
        stickerPack.animated_sticker_pack = pack.isAnimatedPack;
        stickerPack.identifier = pack.identifier;
        stickerPack.name = pack.name;
        //publisher
        if (pack.publisher!=null && !pack.publisher.isEmpty()) stickerPack.publisher = pack.publisher;
        else stickerPack.publisher = context.getString(R.string.default_publisher);
        stickerPack.tray_image_file = "tray.webp";

        stickerPack.avoid_cache= false;
        stickerPack.image_data_version = "1";
        stickerPack.stickers = new ArrayList<>();
        Icon icon = new Icon();
        icon.image_file = stickerId + ".webp";


        if (stickerData!=null) {
            if (stickerData.emojis!=null) {
                if (!stickerData.emojis.isEmpty()) {
                    for (String e : stickerData.emojis) {
                        icon.emojis.add(e);
                        if (icon.emojis.size() == 3) {
                            break;
                        }
                    }
                } else {
                    icon.emojis.add("😂");//fallback
                }
            } else {
                icon.emojis.add("😂");//fallback
            }
        } else {
            icon.emojis.add("😂");//fallback
        }

        stickerPack.stickers.add(icon);
        packFile.sticker_packs = new ArrayList<>();
        packFile.sticker_packs.add(stickerPack);


        String data = new Gson().toJson(packFile, PackFile.class);

        try {
            File file = new File(packDir, "contents.json");
            FileWriter writer = new FileWriter(file);
            writer.write(data);
            writer.close();
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager createContentJsonFile", e);
            e.printStackTrace();
        }

    }
    /**
     * Puts stickerId's entry at the front of the existing pack and rewrites contents.json: it
     * bumps the version, sets publisher and tray name, drops entries whose file is missing or over
     * the size limit, deletes files no entry names and trims to 30 entries from the end. A
     * missing, unreadable or empty contents.json is rebuilt with createContentJson instead.
     */
    public final void updatePackContents(MyStickerPack pack, String stickerId) {
        //check if base content json exists
        File dir = null;

        PackFile packFile = getPackFile(pack.identifier);

        if (packFile ==null) {
            createContentJson(pack, stickerId, null);
            return; //trouble
        }

        dir = getPackDir(pack.identifier);;
        PackFile unusedPackFile = new PackFile();
        if (packFile.sticker_packs.size()==0) {
            //trouble
            deleteFile(pack.identifier, "contents.json");
            createContentJson(pack, stickerId, null);
            return;
        }
        StickerPacks stickerPack = packFile.sticker_packs.get(0);
        unusedPackFile.android_play_store_link = ("https://play.google.com/store/apps/details?id=" + "org.example.stickerapp");
        unusedPackFile.ios_app_store_link = "";

        String imageDataVersion = stickerPack.image_data_version;

        //publisher
        if (pack.publisher!=null && !pack.publisher.isEmpty()) stickerPack.publisher = pack.publisher;
        else stickerPack.publisher = context.getString(R.string.default_publisher);
        stickerPack.tray_image_file = "tray.webp";

        stickerPack.avoid_cache= false;
        if (imageDataVersion != null) {
            int vCode = Integer.parseInt(imageDataVersion);
            vCode++;
            stickerPack.image_data_version = String.valueOf(vCode);
        } else {
            stickerPack.image_data_version = "3";
        }
        
        
        
        Icon icon = new Icon();
        icon.image_file = stickerId + ".webp";
        icon.emojis.add("😂");
        
        stickerPack.stickers.add(0, icon);

        File packDir = getPackDir(pack.identifier);
        int fileNum = 0;

        try {
            fileNum = packDir.listFiles().length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int iconsNum = 0;

        //delete missing webp and webp over the size limit
        ArrayList<Icon> toBeRemoved = new ArrayList<>();

        for (Icon i : stickerPack.stickers) {
            File file = new File(getPackDir(pack.identifier), i.image_file);
            if (!file.exists() || file.length() >=      (pack.isAnimatedPack ? 512000L : 102400L) ) {
                deleteFile(pack.identifier, i.image_file);
                toBeRemoved.add(i);
            }
        }
        for (Icon i : toBeRemoved) stickerPack.stickers.remove(i);

        //delete orphan webp
        ArrayList<File> toBeDeleted = new ArrayList<>();

        try {
            // Runs when the file count and entry count differ, which with contents.json and
            // tray.webp present is the case even without orphans; any other file that no entry
            // names is deleted.
            if (packDir.listFiles().length != stickerPack.stickers.size()) {
                for (File f: packDir.listFiles()) {
                    if (f.getName().equals("contents.json") || f.getName().equals("tray.webp")) continue;

                    boolean found = false;
                    for (Icon i : stickerPack.stickers) {
                        if (i.image_file.equals(f.getName())) {
                            found = true;

                            break;
                        }
                    }
                    if (!found) toBeDeleted.add(f);

                }


            }
            for (File f: toBeDeleted) f.delete();
        }catch (Exception e) {
            e.printStackTrace();
        }

        iconsNum = stickerPack.stickers.size();

        int max = 30;

        // Trims from the end, re-reading the size after each removal; with 32 entries the last two
        // are removed along with their image files.
        while (iconsNum > max) {
            Icon i = stickerPack.stickers.get(  iconsNum-1   );
            deleteFile(pack.identifier, i.image_file);
            stickerPack.stickers.remove(i);
            iconsNum = stickerPack.stickers.size();
        }


        fileNum = packDir.listFiles().length;
        for (File f: packDir.listFiles()) {
            String filename = f.getName();
        }

        // Write errors are only logged; files removed by the pruning above stay deleted.
        String data = new Gson().toJson(packFile, PackFile.class);

        try {
            File file2 = new File(dir, "contents.json");
            FileWriter writer = new FileWriter(file2);
            writer.write(data);
            writer.close();
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager updateContentJsonFile", e);
            e.printStackTrace();
        }


    }
    /**
     * Reads contents.json line by line and parses the joined text with Gson. Returns null, after
     * logging, when the file is missing or when reading or parsing fails; in that case the logged
     * message includes whatever text was read.
     */
    public final PackFile getPackFile(String identifier) {
        StringBuilder buf = new StringBuilder();
        try {
            File packDir = getPackDir(identifier);
            if (!new File(packDir, "contents.json").exists()) {
                StickerHelper.logAndRecord("PackManager getPackFile", new Exception("No contents.json file for " + identifier));
                return null;
            }
            BufferedReader json = new BufferedReader(new InputStreamReader(new FileInputStream(new File(packDir,"contents.json"))));

            String str;
            while ((str=json.readLine())!=null) {
                buf.append(str);
            }
            PackFile packFile = new Gson().fromJson(buf.toString(), PackFile.class);
            json.close();
            return packFile;
        } catch (Exception e) {
            StickerHelper.logAndRecord("PackManager getPackFile " + buf.toString(), e);
        }
        return null;
    }
}
