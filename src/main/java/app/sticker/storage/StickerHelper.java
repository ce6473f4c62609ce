/*
 * Collects the sticker app's shared helpers: a cached Room database for the stk-db_3-1 file,
 * Crashlytics logging wrappers, local broadcasts of setup state, and AsyncTask classes that run
 * database work off the main thread. Setup runs from startPackCheck through FirstPackCheckTask.
 * That task either schedules a full download when nothing is stored or looks up the newest pack in
 * Firestore, passing through the listener classes and ending in SavePacksTask. Every task gets its
 * database from getDatabase and needs its public context field set before execute. Progress is
 * reported through SETUP_PROGRESS and SETUP_COMPLETE local broadcasts.
 */
package app.sticker.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.db.StickersAppDatabase;
import com.garvolor.emoji.db.StickersAppDatabaseOld;
import com.garvolor.emoji.models.PacksList;
import com.garvolor.emoji.models.StickersPacks2;
import com.garvolor.emoji.models.TextSticker;
import com.garvolor.emoji.wrk.DownloadAllPacksWorker2;

import app.photoeditor.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

@SuppressWarnings("unchecked")
public class StickerHelper {

    /**
     * The cached database and the application context it was built for; both are read and written
     * only inside the synchronized getDatabase.
     */
    private static StickersAppDatabase sDatabase;
    private static Context sDatabaseContext;

    /**
     * Returns the application's database object for the stk-db_3-1 file, building it on first use.
     */
    public static synchronized StickersAppDatabase getDatabase(Context context) {

        // Comparing application contexts lets calls from different activities or tasks match and
        // share one instance; a different application context causes a rebuild.
        Context appContext = context.getApplicationContext();
        if (sDatabase == null || sDatabaseContext != appContext) {
            // build does not open the file; Room opens it on the first query, which must happen
            // off the main thread, as every task here does in doInBackground.
            sDatabase = Room.databaseBuilder(appContext, StickersAppDatabase.class, "stk-db_3-1").build();
            sDatabaseContext = appContext;
        }
        return sDatabase;
    }

    /**
     * Crashlytics calls are wrapped so that a logging failure, such as Firebase not being
     * initialized, is printed instead of reaching the caller.
     */
    public static void logBreadcrumb(String breadcrumb) {
        try {
            FirebaseCrashlytics.getInstance().log(breadcrumb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the breadcrumb as "name: value", so logWithValue("packs", 3) logs packs: 3.
     */
    public static void logWithValue(String breadcrumb, int value) {
        try {
            FirebaseCrashlytics.getInstance().log(breadcrumb + ": " + String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logWithDetail(String breadcrumb, String detail) {
        try {
            FirebaseCrashlytics.getInstance().log(breadcrumb + ": " + detail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is logged first so it appears in the log attached to the exception recorded next.
     */
    public static void logAndRecord(String key, Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().log(key);
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordException(Throwable throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the available memory and, only when the system reports low memory, empties the Fresco
     * and Glide caches and requests garbage collection.
     */
    public static void logLowMemory(Context context) {
        try {
            Context appContext = context;
            ActivityManager.MemoryInfo mi = BitmapLoader.getMemoryInfo(appContext);
            // Converts bytes to whole megabytes by integer division; 1,610,612,736 bytes gives
            // 1536.
            String availableMegs = String.valueOf(mi.availMem / 1024 / 1024);
            FirebaseCrashlytics.getInstance().log("AvailableMemory: " + availableMegs);
            if (mi.lowMemory) {
                FirebaseCrashlytics.getInstance().log("lowMemory");
                // Skipped when Fresco was never initialized.
                if (Fresco.hasBeenInitialized()) {
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    // Evict every entry from the pipeline's memory caches
                    imagePipeline.clearMemoryCaches();
                    // Both disk caches are cleared as well, so every image is reloaded
                    // afterwards.
                    imagePipeline.clearDiskCaches();
                }
                // Glide requires clearMemory on the main thread; on another thread it throws, the
                // catch swallows the exception, and System.gc is skipped.
                Glide.get(appContext).clearMemory();
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SETUP_COMPLETE tells local receivers the pack setup has ended, and it is sent on failure
     * paths as well as after a save.
     */
    public static void broadcastSetupComplete(Context context) {
        Intent intent = new Intent();
        intent.setAction("SETUP_COMPLETE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * SETUP_PROGRESS is sent when the full download is scheduled and after the database migration,
     * not at the end of setup.
     */
    public static void broadcastSetupProgress(Context context) {
        Intent intent = new Intent();
        intent.setAction("SETUP_PROGRESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Must be called on the main thread, as AsyncTask.execute requires.
     */
    public static void startPackCheck(Context context) {
        FirstPackCheckTask spTask = new FirstPackCheckTask();
        spTask.context = context;
        spTask.execute();
    }

    /**
     * Sets the whitelisted flag on the stored pack with the given identifier, in the background;
     * an unknown identifier changes nothing.
     */
    public static void whitelistPack(Context context, String pack) {
        WhitelistPackTask wlTask = new WhitelistPackTask();
        wlTask.context = context;
        wlTask.execute(pack);
    }

    public static class WhitelistPackTask extends AsyncTask<String, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(String... params) {
            try {
                StickersAppDatabase db = getDatabase(context);
                StickerPack tempPack = db.getStickerDao().getStickerPackByIdentifier(params[0]);
                if (tempPack != null) {
                    tempPack.setIsWhitelisted(true);
                    db.getStickerDao().updateStickerPack(tempPack);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    public static class PacksPreloadTask extends AsyncTask<StickersPacks2, Void, Void> {

        @Override
        public Void doInBackground(StickersPacks2... packs) {
            return null;
        }

    }

    /**
     * Replaces every stored text sticker with the given list; deleting first leaves the table
     * holding exactly that list.
     */
    public static class TextStickersTask extends AsyncTask<List<TextSticker>, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(List<TextSticker>... params) {
            try {
                StickersAppDatabase db = getDatabase(context);
                db.getStickerDao().deleteAllTextStickers();
                db.getStickerDao().insertTextStickers(params[0].toArray(new TextSticker[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * The same delete-then-insert replacement, applied to the packs lists.
     */
    public static class PacksReplaceTask extends AsyncTask<List<PacksList>, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(List<PacksList>... params) {
            try {
                StickersAppDatabase db = getDatabase(context);
                db.getStickerDao().deleteAllPacksLists();
                db.getStickerDao().insertPacksLists(params[0].toArray(new PacksList[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Overwrites the stored row for the given pack's identifier with the given pack's fields, in
     * the background.
     */
    public static class DeletePackTask extends AsyncTask<StickerPack, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(StickerPack... params) {
            try {
                StickersAppDatabase db = getDatabase(context);
                // a pack parsed from Firestore has rowid 0: update the stored row of its identifier
                params[0].rowid = db.getStickerDao().getStickerPackByIdentifier(params[0].identifier).rowid;
                db.getStickerDao().updateStickerPack(params[0]);
                String opackId = params[0].identifier;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Saves the packs found to be newer than the stored ones, refreshes each list's pack count,
     * and broadcasts SETUP_COMPLETE when done even if saving failed.
     */
    public static class SavePacksTask extends AsyncTask<List<StickerPack>, Void, Void> {

        public Context context;


        @Override
        public Void doInBackground(List<StickerPack>... packs) {
            try {
                StickersAppDatabase db = getDatabase(context);


                List<StickerPack> tempPacks = new ArrayList<>();
                for (StickerPack pack : packs[0]) {
                    // Every pack saved here is flagged as new.
                    pack.isNew = true;
                    if (pack.searchTerm != null) {
                        // Search terms become lowercase tags without duplicates, and pack.tags
                        // must not be null. "Cats | Dogs" adds cats and dogs, and pieces that
                        // still hold a bar are dropped. A term without a bar is added lowercased
                        // as a whole, so "Love" becomes love.
                        if (pack.searchTerm.contains("|")) {
                            String temp = pack.searchTerm;
                            String[] parts = temp.split(" | ");
                            for (String part : parts) {
                                if (!pack.tags.contains(part.trim().toLowerCase()) && !part.trim().contains("|")) pack.tags.add(part.trim().toLowerCase());
                            }
                        } else if (!pack.tags.contains(pack.searchTerm.toLowerCase())) pack.tags.add(pack.searchTerm.toLowerCase());
                    }
                    tempPacks.add(pack);

                }


                // The packs are added to the stored ones: the first run starts from an empty table
                // and the incremental check passes only the packs newer than the stored ones.
                db.getStickerDao().insertStickerPacks(tempPacks.toArray(new StickerPack[0]));
                // Counts are recomputed after the insert so they include the new packs; a failure
                // here is only logged and does not undo the insert.
                try {
                    List<PacksList> tempLists = db.getStickerDao().getAllPacksLists();
                    for (PacksList list : tempLists) {
                        list.packsCount = db.getStickerDao().getStickerPacksByListId(list.id, 1000).size();
                        db.getStickerDao().updatePacksList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            broadcastSetupComplete(context);
        }

    }

    /**
     * Chooses the setup path from the newest stored pack: no pack means a first run, otherwise
     * Firestore is checked for newer packs.
     */
    @SuppressWarnings("deprecation")
    public static class FirstPackCheckTask extends AsyncTask<Void, Void, StickerPack> {

        public Context context;

        @Override
        public StickerPack doInBackground(Void... params) {
            StickerPack pack = null;
            try {
                StickersAppDatabase db = getDatabase(context);
                // A query failure leaves pack null, so it is treated like an empty database and
                // leads to the full download.
                pack = db.getStickerDao().getLatestStickerPack();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pack;
        }

        @Override
        public void onPostExecute(StickerPack pack) {
            if (pack == null) {
                // An empty database reports progress rather than completion because the packs
                // still have to be downloaded by the worker.
                broadcastSetupProgress(context);

                // Nothing stored yet: schedule the worker that downloads all packs
                HashMap<String, Object> values = new HashMap<>();
                values.put("PACK_ID", "1");
                Context finalContext = context;
                Data myData = new Data(values);
                OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(DownloadAllPacksWorker2.class)
                        .setConstraints(Constraints.NONE)
                        .setInputData(myData)
                        .build();
                // Unique work named "1" so repeated first runs do not queue duplicate downloads;
                // REPLACE starts it over.
                WorkManager.getInstance(finalContext).enqueueUniqueWork("1", ExistingWorkPolicy.REPLACE, uploadWorkRequest);


            } else {
                // Setup is reported complete before the Firestore lookup, so receivers do not wait
                // on the network; the listeners' later broadcasts repeat it.
                broadcastSetupComplete(context);

                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                Task<DocumentSnapshot> task = firestore
                        .collection("Packs_v3")
                        .document(pack.identifier)
                        .get();
                // The task itself is passed on so every listener down the chain reaches the same
                // context.
                PackQueryListener listener = new PackQueryListener(this, firestore, pack);
                // Listeners run on the main thread, where the next AsyncTask can be started.
                Executor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, listener);
                task.addOnFailureListener(executor, new PackCheckFailureListener(this));
            }
        }

    }

    /**
     * Stores the given packs with locked set exactly when activeType is 1: activeType 1 gives
     * locked, and 0 or 2 gives unlocked.
     */
    public static class LockStateTask extends AsyncTask<List<StickersPacks2>, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(List<StickersPacks2>... packs) {
            try {
                StickersAppDatabase db = getDatabase(context);
                List<StickersPacks2> tempPacks = new ArrayList<>();
                for (StickersPacks2 pack : packs[0]) {
                    pack.setLocked(pack.getActiveType() == 1L);
                    tempPacks.add(pack);
                }
                db.getStickerDao().insertStickersPacks2(tempPacks.toArray(new StickersPacks2[0]));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }


    /**
     * Replaces all stored packs with the given list and rebuilds tags from each name and search
     * term. It then flags the recent packs as new, refreshes list counts, and always broadcasts
     * SETUP_COMPLETE.
     */
    public static class RefreshPacksTask extends AsyncTask<List<StickerPack>, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(List<StickerPack>... packs) {
            try {
                StickersAppDatabase db = getDatabase(context);
                // Deleting only for a non-empty list keeps the stored packs when an empty list
                // arrives. A null list skips the delete and then fails in the loop, leaving the
                // table as it was.
                if (packs[0] != null && packs[0].size() > 0) {
                    db.getStickerDao().deleteAllStickerPacks();
                }
                List<StickerPack> tempPacks = new ArrayList<>();
                for (StickerPack pack : packs[0]) {
                    // The lowercase pack name is always a tag, so the name "Cute Cats" adds cute
                    // cats.
                    if (!pack.tags.contains(pack.name.toLowerCase())) pack.tags.add(pack.name.toLowerCase());
                    if (pack.searchTerm != null) {
                        if (pack.searchTerm.contains("|")) {
                            String temp = pack.searchTerm;
                            String[] parts = temp.split(" | ");
                            for (String part : parts) {
                                if (!pack.tags.contains(part.trim().toLowerCase()) && !part.trim().contains("|")) pack.tags.add(part.trim().toLowerCase());
                            }
                        } else if (!pack.tags.contains(pack.searchTerm.toLowerCase())) pack.tags.add(pack.searchTerm.toLowerCase());
                    }
                    tempPacks.add(pack);
                }

                db.getStickerDao().insertStickerPacks(tempPacks.toArray(new StickerPack[0]));
                // Recent packs are read back after the insert, so the new flag also reaches packs
                // that were just written.
                List<StickerPack> instPacks = db.getStickerDao().getRecentStickerPacks();
                for (StickerPack pack : instPacks) pack.isNew = true;
                db.getStickerDao().insertStickerPackList(instPacks);
                try {
                    List<PacksList> tempLists = db.getStickerDao().getAllPacksLists();
                    for (PacksList list : tempLists) {
                        list.packsCount = db.getStickerDao().getStickerPacksByListId(list.id, 1000).size();
                        db.getStickerDao().updatePacksList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            broadcastSetupComplete(context);
        }
    }

    /**
     * Replaces the packs lists in the current database, then empties every table of the old
     * stk-db_2-1 database and finishes with SETUP_PROGRESS.
     */
    public static class MigrateDbTask extends AsyncTask<List<PacksList>, Void, Void> {

        public Context context;

        @Override
        public Void doInBackground(List<PacksList>... lists) {
            try {
                StickersAppDatabase db = getDatabase(context);
                db.getStickerDao().deleteAllPacksLists();
                db.getStickerDao().insertPacksLists(lists[0].toArray(new PacksList[0]));

                // Room's clearAllTables must not run on the main thread, which holds here inside
                // doInBackground; a failure is only logged and the new lists stay written.
                try {
                    Context appContext = context;
                    Room.databaseBuilder(appContext, StickersAppDatabaseOld.class, "stk-db_2-1").build().clearAllTables();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            broadcastSetupProgress(context);
        }
    }

}
