/*
 * Schedules and runs background uploads of a locally stored sticker pack to Firebase. The static
 * schedule methods enqueue unique one-time work, tagged with the pack identifier and needing
 * charging and a network, but only while the "upload_my_stickers" preference is true. doWork reads
 * the pack's contents.json from the app files directory, rebuilds a MyStickerPack and dispatches
 * on PACK_OPERATION. uploadPack sends contents.json, possibly the tray image, any stickers missing
 * from the Storage folder "MyPacks/<identifier>" and a zip of the pack directory, then calls
 * AppPreferences.finishUpload. getPackDirectory relies on appContext, which only doWork assigns,
 * so the path-building methods work only after doWork has set it.
 */
package com.garvolor.emoji.wrk;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.models.Icon;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;

import app.sticker.AppPreferences;
import app.sticker.PackDecoder;
import app.sticker.db.PackLoadTask;
import app.sticker.storage.StickerHelper;
import app.emoji.tasks.NoOpFailureListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadPackWorker extends Worker {
    /**
     * Stays null until doWork assigns the application context, and getPackDirectory dereferences
     * it, so getPackFile, getMyPack and uploadMissingStickers throw NullPointerException if called
     * first.
     */
    public Context appContext = null;

    public UploadPackWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Only this add request waits five minutes before it may run. Because the policy is REPLACE,
     * calling this again for the same pack cancels the pending request and starts a fresh delay.
     * The unique name joins identifier and operation, so pack "a_b_c_d_e" gives "a_b_c_d_e1".
     */
    public static void scheduleCreatePack(Context context, String packIdentifier) {
        // Returns without scheduling when the preference is absent or false.
        if (!AppPreferences.getBoolean("upload_my_stickers", false)) {
            return;
        }
        Data.Builder data = new Data.Builder()
                .putString("PACK_ID", packIdentifier)
                .putInt("PACK_OPERATION", 1);
        Data inputData = data.build();
        StickerHelper.logWithDetail("scheduleCreatePackJob", packIdentifier);
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UploadPackWorker.class)
                .setInputData(inputData)
                .addTag(packIdentifier).setInitialDelay(5, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context)
                .enqueueUniqueWork(packIdentifier + inputData.getInt("PACK_OPERATION", 0), ExistingWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Uses the same unique name as scheduleCreatePack, so the two replace each other. This one has
     * no initial delay and also sends the tags as a string array under "TAGS".
     */
    public static void scheduleCreatePackWithTags(Context context, String packIdentifier, List<String> tags) {
        if (!AppPreferences.getBoolean("upload_my_stickers", false)) {
            return;
        }
        // The array is sized to the list, so tags must be non-null.
        String[] platform = new String[tags.size()];
        Data.Builder data = new Data.Builder()
                .putString("PACK_ID", packIdentifier)
                .putStringArray("TAGS", tags.toArray(platform))
                .putInt("PACK_OPERATION", 1);
        Data inputData = data.build();
        StickerHelper.logWithDetail("scheduleCreatePackJob", packIdentifier);
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UploadPackWorker.class)
                .setInputData(inputData)
                .addTag(packIdentifier)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context)
                .enqueueUniqueWork(packIdentifier + inputData.getInt("PACK_OPERATION", 0), ExistingWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Maps to operation 5 in doWork, and its name ends in 5, so it does not replace a pending add
     * for the same pack.
     */
    public static void scheduleUpdatePack(Context context, String packIdentifier) {
        if (!AppPreferences.getBoolean("upload_my_stickers", false)) {
            return;
        }
        Data.Builder data = new Data.Builder()
                .putString("PACK_ID", packIdentifier)
                .putInt("PACK_OPERATION", 5);
        Data inputData = data.build();
        StickerHelper.logWithDetail("scheduleUpdatePackJob", packIdentifier);
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UploadPackWorker.class)
                .setInputData(inputData)
                .addTag(packIdentifier)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context)
                .enqueueUniqueWork(packIdentifier + inputData.getInt("PACK_OPERATION", 0), ExistingWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Every removal for a pack shares the name "<identifier>3". A second removal scheduled before
     * the first runs replaces it, and only the latest sticker file id is processed.
     */
    public static void scheduleRemoveSticker(Context context, String packIdentifier, String stickerFileId) {
        if (!AppPreferences.getBoolean("upload_my_stickers", false)) {
            return;
        }
        Data.Builder data = new Data.Builder()
                .putString("PACK_ID", packIdentifier)
                .putInt("PACK_OPERATION", 3)
                .putString("STICKER_FILE_ID", stickerFileId);
        Data inputData = data.build();
        // A Crashlytics error is caught here so it cannot stop the request from being enqueued.
        try {
            FirebaseCrashlytics.getInstance().log("scheduleRemoveStickerJob: " + packIdentifier + " <" + stickerFileId + ">");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UploadPackWorker.class)
                .setInputData(inputData)
                .addTag(packIdentifier)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context)
                .enqueueUniqueWork(packIdentifier + inputData.getInt("PACK_OPERATION", 0), ExistingWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Lists the Storage folder "MyPacks/<identifier>" and returns before the listing finishes.
     * When it succeeds, on the main thread, each local sticker whose image file name matches no
     * listed item name is passed to AppPreferences.addSticker. A listing failure goes to
     * NoOpFailureListener.
     */
    public final void uploadMissingStickers(final MyStickerPack pack) {
        try {
            Task<ListResult> files = FirebaseStorage.getInstance().getReference().child("MyPacks/" + pack.identifier).listAll();
            files.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<ListResult>() {
                @Override
                public void onSuccess(ListResult listResult) {
                    // upload every sticker whose file is not yet in the remote pack folder
                    for (Sticker sticker : pack.stickers) {
                        boolean fileExist = false;
                        // Names are compared exactly, so "a.webp" and "A.webp" count as different
                        // files.
                        for (StorageReference item : listResult.getItems()) {
                            String stickerFileName = item.getName();
                            if (stickerFileName.equals(sticker.imageFileName)) {
                                fileExist = true;
                                break;
                            }
                        }
                        if (!fileExist) {
                            File file = new File(getPackDirectory(pack.identifier), sticker.imageFileName);
                            // File.length returns 0 for a file that does not exist, so a sticker
                            // missing on disk is passed on with size 0.
                            sticker.size = file.length();
                            AppPreferences.addSticker(pack, Uri.fromFile(file), sticker);
                        }
                    }
                }
            });
            files.addOnFailureListener(TaskExecutors.MAIN_THREAD, NoOpFailureListener.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses only the first entry of sticker_packs in contents.json. Returns null when the file is
     * absent, unreadable or lists no packs, and doWork then fails.
     */
    public final MyStickerPack getMyPack(String myPackIdentifier) throws Exception {
        PackFile currentPackFile = getPackFile(myPackIdentifier);
        if (currentPackFile == null) {
            StickerHelper.logWithDetail("getMyPack", "currentPackFile is null");
            return null;
        }
        ArrayList<StickerPacks> sticker_packs = currentPackFile.sticker_packs;
        if (sticker_packs == null || sticker_packs.isEmpty()) {
            StickerHelper.logWithDetail("getMyPack", "sticker_packs is null or empty");
            return null;
        }
        StickerPacks stickerPack = currentPackFile.sticker_packs.get(0);
        MyStickerPack pack = new MyStickerPack();
        pack.identifier = myPackIdentifier;
        pack.name = stickerPack.name;
        pack.imageDataVersion = stickerPack.image_data_version;
        pack.androidPlayStoreLink = currentPackFile.android_play_store_link;
        // The pack is editable only when a true boolean preference is stored under the pack
        // identifier itself. With no such preference it is read-only, and doWork fails.
        pack.readOnly = !AppPreferences.getBoolean(myPackIdentifier, false);

        pack.privacyPolicyWebsite = stickerPack.privacy_policy_website;
        pack.publisher = stickerPack.publisher;
        pack.publisherEmail = stickerPack.publisher_email;
        pack.publisherWebsite = stickerPack.publisher_website;

        List<Sticker> stickerList = new ArrayList<>();

        File directory = getPackDirectory(myPackIdentifier);
        pack.stickers = new ArrayList<>();
        // A null stickers list in the JSON throws here, and the exception reaches doWork's catch,
        // which returns failure.
        for (Icon icon : stickerPack.stickers) {
            Sticker s = new Sticker();
            final String image_file = icon.image_file;
            s.imageFileName = image_file;
            // For example, "cat_01.webp" gives id "cat_01". replace removes every ".webp"
            // occurrence, not only a trailing one.
            s.id = image_file.replace(".webp", "");
            s.emojis = icon.emojis;
            s.pack = myPackIdentifier;
            s.packName = stickerPack.name;

            try {
                s.file_id = s.id; // its own file name without ".webp", as the "MyStickers" documents use

                stickerList.add(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pack.setStickers(stickerList);
        return pack;
    }

    /**
     * Joins the lines of contents.json without separators before Gson parses them, which keeps
     * valid JSON valid because line breaks there are only whitespace. Any read or parse error is
     * logged through logAndRecord and returns null, the same as a missing file.
     */
    public final PackFile getPackFile(String packIdentifier) {
        try {
            File file = new File(getPackDirectory(packIdentifier), "contents.json");
            if (!file.exists()) {
                return null;
            }

            StringBuilder text = new StringBuilder();
            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(getPackDirectory(packIdentifier), "contents.json"))));
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            return new Gson().fromJson(text.toString(), PackFile.class);
        } catch (Exception e) {
            StickerHelper.logAndRecord("UploadPackWorker getPackFile", e);
        }
        return null;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // A missing PACK_OPERATION reads as 0, which reaches the default branch and succeeds
            // without uploading.
            int operation = getInputData().getInt("PACK_OPERATION", 0);
            final Object tagsObject = getInputData().getKeyValueMap().get("TAGS");
            String[] tags = null;
            if (tagsObject instanceof String[]) {
                tags = (String[]) tagsObject;
            }
            String packIdentifier = getInputData().getString("PACK_ID");
            // Returning success rather than failure or retry means the work is simply dropped.
            if (packIdentifier == null) {
                return Result.success();
            }
            // Identifiers with fewer than five underscore-separated parts count as old packs and
            // are skipped with success. For example, "a_b_c_d" has four parts and is skipped,
            // while "a_b_c_d_e" has five and goes on.
            String[] packIdentifierArray = packIdentifier.split("_");
            int packIdentifierLength = packIdentifierArray.length;
            StickerHelper.logWithDetail("UploadPackWorker", packIdentifier + " " + String.valueOf(operation));
            if (packIdentifierLength < 5) {
                StickerHelper.logWithDetail("Skip Upload Old pack", packIdentifier);
                return Result.success();
            }
            // Must come before getMyPack, which builds its paths through getPackDirectory.
            appContext = getApplicationContext();
            MyStickerPack myStickerPack = getMyPack(packIdentifier);
            if (myStickerPack == null) {
                StickerHelper.logBreadcrumb("Error getting Pack");
                // Failure, unlike retry, means WorkManager will not run this request again.
                return Result.failure();
            }
            if (myStickerPack.readOnly) {
                StickerHelper.logBreadcrumb("pack is readOnly");
                return Result.failure();
            }
            // Packs with fewer than three stickers are not uploaded but still reported as success.
            // The count is logged as a float, for example "2.0".
            if (myStickerPack.stickersCount < 3) {
                try {
                    FirebaseCrashlytics.getInstance().log("Upload pack canceled, stickers count: " + String.valueOf((float) myStickerPack.stickersCount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Result.success();
            }

            // Success is returned once these calls return. The Storage listing in
            // uploadMissingStickers and the Firestore lookup in case 3 finish later on the main
            // thread.
            switch (operation) {
                case 1: {
                    // add
                    uploadPack(myStickerPack);
                    break;
                }
                case 3: {
                    // remove a sticker
                    final String STICKER_FILE_ID = getInputData().getString("STICKER_FILE_ID");
                    StickerHelper.logWithDetail("REMOVE_STICKER", STICKER_FILE_ID);
                    final Context finalAppContext = appContext;

                    // The document id is the sticker file id without ".webp", matching how
                    // getMyPack builds file_id. A missing STICKER_FILE_ID makes replace throw, and
                    // the catch returns failure. PackLoadTask runs only on a successful get, and
                    // nothing is attached for failure.
                    FirebaseFirestore.getInstance().collection("MyStickers")
                            .document(STICKER_FILE_ID.replace(".webp", "")).get().
                            addOnSuccessListener(new PackLoadTask(myStickerPack, STICKER_FILE_ID, finalAppContext));
                    // Runs right after the lookup starts, so it does not wait for PackLoadTask.
                    uploadPack(myStickerPack);
                    uploadPack(myStickerPack);
                    break;
                }
                case 4: {
                    // replace
                    uploadPack(myStickerPack);
                    uploadPack(myStickerPack);
                    break;
                }
                case 5: {
                    // update
                    uploadPack(myStickerPack);
                    break;
                }
                case 6: {
                    // install
                    AppPreferences.savePack(myStickerPack);
                    break;
                }
                // Unknown codes, including 0 and 2, do nothing and still return success.
                default:
                    break;
            }
            return Result.success();
        } catch (Exception e) {
            // Reached for exceptions from getMyPack or uploadPack, among others.
            StickerHelper.recordException(e);
            e.printStackTrace();
            return Result.failure();
        }
    }

    /**
     * Builds the path <filesDir>/stickerpacks/<identifier>/. mkdirs creates it when absent and its
     * boolean result is ignored, so callers get a directory that may be empty.
     */
    public final File getPackDirectory(String packIdentifier) {
        File directory = new File(appContext.getFilesDir() + "/" + "stickerpacks" + "/"
                + packIdentifier + "/");
        directory.mkdirs();
        return directory;
    }

    /**
     * Runs its steps in order: contents.json, then the tray image, then the missing stickers, then
     * a zip of the pack directory. When appContext is null or contents.json cannot be read, every
     * upload is skipped. Exceptions in the steps are printed and do not reach the caller.
     */
    public final void uploadPack(MyStickerPack pack) throws Exception {
        if (appContext != null) {
            try {
                PackFile currentPackFile = getPackFile(pack.identifier);
                if (currentPackFile != null) {
                    File directory = getPackDirectory(pack.identifier);
                    // A null or empty sticker_packs throws here, and the catch below then skips
                    // every later step.
                    StickerPacks stickerPack = currentPackFile.sticker_packs.get(0);
                    Uri contentsFile = Uri.fromFile(new File(getPackDirectory(pack.identifier), "contents.json"));
                    AppPreferences.uploadFile(pack, contentsFile, null);
                    // the tray image is uploaded only until its flag is set
                    if (!AppPreferences.getBoolean(pack.identifier + "_tray", false)) {
                        // The tray path uses the identifier stored inside contents.json rather
                        // than pack.identifier.
                        File trayFile = new File(getPackDirectory(stickerPack.identifier), "tray.webp");
                        try {
                            // Only a failure of uploadTray itself is swallowed here, so the later
                            // steps still run.
                            AppPreferences.uploadTray(pack, trayFile, appContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    uploadMissingStickers(pack);
                    // Takes every entry of the pack directory, including contents.json and
                    // tray.webp when they exist.
                    File[] files = directory.listFiles();
                    File outputDir = new File(appContext.getCacheDir(), "zip");
                    outputDir.mkdirs();
                    // createTempFile gives each call a new, uniquely named TEMP_*.zip under
                    // cache/zip.
                    File zipFile = File.createTempFile("TEMP_", ".zip", outputDir);
                    PackDecoder.zipFiles(files, zipFile.getAbsolutePath());
                    AppPreferences.uploadFile(pack, Uri.fromFile(zipFile), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached even when the steps above were skipped or failed.
        AppPreferences.finishUpload(pack, getApplicationContext());
    }

}
