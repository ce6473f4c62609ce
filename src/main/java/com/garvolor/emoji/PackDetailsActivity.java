/*
 * Shows one sticker pack taken from the launching intent, loads its sticker list from Firestore,
 * makes sure the pack's files are on the device, and then offers adding, sharing, saving,
 * previewing and reporting. LoadStickersTask merges a loaded sticker list into stickerPack and
 * then either shows the grid or hands the download to a WorkManager job. The add button runs
 * CheckPackDownloadedTask, which either records usage or starts that same job. Direct downloads go
 * through Firebase Storage or PRDownloader; the zip is then unpacked into the pack directory and
 * contents.json is rewritten from the in-memory sticker list. The static AsyncTasks hold the
 * activity only through a WeakReference and give up when it is gone, finishing or destroyed. The
 * public fields (stickerPack, stickerItems, the buttons, the progress dialogs) are state shared by
 * these tasks, methods and the listener objects that receive the activity.
 */
package com.garvolor.emoji;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.agrawalsuneet.dotsloader.loaders.LightsLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.garvolor.emoji.activities.PackAddedActivity;
import com.garvolor.emoji.models.Icon;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
import com.garvolor.emoji.models.TitleModel;
import com.garvolor.emoji.wrk.DownloadPackV3Worker;

import app.sticker.ActionClickListener;
import app.sticker.AdConfig;
import app.sticker.AddStickerClickListener;
import app.sticker.AppPreferences;
import app.sticker.BackClickListener;
import app.sticker.BackClickListener2;
import app.sticker.BackPressClickListener;
import app.sticker.BaseStickerActivity;
import app.sticker.ButtonTranslationListener;
import app.sticker.DismissClickListener2;
import app.sticker.DismissDialogRunnable;
import app.sticker.DownloadProgressListener;
import app.sticker.DownloadProgressListener2;
import app.sticker.EditStickerClickListener;
import app.sticker.FeedbackClickListener2;
import app.sticker.InterstitialAdManager;
import app.sticker.ListItem;
import app.sticker.MediaScanListener;
import app.sticker.NoOpCallback;
import app.sticker.NoOpDialogListener;
import app.sticker.PackDecoder;
import app.sticker.PackDetailsAdListener;
import app.sticker.PackDetailsCallback;
import app.sticker.PackDetailsCallback2;
import app.sticker.PackDetailsClickListener;
import app.sticker.PackDetailsNoOpCallback;
import app.sticker.PackDetailsPauseCallback;
import app.sticker.PackDetailsPauseHook;
import app.sticker.PackDetailsPauseHook2;
import app.sticker.PackDetailsResetListener;
import app.sticker.PackDetailsStub;
import app.sticker.PackDownloadProgressListener;
import app.sticker.PackImageSaver;
import app.sticker.PackManager;
import app.sticker.PackSelectionListener;
import app.sticker.PackStickersLoadListener;
import app.sticker.PackWorkStateObserver;
import app.sticker.PublishPackClickListener;
import app.sticker.RateStars1Listener;
import app.sticker.RateStars2Listener;
import app.sticker.RateStars3Listener;
import app.sticker.RatingStarsClickListener;
import app.sticker.RatingStarsSecondClickListener;
import app.sticker.ReportPackClickListener;
import app.sticker.ShareCollectionListener;
import app.sticker.ShareStickerClickListener;
import app.sticker.SignalShareCallback;
import app.sticker.StickerDownloadClickListener;
import app.sticker.StickerFileUtils;
import app.sticker.StickerListAdapter;
import app.sticker.StickerScanCallback;
import app.sticker.SupportDismissListener;
import app.sticker.WhiteListStarter;
import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Implements PackSelectionListener, so the grid adapter calls selectItem for taps once
 * displayStickerGrid makes this activity the adapter's listener; updateItem is part of the same
 * contract and does nothing here.
 */
public class PackDetailsActivity extends BaseStickerActivity implements PackSelectionListener {
    public SimpleDraweeView trayImageView;
    /**
     * Parcelable pack read from the "sticker_pack" extra in onCreate; every later method
     * dereferences it without a null check, so it must be set before anything else runs.
     * LoadStickersTask replaces its sticker list and displayStickerGrid rewrites its trayImageUri
     * to the local asset URI.
     */
    public StickerPack stickerPack;
    public RecyclerView stickerListView;
    public TextView packSizeText;
    public TextView authorText;
    public TextView stickerCountText;
    /**
     * Created in onCreate and given stickerItems as its items, so the adapter and this activity
     * share one list instance and whatever is added to stickerItems is what the grid shows.
     */
    public StickerListAdapter stickerAdapter;
    /**
     * Id of the most recent PRDownloader request started here; 0 means none was started, which is
     * the case onPause skips before asking the downloader for a status.
     */
    public int downloadRequestId;
    public MaterialButton addToWhatsAppButton;
    public GridLayoutManager gridLayoutManager;
    public static final int NO_INDEX = 0;
    /**
     * Shared Glide options for the sticker preview; DiskCacheStrategy.ALL keeps both the source
     * data and the transformed result in the disk cache.
     */
    public RequestOptions glideRequestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    public Transformation<Bitmap> bitmapTransformation = new CenterCrop();
    /**
     * Wraps the same CenterCrop so animated WebP frames are cropped exactly like static bitmaps
     * when the pack is animated.
     */
    public WebpDrawableTransformation animatedStickerTransition = new WebpDrawableTransformation(bitmapTransformation);
    /**
     * Rows of the grid: the title row at index 0 once displayStickerGrid runs, followed by Sticker
     * entries and possibly the "tele" entry; getSpanSize and selectItem index into it directly.
     */
    public List<ListItem> stickerItems = new ArrayList<>();
    /**
     * At most one sticker preview is kept: selectItem dismisses the previous one before building a
     * new one, and onBackPressed dismisses it if showing.
     */
    public AlertDialog previewDialog;
    public MaterialButton addToSignalButton;
    /**
     * These preview views are reassigned each time selectItem inflates a dialog, so they refer to
     * the latest preview only.
     */
    public ImageView previewFrame;
    public TextView previewInfoText;
    public TextView previewViewsText;
    public View stickerOptionsView;
    /**
     * Modal download dialog created by showDownloadProgressDialog or showSilentProgressDialog;
     * each call overwrites the reference, and hideDownloadProgress and onBackPressed dismiss
     * whichever one it holds.
     */
    public AlertDialog progressDialog2;
    /**
     * Kept in fields so the Firebase listeners can check for cancellation and onBackPressed can
     * cancel a transfer still in progress.
     */
    public FileDownloadTask downloadTask;
    public StorageReference storageReference;
    /**
     * Inline percentage and status text in the progress panel; it stays null if onCreate returns
     * early, which is why the download listeners check it before writing.
     */
    public TextView progressText3 = null;
    public AdView adView;
    /**
     * Text inside the modal progress dialog, reassigned whenever one of the two progress dialogs
     * is built.
     */
    public TextView progressTextView = null;
    public AlertDialog rateUsDialog;
    /**
     * Last star count passed to setRatingFeedback; stays 0 until a star is tapped.
     */
    public int ratingStars = 0;
    public List<Integer> selectedRatings = new ArrayList<>();

    /**
     * Unpacks an already downloaded pack zip into the pack directory off the main thread, rewrites
     * contents.json and, on success, shows the grid; used after a Firebase Storage download
     * completes.
     */
    public static class ExtractPackTask extends AsyncTask<File, File, StickerPack> {
        public final WeakReference<PackDetailsActivity> activityRef;
        public final String packId;

        /**
         * packId selects both the target directory and the pack that is reloaded from disk after
         * extraction.
         */
        public ExtractPackTask(PackDetailsActivity context, String packId) {
            activityRef = new WeakReference<>(context);
            this.packId = packId;
        }

        /**
         * Only checks the weak reference; there is no setup work before the background step.
         */
        @Override
        protected void onPreExecute() {
            try {
                PackDetailsActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs clear, extract, reload and write in that order; any exception along the way is
         * logged and makes the task return null, which onPostExecute treats as nothing to show.
         */
        @Override
        protected StickerPack doInBackground(File... files) {
            StickerPack stickerPack = null;
            try {
                PackDetailsActivity activity = activityRef.get();
                if (activity != null) {
                    // The caller passes exactly one file, the downloaded zip, to execute.
                    File zip = files[0];
                    File stickerPackDir = StickerFiles.getStickerPackDir(activity, packId);
                    if (stickerPackDir != null) {

                        try {
                            // Only direct children are deleted, and File.delete returns false for
                            // a non-empty subdirectory; a failure here is logged and extraction
                            // still goes ahead over what is left.
                            if (stickerPackDir.exists() && stickerPackDir.listFiles().length > 0) {
                                for (File f : stickerPackDir.listFiles()) {
                                    f.delete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PackDecoder packDecoder = new PackDecoder(zip.getAbsolutePath(), stickerPackDir.getAbsolutePath());
                        packDecoder.extractAll();
                        // Extraction can take a while, so the activity's state is checked again
                        // before it is read further.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return null;
                        }
                        StickerPack loadedPack = StickerFileUtils.loadStickerPack(activity, packId);
                        // The stickers parsed from the zip are replaced by the list the activity
                        // already holds, so the contents.json written next lists exactly the
                        // stickers shown in the grid.
                        loadedPack.getStickers().clear();
                        loadedPack.setStickers(activity.stickerPack.getStickers());
                        writeContentsJson(activity, loadedPack);
                        stickerPack = loadedPack;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stickerPack;
        }

        /**
         * A null result (failure, or the activity finishing mid-way) leaves the screen as it is;
         * only a loaded pack leads to displayStickerGrid.
         */
        @Override
        protected void onPostExecute(StickerPack stickerPack) {
            try {
                PackDetailsActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                if (stickerPack == null || activity.isFinishing() || activity.isDestroyed()) return;
                activity.displayStickerGrid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Started by addToWhatsClick; decides on a background thread whether the pack is already on
     * disk before the add flow continues.
     */
    public static class CheckPackDownloadedTask extends AsyncTask<Void, Void, Boolean> {
        public final WeakReference<PackDetailsActivity> activityRef;

        public CheckPackDownloadedTask(PackDetailsActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            try {
                PackDetailsActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * isPackDownloaded reads the disk, which is why it runs here rather than on the main
         * thread; a lost activity or any exception counts as not downloaded.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {

            boolean packIsDownloaded = false;
            try {

                PackDetailsActivity activity = activityRef.get();
                if (activity == null) return false;
                packIsDownloaded = isPackDownloaded(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return packIsDownloaded;
        }

        @Override
        protected void onPostExecute(Boolean isDownloaded) {
            try {

                PackDetailsActivity activity = activityRef.get();
                if (activity == null) return;
                if (activity.isDestroyed() || activity.isFinishing()) return;

                // When the files are present the usage is recorded and the interstitial flow
                // starts; otherwise the buttons go back to their hidden, disabled state, the
                // progress panel appears and the background download job is enqueued.
                if (isDownloaded) {
                    trackPackUsage(activity);
                } else {
                    activity.resetActionButtons();
                    activity.showProgressPanel();
                    startPackDownloadWorker(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Takes the sticker list loaded for the pack, points stickers whose files are already cached
     * locally at the local asset, fills stickerItems, and then either shows the grid or starts the
     * download job.
     */
    public static class LoadStickersTask extends AsyncTask<List<Sticker>, Void, Boolean> {
        public final WeakReference<PackDetailsActivity> activityRef;

        public LoadStickersTask(PackDetailsActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            try {
                PackDetailsActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(List<Sticker>... strings) {
            boolean packIsDownloaded = false;
            try {

                PackDetailsActivity activity = activityRef.get();
                if (activity == null) return false;
                // strings[0] is the single list passed to execute; each sticker is checked on its
                // own so one failure does not stop the rest.
                for (Sticker sticker : strings[0]) {
                    String cacheUri = "";
                    try {
                        cacheUri = StickerFileUtils.getStickerAssetUri(activity.stickerPack.identifier, sticker.imageFileName).toString();
                        // When PackManager already holds the file, the remote URI is kept in
                        // localImageUri and imageUri is switched to the local asset URI, so the
                        // grid loads from disk.
                        if (PackManager.INSTANCE.hasFile(activity.stickerPack.identifier, sticker.imageFileName)) {
                            sticker.localImageUri = sticker.imageUri;
                            sticker.imageUri = cacheUri;
                        }
                    } catch (Exception ex) {
                    }

                }
                // stickerItems is cleared before copying, so a second load (for example after
                // tryAgain) replaces the rows instead of appending duplicates.
                activity.stickerPack.setStickers(strings[0]);
                activity.stickerItems.clear();
                activity.stickerItems.addAll(activity.stickerPack.stickers);
                // Adds the "tele" entry for packs flagged isTele, subject to the preference
                // checked in addTeleSticker.
                if (activity.stickerPack.isTele) addTeleSticker(activity);
                packIsDownloaded = isPackDownloaded(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return packIsDownloaded;
        }

        @Override
        protected void onPostExecute(Boolean isDownloaded) {
            try {

                PackDetailsActivity activity = activityRef.get();
                if (activity == null) return;
                if (activity.isDestroyed() || activity.isFinishing()) return;
                // Not downloaded means the WorkManager job fetches the pack and the grid waits for
                // it; downloaded means the grid is shown straight away.
                if (!isDownloaded) {
                    startPackDownloadWorker(activity);
                } else {
                    activity.displayStickerGrid();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Copies one sticker's bytes into the album as a new PNG named by a random UUID;
     * shareAfterSave is passed on to saveToAlbum, and a successful file is handed to the media
     * scanner.
     */
    public static class SaveStickerTask extends AsyncTask<Sticker, Void, File> {


        public final WeakReference<PackDetailsActivity> activityRef;
        public boolean shareAfterSave = false;

        public SaveStickerTask(PackDetailsActivity context, boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected File doInBackground(Sticker... params) {
            Sticker sticker = params[0];
            File file = null;
            try {
                PackDetailsActivity activity = activityRef.get();
                // A lost activity returns null, which onPostExecute then ignores because the
                // activity is also gone.
                if (activity == null) return file;
                activity.getApplicationContext();
                byte[] bytes = StickerFileUtils.fetchStickerAsset(sticker.pack, sticker.imageFileName, activity.getContentResolver());
                // Null or empty bytes produce no file, which onPostExecute reports as a failed
                // save.
                if (bytes != null && bytes.length > 0) {
                    file = StickerFiles.saveToAlbum(UUID.randomUUID().toString() + ".png", bytes, shareAfterSave, activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                PackDetailsActivity activity = activityRef.get();
                if (activity == null) return;
                // No file means the save failed; status 4 shows the SD card message, anything else
                // the storage message.
                if (file == null) {
                    activity.hideDownloadProgress();
                    activity.showErrorDialog(R.string.save_failed_title, (StickerFiles.status != 4) ? R.string.alert_no_storage2 : R.string.sdcard_not_mounted_text);
                } else {
                    // Scanning registers the new file with the media store; MediaScanListener gets
                    // the task and the activity to carry on once the scan finishes.
                    MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null,
                            new MediaScanListener(this, activity));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads one sticker from its URL into a fresh cache temp file while the modal progress
     * dialog shows; StickerScanCallback receives the activity and the file when the download ends.
     */
    public static void downloadStickerFile(PackDetailsActivity activity, String stickerUrl) {
        activity.showDownloadProgressDialog();
        File file = StickerFiles.createCacheTempFile(activity.getApplicationContext());
        // No temp file means storage is unavailable: status 2 shows the permission-denied message,
        // 3 the no-storage message, and any other value a toast.
        if (file == null) {
            activity.hideDownloadProgress();
            if (StickerFiles.status == 2) {
                activity.showErrorDialog(R.string.alert_something_wrong, R.string.alert_permission_storage_denied1);
            } else if (StickerFiles.status == 3) {
                activity.showErrorDialog(R.string.alert_no_storage1, R.string.alert_no_storage2);
            } else {
                try {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            String dirPath = file.getParent();
            String fileName = file.getName();
            // The request id is stored so onPause can cancel this download if the screen is left.
            activity.downloadRequestId = PRDownloader.download(stickerUrl, dirPath, fileName).build()
                    .setOnStartOrResumeListener(PackDetailsCallback.INSTANCE)
                    .setOnPauseListener(PackDetailsPauseCallback.INSTANCE)
                    .setOnCancelListener(PackDetailsResetListener.INSTANCE)
                    .setOnProgressListener(new DownloadProgressListener(activity))
                    .start(new StickerScanCallback(activity, file));
        }
    }

    /**
     * Downloads a sticker straight into the album directory named by the app_dir string followed
     * by "/share" when sharing or "/save" otherwise, under a random UUID file name; PackImageSaver
     * receives the activity, the target file and the share flag when it finishes.
     */
    public static void saveStickerToStorage(PackDetailsActivity activity, String stickerUrl, boolean shareAfterSave) {
        String fileName = UUID.randomUUID().toString() + ".png";
        File saveDir = StickerFiles.getAlbumDirectory(activity, activity.getString(R.string.app_dir) + ((shareAfterSave) ? "/share" : "/save"));
        File file = new File(saveDir, fileName);
        String dirPath = file.getParent();
        String fileName2 = file.getName();
        activity.downloadRequestId = PRDownloader.download(stickerUrl, dirPath, fileName2).build()
                .setOnStartOrResumeListener(PackDetailsNoOpCallback.INSTANCE)
                .setOnPauseListener(PackDetailsPauseHook.INSTANCE)
                .setOnCancelListener(PackDetailsStub.INSTANCE)
                .setOnProgressListener(new DownloadProgressListener2(activity))
                .start(new PackImageSaver(activity, file, shareAfterSave));
    }

    /**
     * Re-enables the download and add buttons and then closes the modal progress dialog; both
     * steps are skipped once the activity is finishing or destroyed.
     */
    public void hideDownloadProgress() {
        try {
            if (!(isDestroyed() || isFinishing())) {
                showDownloadButtons();
            }
            if ((!isDestroyed() && !isFinishing()) && progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the pack zip from Firebase Storage into the pack zip file; success unpacks it with
     * ExtractPackTask, and failure falls back to the URL download without usage tracking.
     */
    public final void downloadPackFromFirebase(String packId) {
        // The bucket comes from the "storage_bucket" preference, and the given default is used
        // when it is not set.
        StorageReference rootReference = FirebaseStorage.getInstance(AppPreferences.getString("storage_bucket", "gs://your-project-id")).getReference();
        File file = AppPreferences.getPackZipFile(this);
        // The object path is built from the id, so pack id "abc" reads "zip/abc/pack.zip"; both
        // the task and the reference are kept in fields so onBackPressed can cancel the transfer.
        downloadTask = (storageReference = rootReference.child("zip/" + packId + "/pack.zip")).getFile(file);
        StickerHelper.logWithDetail("Download FB", packId);
        downloadTask.addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // A transfer cancelled by onBackPressed should not start extraction into a screen
                // that is closing.
                if (downloadTask.isCanceled()) return;
                ExtractPackTask extractPackTask = new ExtractPackTask(PackDetailsActivity.this, packId);
                extractPackTask.execute(file);
            }
        });
        downloadTask.addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onProgress(FileDownloadTask.TaskSnapshot snapshot) {
                try {
                    long progress = snapshot.getBytesTransferred();
                    long total = snapshot.getTotalByteCount();
                    // Progress is an integer percentage, e.g. 512 of 2048 bytes gives 51200 / 2048
                    // = 25, shown as "25 %".
                    long percentCompleted = (progress * 100L) / total;
                    if (downloadTask.isCanceled()) return;
                    if (progressText3 != null) {
                        progressText3.setVisibility(View.VISIBLE);
                        progressText3.setText(String.format("%s %%", percentCompleted));
                    }
                } catch (Exception e) {
                    downloadPackFromUrl(stickerPack.packUrl, stickerPack.identifier, false);
                    e.printStackTrace();
                }
            }
        });
        downloadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The failure is recorded and the same pack is then fetched from its packUrl, with
                // trackUsage false so success only hides the progress instead of starting the
                // usage flow.
                FirebaseCrashlytics.getInstance().recordException(e);
                downloadPackFromUrl(stickerPack.packUrl, stickerPack.identifier, false);
            }
        });
    }


    /**
     * Downloads the pack zip from packUrl into a cache temp file with PRDownloader, then on
     * completion clears the pack directory, extracts, reloads the pack, rewrites contents.json and
     * shows the grid; trackUsage decides whether usage tracking follows or the progress is simply
     * hidden.
     */
    public final void downloadPackFromUrl(String packUrl, String packId, boolean trackUsage) {
        File zip = StickerFiles.createCacheTempFile(this);
        // Same storage status handling as downloadStickerFile: 2 is the permission message, 3 the
        // no-storage message, anything else a toast, and no download starts.
        if (zip == null) {
            hideDownloadProgress();
            if (StickerFiles.status == 2) {
                showErrorDialog(R.string.alert_something_wrong, R.string.alert_permission_storage_denied1);
            } else if (StickerFiles.status == 3) {
                showErrorDialog(R.string.alert_no_storage1, R.string.alert_no_storage2);
            } else {
                try {
                    if (!isDestroyed() && !isFinishing()) {
                        Toast.makeText(PackDetailsActivity.this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return;
        }
        String dirPath = zip.getParent();
        String fileName = zip.getName();
        // Cancellation is handled by PackDetailsCallback2 and progress by
        // PackDownloadProgressListener, each holding this activity.
        downloadRequestId = PRDownloader.download(packUrl, dirPath, fileName).build()
                .setOnStartOrResumeListener(NoOpCallback.INSTANCE)
                .setOnPauseListener(PackDetailsPauseHook2.instance)
                .setOnCancelListener(new PackDetailsCallback2(this))
                .setOnProgressListener(new PackDownloadProgressListener(this))
                .start(new OnDownloadListener() {
            // Runs when the zip is fully written; the progress text switches to the extracting
            // message because unpacking follows.
            @Override
            public void onDownloadComplete() {
                try {
                    if (progressText3 != null) {
                        progressText3.setText(getString(R.string.progress_extracting));
                    }
                    File dir = null;
                    try {
                        dir = StickerFiles.getStickerPackDir(PackDetailsActivity.this, packId);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    // A null directory is reported with the same status branches as a missing temp
                    // file, and the downloaded zip is left unused.
                    if (dir == null) {
                        hideDownloadProgress();
                        if (StickerFiles.status == 2) {
                            showErrorDialog(R.string.alert_something_wrong, R.string.alert_permission_storage_denied1);
                        } else if (StickerFiles.status == 3) {
                            showErrorDialog(R.string.alert_no_storage1, R.string.alert_no_storage2);
                        } else {
                            try {
                                if (!isDestroyed() && !isFinishing()) {
                                    Toast.makeText(PackDetailsActivity.this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        return;
                    }


                    try {
                        // Only direct children are deleted before extraction; failures are logged
                        // and extraction continues.
                        if (dir.exists() && dir.listFiles().length > 0) {
                            for (File f : dir.listFiles()) {
                                f.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PackDecoder packDecoder = new PackDecoder(zip.getAbsolutePath(), dir.getAbsolutePath());
                    packDecoder.extractAll();
                    // After extraction the screen may be closing, in which case the progress is
                    // hidden and nothing more is loaded.
                    if (isFinishing()) {
                        hideDownloadProgress();
                        return;
                    }

                    StickerPack pack = null;
                    try {
                        // Any error while loading leaves pack null, which is reported below with
                        // the upload-failed toast.
                        pack = StickerFileUtils.loadStickerPack(PackDetailsActivity.this, stickerPack.identifier);
                    } catch (Exception e) {
                    }
                    if (pack != null) {
                        pack.getStickers().clear();
                        // The reloaded pack takes the in-memory sticker list so that contents.json
                        // matches the grid, as in ExtractPackTask.
                        pack.setStickers(stickerPack.getStickers());
                        writeContentsJson(PackDetailsActivity.this, pack);
                        displayStickerGrid();
                        // With trackUsage the usage flow runs next; otherwise the progress dialog
                        // is dismissed and the buttons are enabled.
                        if (trackUsage) {
                            trackPackUsage(PackDetailsActivity.this);
                        } else hideDownloadProgress();
                    } else {
                        hideDownloadProgress();
                        Toast.makeText(PackDetailsActivity.this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // An unexpected error re-enables the buttons but leaves the progress dialog as
                    // it was.
                    showDownloadButtons();
                    e.printStackTrace();
                }
            }

            // First tries the alternate root, then shows the network error and logs server and
            // connection errors separately.
            @Override
            public void onError(Error error) {
                try {
                    // retry once from the alternative pack root when the default host failed
                    if (packUrl.contains(getString(R.string.download_host)) && !AppPreferences.getString("pack_root", "0").equals("0")) {
                        // The retry URL is the "pack_root" value followed by the id and
                        // "/pack.zip", and trackUsage is passed through so a successful retry
                        // behaves like the first attempt.
                        downloadPackFromUrl(AppPreferences.getString("pack_root", "0") + packId + "/pack.zip", packId, trackUsage);
                        return;
                    }
                    hideDownloadProgress();
                    try {
                        showErrorDialog(R.string.alert_something_wrong, R.string.alert_network_error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Server errors are logged with their message; connection errors are recorded
                    // with their exception, and otherwise a server error is recorded as a new
                    // exception carrying its message.
                    if (error.isServerError())
                        StickerHelper.logWithDetail("Server Error", error.getServerErrorMessage());
                    if (error.isConnectionError()) {
                        StickerHelper.logBreadcrumb("Connection Error");
                        try {
                            Exception connectionException = (Exception) error.getConnectionException();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StickerHelper.recordException(error.getConnectionException());
                    } else {
                        if (error.isServerError())
                            StickerHelper.logAndRecord(error.getServerErrorMessage(), new Exception(error.getServerErrorMessage()));
                    }

                } catch (Exception e) {
                    try {
                        hideDownloadProgress();
                        showDownloadButtons();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes a contents.json holding just this one pack into the pack directory, built from the
     * pack's metadata and its current sticker list; errors are logged and recorded, and nothing is
     * thrown to the caller.
     */
    public static void writeContentsJson(PackDetailsActivity activity, StickerPack stickerPack) {
        try {
            // exporting only one sticker pack (this one)
            PackFile packFile = new PackFile();
            new StringBuilder("https://play.google.com/store/apps/details?id=").append("com.garvolor.emoji");
            // The store link is copied from the pack and lower-cased, so a null link throws and
            // ends in the outer catch without writing anything.
            packFile.android_play_store_link = stickerPack.androidPlayStoreLink.toLowerCase();
            packFile.ios_app_store_link = "";
            StickerPacks sp = new StickerPacks();
            sp.identifier = stickerPack.identifier;
            sp.name = stickerPack.name;
            sp.publisher = stickerPack.publisher;
            sp.tray_image_file = stickerPack.trayImageFile;
            sp.avoid_cache = false;
            String dataVersion = stickerPack.imageDataVersion;
            sp.animated_sticker_pack = stickerPack.isAnimatedPack;
            // The stored version is bumped by one, e.g. "7" becomes "8"; a value that is not an
            // integer throws and nothing is written.
            sp.image_data_version = String.valueOf(Integer.valueOf(dataVersion) + 1);

            sp.stickers = new ArrayList<>();
            for (Sticker sticker : stickerPack.getStickers()) {
                Icon icon = new Icon();
                icon.image_file = sticker.imageFileName;
                // Stickers with null emojis still get an entry, just with an empty emoji list.
                if (sticker.emojis != null) icon.emojis.addAll(sticker.emojis);
                sp.stickers.add(icon);
            }

            packFile.sticker_packs = new ArrayList<>();
            packFile.sticker_packs.add(sp);
            String contentsJson = new Gson().toJson(packFile, PackFile.class);

            // An empty sticker list is recorded and no file is written, so any contents.json
            // already on disk is left as it was.
            if (sp.stickers == null || sp.stickers.size() == 0) {
                if (sp.identifier != null)
                    StickerHelper.logAndRecord("updateContent Custom", new Exception(sp.identifier + " stickers is null or empty"));
                else
                    StickerHelper.logAndRecord("updateContent Custom", new Exception("stickers is null or empty"));
                return;
            }

            try {
                // The target is AppPreferences.getPackDir for the pack id, with the fixed name
                // contents.json.
                File packDir = AppPreferences.getPackDir(activity, stickerPack.identifier);
                File contentsFile = new File(packDir, "contents.json");
                FileWriter writer = new FileWriter(contentsFile);
                writer.write(contentsJson);
                writer.close();

            } catch (Exception e) {
                StickerHelper.logAndRecord("updateContent writer", e);
                e.printStackTrace();
            }
        } catch (Exception e) {
            StickerHelper.logAndRecord("updateContent", e);
            e.printStackTrace();
        }

    }

    /**
     * Hides the grid and enqueues a one-time DownloadPackV3Worker that gets the pack id, its URL
     * and the pack serialized to JSON, then observes the job's state with PackWorkStateObserver
     * for as long as the activity is alive.
     */
    public static void startPackDownloadWorker(PackDetailsActivity activity) {
        activity.stickerListView.setVisibility(View.INVISIBLE);
        String pack = null;
        StickerPack stickerPack = activity.stickerPack;
        try {
                PackFile packFile = new PackFile();
                // This uses a fixed store link built from the package name, whereas
                // writeContentsJson copies the pack's own link.
                packFile.android_play_store_link = "https://play.google.com/store/apps/details?id=" + "com.garvolor.emoji";
                packFile.ios_app_store_link = "";
                StickerPacks sp = new StickerPacks();
                sp.identifier = stickerPack.identifier;
                sp.name = stickerPack.name;
                sp.publisher = stickerPack.publisher;
                sp.tray_image_file = stickerPack.trayImageFile;
                sp.avoid_cache = false;
                String dataVersion = stickerPack.imageDataVersion;
                sp.animated_sticker_pack = stickerPack.isAnimatedPack;
                // Same version bump as writeContentsJson, e.g. "7" becomes "8".
                sp.image_data_version = String.valueOf(Integer.valueOf(dataVersion) + 1);

                sp.stickers = new ArrayList<>();
                for (Sticker sticker : stickerPack.getStickers()) {
                    Icon icon = new Icon();
                    icon.image_file = sticker.imageFileName;
                    if (sticker.emojis != null) icon.emojis.addAll(sticker.emojis);
                    sp.stickers.add(icon);
                }

            // Only the StickerPacks object is serialized here, not the PackFile wrapper that
            // writeContentsJson writes.
            pack = new Gson().toJson(sp, StickerPacks.class);
        } catch (Exception e) {
            StickerHelper.logAndRecord("updateContent", e);
            e.printStackTrace();
        }

        FirebaseCrashlytics.getInstance().log("Download Pack");
        Context appContext = activity.getApplicationContext();
        String pack_id = activity.stickerPack.identifier;
        String pack_url = activity.stickerPack.packUrl;
        WorkManager workManager = WorkManager.getInstance(appContext);

        OneTimeWorkRequest.Builder workBuilder = new OneTimeWorkRequest.Builder(DownloadPackV3Worker.class);
        // If building the JSON failed, pack is still null and this throws before any work is
        // enqueued.
        Objects.requireNonNull(pack);

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("PACK_ID", pack_id);
        map2.put("PACK_URL", pack_url);
        map2.put("PACK", pack);

        // The worker reads the input under the keys PACK_ID, PACK_URL and PACK.
        Data data = new Data.Builder().putAll(new HashMap<String, Object>(map2)).build();
        workBuilder.setInputData(data);
        String tag = "DownloadPackTAG";
        // onBackPressed cancels all work carrying this same tag, so the two strings must stay
        // identical.
        workBuilder.addTag(tag);
        WorkRequest request = workBuilder.build();

        workManager.enqueue(request);
        try {
            // Observing with the activity as lifecycle owner stops delivery once it is destroyed;
            // if setting up the observer fails, the buttons are enabled again and the progress is
            // hidden.
            WorkManager.getInstance(activity.getApplicationContext()).getWorkInfoByIdLiveData(request.getId()).observe(activity, new PackWorkStateObserver(activity));
        } catch (Exception e) {
            activity.showDownloadButtons();
            activity.hideDownloadProgress();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Adds the "tele" row when the "show_tele" preference is on (default false here); with exactly
     * 30 rows the last row's id is set to "tele" instead of appending, so the list does not grow
     * past 30.
     */
    public static void addTeleSticker(PackDetailsActivity activity) {
        if (AppPreferences.getBoolean("show_tele", false)) {
            Sticker item = new Sticker();
            item.id = "tele";
            if (activity.stickerItems.size() == 30) {
                ((Sticker) activity.stickerItems.get(activity.stickerItems.size() - 1)).id = "tele";
            } else activity.stickerItems.add(item);

        }
    }

    /**
     * Counts the pack as downloaded only when its metadata loads and the directory
     * stickerpacks/<id> exists under the app's files dir; any exception means not downloaded.
     */
    public static boolean isPackDownloaded(PackDetailsActivity activity) {
        try {
            StickerHelper.logWithDetail("isPackDownloaded", activity.stickerPack.identifier);
            if (StickerFileUtils.loadStickerPack(activity, activity.stickerPack.identifier) != null) {
                return new File(activity.getFilesDir(), "stickerpacks/" + activity.stickerPack.identifier).exists();
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Records a tap on a sticker once per sticker id: the "sticker_user_<id>" flag is set right
     * after the write is issued, without waiting for the write to succeed.
     */
    public static void trackStickerUsage(PackDetailsActivity activity, Sticker sticker) {
        try {
            if (!AppPreferences.getBoolean("sticker_user_" + sticker.id, false)) {
                String collection = activity.stickerPack.isAnimatedPack ? "sticker_v2_use" : "sticker_use";
                // document() with no argument creates a reference with a new random id, so each
                // recorded use is a separate document in sticker_v2_use for animated packs or
                // sticker_use otherwise.
                DocumentReference documentReference = FirebaseFirestore.getInstance().collection(collection).document();
                HashMap<String, Object> usage = new HashMap<>();
                usage.put("id", sticker.pack);
                usage.put("sticker_id", sticker.id);
                usage.put("sticker", sticker.imageUri);
                documentReference.set(usage);
                AppPreferences.putBoolean("sticker_user_" + sticker.id, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the stickers of this pack from Stickers_v3 for animated packs or Stickers2
     * otherwise, ordered by file_id ascending; PackStickersLoadListener receives the result on the
     * main thread.
     */
    public final void loadStickersFromFirestore() {
        Task<QuerySnapshot> stickersTask = FirebaseFirestore.getInstance().collection(stickerPack.isAnimatedPack ? "Stickers_v3" : "Stickers2")
                .whereEqualTo("pack", stickerPack.identifier).orderBy("file_id", Query.Direction.ASCENDING).get();
        PackStickersLoadListener loadListener = new PackStickersLoadListener(this);
        Task<QuerySnapshot> get = stickersTask;
        Executor executor = TaskExecutors.MAIN_THREAD;
        // A complete listener runs on success and on failure alike, so after a failure both it and
        // the failure listener below are called.
        get.addOnCompleteListener(executor, loadListener);
        get.addOnFailureListener(executor, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure the list area and buttons are restored and the try-again button
                // appears, which re-runs this query through tryAgain.
                showStickerList();
                resetActionButtons();
                findViewById(R.id.try_again_btn).setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        });
    }


    /**
     * Puts the buttons in their start state for animateActionButtons: invisible, 500 px down and
     * shrunk, with the scale falling by 0.1 per button, e.g. 0.4 for the first and 0.3 for the
     * second.
     */
    public final void prepareButtonsForAnimation(View... views) {
        float alpha = 0.4f;
        for (View view : views) {
            view.setAlpha(0f);
            view.setTranslationY(500);
            // A view with the share_button id keeps its scale, but the step still advances for the
            // buttons after it.
            if (view.getId() != R.id.share_button) {
                view.setScaleX(alpha);
                view.setScaleY(alpha);
            }
            alpha -= .1f;
        }
    }

    /**
     * Disables the add buttons, moves them to the pre-animation state and pushes the download,
     * more and share buttons 600 px off to the side (-600 in right-to-left layouts) so
     * displayStickerGrid can slide them back to 0.
     */
    public final void resetActionButtons() {
        try {
            float pixels = 600;
            int layoutDirection = getResources().getConfiguration().getLayoutDirection();
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                pixels = -600;
            }
            addToWhatsAppButton.setEnabled(false);
            addToWhatsAppButton.setClickable(false);
            addToSignalButton.setEnabled(false);
            addToSignalButton.setClickable(false);
            // The second button is only prepared when it is shown, matching the same check in
            // displayStickerGrid.
            if (addToSignalButton.getVisibility() != View.GONE)
                prepareButtonsForAnimation(addToWhatsAppButton, addToSignalButton);
            else prepareButtonsForAnimation(addToWhatsAppButton);
            findViewById(R.id.download_btn).setTranslationX(pixels);
            findViewById(R.id.more_btn).setTranslationX(pixels);
            findViewById(R.id.share_btn2).setTranslationX(pixels);
            // Running header animations are cancelled so a reset during a reload does not leave
            // them half-finished.
            if (trayImageView != null)
                trayImageView.animate().cancel();
            if (authorText != null)
                authorText.animate().cancel();
            if (packSizeText != null)
                packSizeText.animate().cancel();
            if (stickerCountText != null) stickerCountText.animate().cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the banner ad, the buttons and the header from the intent's pack, then shows the
     * progress panel and starts the Firestore query; with no pack in the intent it leaves through
     * onBackPressed and sets up nothing else.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        setContentView(R.layout.activity_sticker_pack_details);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner needs the width in dp, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        RelativeLayout adContainer = findViewById(R.id.ads_container);
        adContainer.addView(adView);

        adView.setAdListener(new PackDetailsAdListener(this));
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        addToWhatsAppButton = findViewById(R.id.add_to_whatsapp_button2);
        addToWhatsAppButton.setSelected(true);
        addToWhatsAppButton.setOnClickListener(this::addToWhatsClick);
        findViewById(R.id.more_btn).setOnClickListener(this::showPackOptions);
        findViewById(R.id.try_again_btn).setOnClickListener(this::tryAgain);
        findViewById(R.id.bottom_c).setOnClickListener(this::tryAgain);
        addToSignalButton = findViewById(R.id.add_to_signal_button);
        stickerListView = findViewById(R.id.sticker_list);
        // From this point on everything assumes a pack; an early return leaves progressText3, the
        // header fields and the adapter unset.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        if (stickerPack == null) {
            onBackPressed();
            return;
        }

        // This must be assigned before showProgressPanel, which writes to it without a null check.
        progressText3 = findViewById(R.id.progress_text);
        try {
            StickerHelper.broadcastSetupComplete(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LightsLoader l3 = findViewById(R.id.dotsProgressIndicatorView2);

        TextView packNameTextView = findViewById(R.id.pack_name);
        authorText = findViewById(R.id.author);
        packSizeText = findViewById(R.id.pack_size);
        stickerCountText = findViewById(R.id.total_stickers);


            boolean showUp = getIntent().getBooleanExtra("show_up_button", false);

            if (authorText != null && stickerPack != null) {
                authorText.setText(stickerPack.publisher);
            }
            if (stickerCountText != null && stickerPack != null) {
                stickerCountText.setText(getString(R.string.count_stickers, stickerPack.stickersCount));
            }
            if (packSizeText != null && stickerPack != null) {
                // The size is divided by 1024 with integer division, e.g. 3,500,000 becomes 3417.
                packSizeText.setText(getString(R.string.pack_size, (stickerPack.downloadSize / 1024)));
            }
            packNameTextView.setSelected(true);
            packNameTextView.setText(stickerPack.name);
            // The name view is hidden but still gets a click listener and scrolling text.
            packNameTextView.setVisibility(View.GONE);
            trayImageView = findViewById(R.id.tray_image);
            findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
            trayImageView.setOnClickListener(new BackClickListener2(this));

            packNameTextView.setOnClickListener(new BackPressClickListener(this));
            findViewById(R.id.help_btn).setOnClickListener(new PublishPackClickListener(this));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                // The up arrow shows only when the intent asks for it with "show_up_button".
                getSupportActionBar().setDisplayHomeAsUpEnabled(showUp);
            }
            findViewById(R.id.share_btn2).setOnClickListener(new ActionClickListener(this));
            findViewById(R.id.download_btn).setOnClickListener(new PackDetailsClickListener(this));
            stickerAdapter = new StickerListAdapter();
            // Sharing the list instance means later changes to stickerItems are what the adapter
            // shows once it is attached.
            stickerAdapter.items = stickerItems;




        // The order matters: the panel and the hidden button state are in place before the query
        // can come back and reveal the grid.
        showProgressPanel();
        resetActionButtons();
        loadStickersFromFirestore();
    }

    /**
     * Reveals the grid and hides the progress panel; lookup errors are logged rather than thrown.
     */
    public final void showStickerList() {
        try {
            stickerListView.setVisibility(View.VISIBLE);
            findViewById(R.id.progress_panel).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the grid, shows the panel and clears any stale percentage; it requires progressText3
     * to be set.
     */
    public final void showProgressPanel() {
        stickerListView.setVisibility(View.INVISIBLE);
        findViewById(R.id.progress_panel).setVisibility(View.VISIBLE);
        progressText3.setVisibility(View.INVISIBLE);
        progressText3.setText("");
    }

    public void sharePackClick(View view) {
        sharePack();
    }

    /**
     * Logs a share event, then either opens PackAddedActivity when the pack already has a dynamic
     * link, or builds a short dynamic link whose result goes to ShareCollectionListener.
     */
    public final void sharePack() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, stickerPack.identifier);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("share", params);

        try {
            onPackShare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A pack with dynamicLinkUrl skips link creation; the next screen gets the tray image URI
        // as data and the pack as an extra.
        if (stickerPack.dynamicLinkUrl != null) {
            try {
                onShareLinkAvailable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, PackAddedActivity.class);
            intent.setData(Uri.parse(stickerPack.trayImageUri));
            intent.putExtra("sticker_pack", (Parcelable) stickerPack);
            startActivity(intent);
        } else {
            DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
            linkBuilder.setLink(Uri.parse("https://" + getString(R.string.host) + "/i/" + stickerPack.identifier));
            linkBuilder.setDomainUriPrefix("https://" + getString(R.string.host) + "/d");
            Bundle arg1 = new Bundle();
            arg1.putString("apn", "com.garvolor.emoji");
            arg1.putParcelable("afl", Uri.parse("com.garvolor.emoji"));
            // The Android parameters use the package name, and the same string is parsed as the
            // fallback URL.
            linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(arg1.getString("apn")).setFallbackUrl((Uri) arg1.getParcelable("afl")).build());
            Bundle arg2 = new Bundle();
            arg2.putString("st", stickerPack.name);
            // The preview image defaults to the "social_img" preference and is replaced below by a
            // sticker's image when one is found.
            String si = AppPreferences.getString("social_img", "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/social_img%2FKolobanga41.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
            try {
                // Picks the sticker with the most downloads; ties keep the earlier one, so
                // downloads 5, 9, 9 choose the first 9. An empty list throws on get(0) and the
                // preference image stays.
                Sticker mostDownloadedSticker = stickerPack.stickers.get(0);
                for (Sticker s : stickerPack.stickers) {
                    if (s.downloads > mostDownloadedSticker.downloads) {
                        mostDownloadedSticker = s;
                    }
                }
                si = mostDownloadedSticker.imageUri;
            } catch (Exception e) {
                e.printStackTrace();
            }

            arg2.putParcelable("si", Uri.parse(si));
            arg2.putString("sd", getString(R.string.slogan));
            linkBuilder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(arg2.getString("st")).setImageUrl((Uri) arg2.getParcelable("si")).setDescription(arg2.getString("sd")).build());
            // Passing the activity scopes the listener to it, so the result is not delivered after
            // the activity stops.
            linkBuilder.buildShortDynamicLink().addOnCompleteListener(this, new ShareCollectionListener(this));
        }
    }

    /**
     * Prepares the "tele" sticker for isTele packs, shows the interstitial and hands over to
     * WhiteListStarter, then records the first use of this pack in Firestore.
     */
    public static void trackPackUsage(PackDetailsActivity activity) {
        try {
            // Here "show_tele" defaults to true, while addTeleSticker reads it with a default of
            // false.
            if (AppPreferences.getBoolean("show_tele", true) && activity.stickerPack.isTele) {
                PackManager packManager = PackManager.INSTANCE;
                if (packManager.context == null)
                    packManager.context = activity.getApplicationContext();
                // With 30 stickers the "tele.webp" asset is copied over the last sticker's file,
                // named after its file_id, e.g. file_id 42 gives "42.webp"; otherwise the sticker
                // count is passed as a string, e.g. "12".
                if (activity.stickerPack.stickers.size() == 30)
                    packManager.copyAsset(activity.stickerPack.identifier, "tele.webp", activity.stickerPack.stickers.get(activity.stickerPack.stickers.size() - 1).file_id + ".webp");
                else {
                    String t = String.valueOf(activity.stickerPack.stickers.size());
                    packManager.addTelegramSticker(activity.stickerPack.name, activity.stickerPack.identifier, t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        InterstitialAdManager.getInstance().showAdWithCallback(activity, new WhiteListStarter(activity));
        try {
            // One Firestore document per pack per install, guarded by the "user_<id>" preference
            // flag, in pack_v2_use for animated packs or pack_use otherwise.
            if (!AppPreferences.getBoolean("user_" + activity.stickerPack.identifier, false)) {
                String collection = activity.stickerPack.isAnimatedPack ? "pack_v2_use" : "pack_use";
                DocumentReference collectionReference = FirebaseFirestore.getInstance().collection(collection).document();
                HashMap<String, Object> user = new HashMap<>();
                user.put("id", activity.stickerPack.identifier);
                collectionReference.set(user);
                AppPreferences.putBoolean("user_" + activity.stickerPack.identifier, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a bottom sheet whose panel button asks for confirmation before ReportPackClickListener
     * reports the pack.
     */
    public void showPackOptions(View view) {
        if (stickerPack == null) {
            return;
        }

        View sheetLayout = getLayoutInflater().inflate(R.layout.bottom_sheet_r1, null);
        BottomSheetDialog sheet = new BottomSheetDialog(this, 0);
        sheet.setContentView(sheetLayout);
        sheet.show();
        sheetLayout.findViewById(R.id.panel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled at once so a double tap cannot open two confirmation
                // dialogs.
                view.setClickable(false);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(PackDetailsActivity.this);
                builder.setMessage(R.string.alert_report);
                builder.setTitle(R.string.btn_report);
                builder.setPositiveButton(getString(R.string.btn_report), new ReportPackClickListener(PackDetailsActivity.this));
                builder.setNegativeButton(getString(R.string.cancel), new NoOpDialogListener(PackDetailsActivity.this));
                Dialog dialog = builder.create();
                dialog.show();
                sheet.dismiss();
            }
        });

    }


    /**
     * Reached from the add button and from displayStickerGrid when the intent carries
     * EXTRA_ADD_TO_WA.
     */
    public void addToWhatsClick(View view) {
        new CheckPackDownloadedTask(this).execute();
    }

    /**
     * Logs the add with the pack id and name, then shows the interstitial and continues in
     * SignalShareCallback.
     */
    public void addToSignalClick(View view) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, stickerPack.identifier);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, stickerPack.name);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("PACK_ADD_TO_SIGNAL", params);
        InterstitialAdManager.getInstance().showAdWithCallback(PackDetailsActivity.this, new SignalShareCallback(PackDetailsActivity.this));
    }


    /**
     * Opens a preview dialog for a tapped sticker with add, edit, share and save actions; title
     * rows and the "tele" row are ignored.
     */
    @Override
    public void selectItem(int position, int spanIndex) {
        // NO_POSITION comes from a view no longer bound to an adapter position and cannot be used
        // as an index.
        if (position == RecyclerView.NO_POSITION) return;
        if (stickerItems.get(position) instanceof Sticker) {
            Sticker sticker = (Sticker) stickerItems.get(position);
            if (sticker.id.equals("tele")) return;

            try {
                if (previewDialog != null) previewDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            LayoutInflater inflater = this.getLayoutInflater();

            // The layout depends on the sticker's own isAnimated flag, while the Glide setup below
            // depends on the pack's isAnimatedPack flag.
            View view = inflater.inflate(sticker.isAnimated ? R.layout.dialog_animated_sticker_preview : R.layout.dialog_sticker_preview, null);
            previewInfoText = view.findViewById(R.id.sticker_info);
            previewFrame = view.findViewById(R.id.sticker_frame);
            previewViewsText = view.findViewById(R.id.sticker_views);
            stickerOptionsView = view.findViewById(R.id.sticker_options);

            stickerOptionsView.setOnClickListener(new DismissClickListener2(this));

            view.findViewById(R.id.add_to_whatsapp_button3).setSelected(true);
            view.findViewById(R.id.edit_button).setSelected(true);
            view.findViewById(R.id.share_button2).setSelected(true);
            view.findViewById(R.id.save_button).setSelected(true);

            view.findViewById(R.id.add_to_whatsapp_button3).setOnClickListener(new StickerDownloadClickListener(this, sticker));
            // The edit listener is set only when the inflated layout has an edit button.
            if (view.findViewById(R.id.edit_button) != null)
                view.findViewById(R.id.edit_button).setOnClickListener(new EditStickerClickListener(this, sticker));

            view.findViewById(R.id.share_button2).setOnClickListener(new ShareStickerClickListener(this, sticker));
            view.findViewById(R.id.save_button).setOnClickListener(new AddStickerClickListener(this, sticker));


            builder.setView(view);
            previewDialog = builder.create();
            Uri fileLoc = StickerFileUtils.getStickerAssetUri(sticker.getPack(), sticker.imageFileName);
            try {
                int size = getResources().getDimensionPixelSize(R.dimen.sticker_options_preview_size);
                // The preview size is capped at 512 px, e.g. a 600 px dimension loads at 512.
                size = size > 512 ? 512 : size;
                // Animated packs also pass the crop to WebpDrawable so animated frames are cropped
                // too.
                if (stickerPack.isAnimatedPack) {
                    Glide.with(getApplicationContext()).load(fileLoc)
                            .override(size).centerCrop()
                            .apply(glideRequestOptions)
                            .optionalTransform(bitmapTransformation)
                            .optionalTransform(WebpDrawable.class, animatedStickerTransition)
                            .into(previewFrame);
                } else {
                    Glide.with(getApplicationContext()).load(fileLoc)
                            .override(size)
                            .centerCrop()
                            .apply(glideRequestOptions)
                            .into(previewFrame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            previewInfoText.setSelected(true);
            previewInfoText.setText(sticker.getPackName());
            // Counts above one million or one thousand are scaled, e.g. 2,500,000 becomes 2.5 with
            // the million format and 1500 becomes 1.5 with the thousand format; exactly 1000 goes
            // to the plain format because the checks are strict.
            if (sticker.downloads > 0) {
                if (sticker.downloads > 1000000) {
                    previewViewsText.setText(getString(R.string.count_share_m, (float) sticker.downloads / 1000000) + " " + getString(R.string.count_view));
                } else if (sticker.downloads > 1000) {
                    previewViewsText.setText(getString(R.string.count_share_k, (float) sticker.downloads / 1000) + " " + getString(R.string.count_view));
                } else {
                    previewViewsText.setText(getString(R.string.count_share, sticker.downloads) + " " + getString(R.string.count_view));
                }
            } else previewViewsText.setVisibility(View.GONE);

            try {
                previewDialog.show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    /**
     * Repeats the tail of onCreate after a failed load: the try-again button is hidden, the panel
     * and buttons are reset and the query runs again.
     */
    public void tryAgain(View view) {
        findViewById(R.id.try_again_btn).setVisibility(View.INVISIBLE);
        showProgressPanel();
        resetActionButtons();
        loadStickersFromFirestore();
    }


    /**
     * Animates the add buttons back to full size and opacity; the duration grows by 100 ms before
     * each use, so the first takes 600 ms and the second 700 ms.
     */
    public final void animateActionButtons(MaterialButton... buttons) {
        int size = buttons.length;
        long delay = 500;
        for (int i = 0; i < size; i++) {
            Button button = buttons[i];
            // the WhatsApp and, when it shows, the Signal button are animated back in
            if (button.getId() == R.id.add_to_whatsapp_button2 || button.getId() == R.id.add_to_signal_button) {
                button.animate()
                        .alpha(1f)
                        .translationY(0)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setDuration(delay += 100)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                            }
                        })
                        .start();
            }
        }

    }

    /**
     * Shows a simple OK dialog from two string resources; nothing is shown once the activity is
     * finishing or destroyed.
     */
    public final void showErrorDialog(int title, int body) {
        if (isDestroyed() || isFinishing()) return;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(body);
        builder.setTitle(title);
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.create().show();
    }


    /**
     * Whitelists the pack, then sends the ENABLE_STICKER_PACK intent through a chooser; if no app
     * handles it, a toast asks the user to update.
     */
    @Override
    public void enableStickerPack(String packID, String packName) {
        try {
            StickerHelper.whitelistPack(this, packID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<String> enableStickerPack = new ArrayList<>();
            enableStickerPack.add("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            final Intent intent = new Intent();
            // The extras carry the pack id, this app's content-provider authority and the pack
            // name.
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", packID);
            intent.putExtra("sticker_pack_authority", "com.garvolor.emoji.stickercontentprovider");
            intent.putExtra("sticker_pack_name", packName);
            Intent intent3 = new Intent(this, WaChooser.class);
            // The chooser fires this broadcast to WaChooser once a target is picked; FLAG_MUTABLE
            // lets the chooser add the chosen component to it.
            PendingIntent pending = PendingIntent.getBroadcast(this, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The IntentSender form of createChooser needs API 22, so older devices or a null
            // PendingIntent get the plain chooser.
            Intent chooser = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || pending == null ? Intent.createChooser(intent, getString(R.string.add_to_whatsapp)) : Intent.createChooser(intent, getString(R.string.add_to_whatsapp), pending.getIntentSender());
            // Request code 250 is the one onActivityResult checks.
            startActivityForResult(chooser, 250);
        } catch (ActivityNotFoundException e) {
            if (!isFinishing() && !isDestroyed())
                Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only the cancelled result of request 250 is looked at here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 250) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    try {
                        String validationError = data.getStringExtra("validation_error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Signed-in users get packs flagged downloadByFb from Firebase Storage; everyone else
     * downloads from packUrl with usage tracking. Any exception re-enables the buttons, hides the
     * progress and is recorded.
     */
    public final void downloadPack() {
        try {
            FirebaseCrashlytics.getInstance().log("Download Pack");
            FirebaseAuth auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() != null && stickerPack.downloadByFb) {
                downloadPackFromFirebase(stickerPack.identifier);
            } else {
                downloadPackFromUrl(stickerPack.packUrl, stickerPack.identifier, true);
            }

        } catch (Exception e) {
            showDownloadButtons();
            hideDownloadProgress();
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the download button and enables both add buttons; lookup failures are logged.
     */
    public final void showDownloadButtons() {
        try {
            findViewById(R.id.download_btn).setVisibility(View.VISIBLE);
            addToWhatsAppButton.setEnabled(true);
            addToWhatsAppButton.setClickable(true);
            addToSignalButton.setEnabled(true);
            addToSignalButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the rating dialog when the "show_support_us" check allows it and wires each star and
     * the rate button to its listener.
     */
    public static void showRateUsDialog(PackDetailsActivity activity) {
        if (AppPreferences.shouldShow("show_support_us")) {
            try {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setView(R.layout.dialog_playstore_rate_us2);
                builder.setOnDismissListener(new SupportDismissListener(activity));
                activity.rateUsDialog = builder.create();
                // The dialog's content views exist only after show(), so the findViewById calls
                // below must come after it.
                activity.rateUsDialog.show();
                ImageView rate5 = (ImageView) activity.rateUsDialog.findViewById(R.id.rate5_btn);
                ImageView rate4 = (ImageView) activity.rateUsDialog.findViewById(R.id.rate4_btn);
                ImageView rate3 = (ImageView) activity.rateUsDialog.findViewById(R.id.rate3_btn);
                ImageView rate2 = (ImageView) activity.rateUsDialog.findViewById(R.id.rate2_btn);
                ImageView rate1 = (ImageView) activity.rateUsDialog.findViewById(R.id.rate1_btn);

                TextView enjoyText = (TextView) activity.rateUsDialog.findViewById(R.id.enjoy_title);
                TextView enjoyText2 = (TextView) activity.rateUsDialog.findViewById(R.id.enjoy_text);
                TextView enjoyText22 = (TextView) activity.rateUsDialog.findViewById(R.id.enjoy_22text);

                rate5.setVisibility(View.VISIBLE);
                rate4.setVisibility(View.VISIBLE);
                rate3.setVisibility(View.VISIBLE);
                rate2.setVisibility(View.VISIBLE);
                rate1.setVisibility(View.VISIBLE);

                ImageView iconMain = (ImageView) activity.rateUsDialog.findViewById(R.id.item_icon_main);

                // The rate button gets rate1, the five-star image, together with the activity.
                activity.rateUsDialog.findViewById(R.id.rate_btn).setOnClickListener(new FeedbackClickListener2(activity, rate1));

                // The stars are laid out rate5..rate1, so rate5 is one star and rate1 five.
                rate5.setOnClickListener(new RateStars1Listener(activity, rate5, rate1, rate2, rate3, rate4, iconMain, enjoyText, enjoyText2, enjoyText22));
                rate4.setOnClickListener(new RateStars2Listener(activity, rate5, rate1, rate2, rate3, rate4, iconMain, enjoyText, enjoyText2, enjoyText22));
                rate3.setOnClickListener(new RateStars3Listener(activity, rate5, rate1, rate2, rate3, rate4, iconMain, enjoyText, enjoyText2, enjoyText22));
                rate2.setOnClickListener(new RatingStarsClickListener(activity, rate5, rate1, rate2, rate3, rate4, iconMain, enjoyText, enjoyText2, enjoyText22));
                rate1.setOnClickListener(new RatingStarsSecondClickListener(activity, rate5, rate1, rate2, rate3, rate4, enjoyText22, iconMain, enjoyText, enjoyText2));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets each star to drawable zz when it is selected and zy otherwise.
     */
    public static void refreshRatingIcons(PackDetailsActivity activity, ImageView[] ratingImgs) {
        for (ImageView img : ratingImgs) {
            img.setImageResource(img.isSelected() ? R.drawable.zz : R.drawable.zy);
        }
    }

    /**
     * Stores the star count and updates the face icon and texts: one to three stars ask for
     * feedback and four or five show thanks; any other value only shows the text view and stores
     * the count.
     */
    public static void setRatingFeedback(PackDetailsActivity activity, int ratingStars, ImageView iconImage, TextView titleText, TextView contentText) {
        contentText.setVisibility(View.VISIBLE);
        activity.ratingStars = ratingStars;
        switch (ratingStars) {
            case 1:
                iconImage.setImageResource(R.drawable.zr);
                titleText.setText(R.string.rate_title_2);
                contentText.setText(R.string.rate_leave_feedback_1);
                break;
            case 2:
                iconImage.setImageResource(R.drawable.zs);
                titleText.setText(R.string.rate_title_2);
                contentText.setText(R.string.rate_leave_feedback_1);
                break;
            case 3:
                iconImage.setImageResource(R.drawable.zt);
                titleText.setText(R.string.rate_title_2);
                contentText.setText(R.string.rate_leave_feedback_1);
                break;
            case 4:
                iconImage.setImageResource(R.drawable.zu);
                titleText.setText(R.string.rate_title_3);
                contentText.setText(R.string.rate_thankyou_feedback);
                break;
            case 5:
                iconImage.setImageResource(R.drawable.zv);
                titleText.setText(R.string.rate_title_3);
                contentText.setText(R.string.rate_thankyou_feedback);
                break;
        }
    }

    /**
     * Leaving the screen cancels the latest PRDownloader request when its status ordinal is 1 or
     * 2; any other status is left alone.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (downloadRequestId != 0) {
            int status = PRDownloader.getStatus(downloadRequestId).ordinal();
            if (status == 1 || status == 2) {
                PRDownloader.cancel(downloadRequestId);
            }
        }
    }

    /**
     * Builds and shows a non-cancelable progress dialog with the downloading text; only
     * hideDownloadProgress or onBackPressed close it.
     */
    public void showDownloadProgressDialog() {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View customView = getLayoutInflater().inflate(R.layout.dialog_download_pack_progress, null);
            progressTextView = (TextView) customView.findViewById(R.id.progress_text);
            builder.setView(customView);
            builder.setCancelable(false);
            progressTextView.setVisibility(View.VISIBLE);
            progressDialog2 = builder.create();
            if (!isDestroyed() && !isFinishing()) {
                progressDialog2.show();
                if (progressTextView != null) {
                    progressTextView.setText(getString(R.string.progress_downloading_stickers));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same dialog as showDownloadProgressDialog but with the text hidden.
     */
    public void showSilentProgressDialog() {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            View customView = getLayoutInflater().inflate(R.layout.dialog_download_pack_progress, null);
            progressTextView = (TextView) customView.findViewById(R.id.progress_text);
            builder.setView(customView);
            builder.setCancelable(false);
            progressTextView.setVisibility(View.GONE);
            progressDialog2 = builder.create();
            if (!isDestroyed() && !isFinishing()) {
                progressDialog2.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adds the title row, attaches the grid with a span lookup and slides in the buttons; it also
     * shows the one-time help dialog and starts the add flow when the intent asks for it.
     */
    public final void displayStickerGrid() {
        stickerListView.setVisibility(View.VISIBLE);
        String UID = null;
        try {
            // UID holds the formatted sticker-count text shown in the title row.
            UID = getString(R.string.count_stickers,  stickerPack.stickersCount);
            Uri trayImageFile = StickerFileUtils.getStickerAssetUri(stickerPack.identifier, "tray.webp");
            // The tray image is pointed at the local asset, so the title row loads it from disk.
            stickerPack.trayImageUri = trayImageFile.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        TitleModel titleModel = new TitleModel( stickerPack.name, stickerPack.publisher, UID, stickerPack.trayImageUri, false);
        titleModel.showAnimate = stickerPack.isAnimatedPack;
        // The title row is inserted at index 0, which is the row that getSpanSize widens to full
        // width.
        stickerItems.add(0, titleModel);

        stickerAdapter.listener = this;
        int columnCount = getResources().getInteger(R.integer.details_row_icons);
        gridLayoutManager = new GridLayoutManager((Context) this, columnCount);

        stickerListView.setLayoutManager(gridLayoutManager);
        // stickers take one cell, the title row spans the whole width
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                try {
                    return stickerItems.get(i) instanceof Sticker ? 1 : columnCount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when the lookup throws, e.g. an index past the end of the list, so
                // that row falls back to one cell.
                return 1;
            }

        });
        stickerListView.setAdapter(stickerAdapter);
        // notify that all items were inserted
        stickerAdapter.notifyItemRangeInserted(0, stickerItems.size());
        showStickerList();
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        float initialValue = 600;
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            initialValue = -600;
        }
        ValueAnimator valueAnimator = android.animation.ValueAnimator.ofFloat(new float[]{initialValue, 0});
        addToWhatsAppButton.setEnabled(true);
        addToWhatsAppButton.setAlpha(0f);
        addToSignalButton.setAlpha(0f);

        addToWhatsAppButton.setClickable(true);
        // The second button is only animated when it is shown, matching resetActionButtons.
        if (addToSignalButton.getVisibility() != View.GONE)
            animateActionButtons(addToWhatsAppButton, addToSignalButton);
        else animateActionButtons(addToWhatsAppButton);
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.setDuration(1500);

        View[] views = {findViewById(R.id.download_btn), findViewById(R.id.share_btn2), findViewById(R.id.more_btn)};
        // The three buttons spin a full turn while sliding in, counter-clockwise in left-to-right
        // layouts and clockwise in right-to-left.
        float maxRotation = -360;
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            maxRotation = 360;
            initialValue = -600;
        }
        // Each button starts 600 px off to the side (-600 in right-to-left layouts) and moves to 0
        // over 1500 ms.
        for (int i2 = 0; i2 < 3; i2++) {
            views[i2].setTranslationX(initialValue);
        }
        for (int i2 = 0; i2 < 3; i2++) {
            views[i2]
                    .animate()
                    .alpha(1f)
                    .translationX(0)
                    .rotationBy(maxRotation)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(1500)
                    .start();
        }
        valueAnimator.addUpdateListener(new ButtonTranslationListener(this));

        // The help dialog is shown once per install: the preference is cleared right after showing
        // it, and DismissDialogRunnable closes it after 3000 ms.
        if (AppPreferences.getBoolean("show_stickers_details_help", true)) {
            if (!isFinishing() && !isDestroyed()) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setView(R.layout.add_sticker_details_help_dialog);
                AlertDialog dialog2 = builder.create();
                dialog2.setCancelable(true);
                dialog2.show();
                new Handler().postDelayed(new DismissDialogRunnable(this, dialog2), 3000);
                AppPreferences.putBoolean("show_stickers_details_help", false);
            }
        }

        Intent intent = getIntent();
        // The intent can ask for the add flow to start as soon as the grid is ready.
        if (intent.hasExtra("EXTRA_ADD_TO_WA")) {
            addToWhatsClick(addToWhatsAppButton);
        }
    }

    /** Hooks for subclasses around sharing the pack; nothing to do here. */
    public void onPackShare() {
    }

    /**
     * Called from sharePack only when the pack already has a dynamic link, just before
     * PackAddedActivity is opened; the base version does nothing.
     */
    public void onShareLinkAvailable() {
    }

    /**
     * Not used by this screen; the listener contract requires it.
     */
    @Override
    public void updateItem(int row, int col, String data) {

    }

    /**
     * Stops all pending work before leaving: every PRDownloader download, the tagged WorkManager
     * jobs, the open dialogs and any running Storage transfer.
     */
    @Override
    public void onBackPressed() {
        try {
            PRDownloader.cancelAll();
            WorkManager.getInstance(getApplicationContext()).cancelAllWorkByTag("DownloadPackTAG");
            if (previewDialog != null && previewDialog.isShowing()) {
                previewDialog.dismiss();
            }
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }

            // cancel the storage download while it is still running
            if (downloadTask != null && downloadTask.isInProgress()) {
                downloadTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An intent carrying the package name plus "myself" returns to
        // StickerPackListPagerActivity3 as the top of a cleared task with a fade; otherwise the
        // normal back behaviour runs with the back transition.
        if (getIntent().hasExtra(getPackageName() + "myself")) {
            Intent intent = new Intent(this, StickerPackListPagerActivity3.class);
            // CLEAR_TOP removes the activities above an existing instance of the list screen
            // instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            try {
                // If the normal back handling throws, finish() is called so the screen still
                // closes.
                super.onBackPressed();
                StickerPackUtil.playBackTransition(this);
            } catch (Exception e) {
                try {
                    finish();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Every start from here, such as PackAddedActivity or the list screen, gets an empty
     * "APP_STACK" list extra and the forward transition.
     */
    @Override
    public void startActivity(Intent intent) {
        final ArrayList<String> list = new ArrayList<>();
        intent.putStringArrayListExtra("APP_STACK", list);
        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }


}
