/*
 * Shows one sticker pack's details screen: it takes the StickerPack from the launching intent,
 * queries Firestore for its stickers, and fills a grid with a title row followed by the stickers,
 * with actions to add, share, save and report. Adding a pack downloads its archive with
 * PRDownloader into a cache temp file, extracts it into the pack directory, rewrites contents.json
 * from the loaded stickers and then runs onPackReady, which enables the pack only after the
 * interstitial manager's callback. The stickers list is shared with StickerListAdapter and rebuilt
 * by StickerLoadTask, which attaches the adapter only once the list is complete. Buttons flip
 * between disableButtons and enableButtons around each long step, and downloadRequestId keeps the
 * latest download so onPause can cancel it.
 */
package com.garvolor.emoji;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agrawalsuneet.dotsloader.loaders.LightsLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.garvolor.emoji.models.Icon;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
import com.garvolor.emoji.models.TitleModel;

import app.sticker.AdConfig;
import app.sticker.AppPreferences;
import app.sticker.AdLoadCallback;
import app.sticker.BaseStickerActivity;
import app.sticker.ReloadPackClickListener;
import app.sticker.DialogDismissRunnable;
import app.sticker.StickerDetailsCallback2;
import app.sticker.SaveStickerCallback;
import app.sticker.EmptyPauseListener;
import app.sticker.DownloadProgressListener5;
import app.sticker.StickerDetailsStub;
import app.sticker.ShareScanCallback;
import app.sticker.PauseStub;
import app.sticker.DownloadProgressListener4;
import app.sticker.NoOpUploadListener;
import app.sticker.ListItem;
import app.sticker.PackDecoder;
import app.sticker.StickerDetailsCallback;
import app.sticker.LegacyPackDetailsPauseHook;
import app.sticker.StickerPackDownloadListener;
import app.sticker.StickerPackDetailsNoOpCallback;
import app.sticker.PackManager;
import app.sticker.InterstitialAdManager;
import app.sticker.SupportUsDismissListener;
import app.sticker.DetailsTabOneClickListener;
import app.sticker.DetailsTabTwoClickListener;
import app.sticker.RatingClickListener;
import app.sticker.RatingClickListener2;
import app.sticker.StickerTabOneListener;
import app.sticker.StickerTabTwoListener;
import app.sticker.NoOpDialogClickListener;
import app.sticker.ReportPackClickListener2;
import app.sticker.SaveFailedRunnable;
import app.sticker.ShareScanListener;
import app.sticker.StickerPackClickListener2;
import app.sticker.ShareCollectionListener2;
import app.sticker.AddStickerClickListener2;
import app.sticker.StickerEditClickListener;
import app.sticker.StickerFileUtils;
import app.sticker.StickerListAdapter;
import app.sticker.PackSelectionListener;
import app.sticker.StickerShareAdClickListener;
import app.sticker.StickerShareClickListener2;
import app.sticker.StickerSpanSizeLookup3;
import app.sticker.StickersLoadListener2;
import app.sticker.TelePackListener;
import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Implements PackSelectionListener so the adapter can report grid taps through selectItem and
 * updateItem.
 */
public class StickerPackDetailsActivity3 extends BaseStickerActivity implements PackSelectionListener {
	
    /**
     * The value downloadRequestId holds before any download has started, since an int field starts
     * at 0; onPause skips its status check while the id still equals this.
     */
    public static final int NONE = 0;
    public RecyclerView stickerList;
	/**
	 * Set in onCreate from what is already on disk, and set true after a successful extraction;
	 * addToWhatsClick uses it to go straight to onPackReady instead of downloading again.
	 */
	public boolean packDownloaded = false;
	public GridLayoutManager layoutManager;
	public View divider;
	
	public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			View divider = StickerPackDetailsActivity3.this.divider;
		}

        @Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			View divider = StickerPackDetailsActivity3.this.divider;
		}
	};
	/**
	 * The pack from the "sticker_pack" intent extra; nearly every method reads its identifier, so
	 * onCreate stops as soon as it is null.
	 */
	public StickerPack pack;
	/**
	 * Id returned by the most recent DownloadRequest.start, whether for the pack, a linked pack or
	 * a single sticker image; each new download overwrites it, so onPause only looks at the latest
	 * one.
	 */
	public int downloadRequestId;
	public TextView progressText4 = null;
	/**
	 * The current sticker preview dialog; selectItem dismisses the previous one before building
	 * another, and onBackPressed dismisses it too.
	 */
	public AlertDialog stickerDialog;
    /**
     * Glide options for the preview image that cache both source and transformed results on disk.
     */
    public RequestOptions imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
	public ImageView stickerFrame;
	public TextView stickerInfo, stickerViews;
	public View stickerOptions;
	/**
	 * The non-cancelable download dialog created by showDownloadProgress; hideProgress and
	 * onBackPressed dismiss it only while it is showing.
	 */
	public AlertDialog progressDialog3;
    /**
     * Takes the loaded sticker list as its single argument and rebuilds the activity's stickers
     * list on the AsyncTask background thread. It then attaches the adapter and reveals the grid
     * on the main thread. The activity is held through a WeakReference, so a pending task does not
     * keep a closed screen alive, and each phase returns early once the activity has been
     * collected.
     */
    public static class StickerLoadTask extends AsyncTask<List<Sticker>,Void,Void> {
        public final WeakReference<StickerPackDetailsActivity3> activityRef;

        public StickerLoadTask(StickerPackDetailsActivity3 context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public Void doInBackground(List<Sticker>... stickerLists) {
            try {
                StickerPackDetailsActivity3 activity = activityRef.get();
                if (activity == null) {
                    return null;
                }
                StickerPack stickerPack = activity.pack;

                // Each sticker has its own try block, so an exception on one sticker is swallowed
                // and the loop moves on to the next.
                for (Sticker sticker : stickerLists[0]){
                    try {
                        String tele_style = StickerFileUtils.getStickerAssetUri(activity.pack.identifier, sticker.imageFileName).toString();

                        // hasFile decides whether the sticker should be pointed at its local asset
                        // URI in place of its imageUri.
                        boolean getStickerStyle = PackManager.INSTANCE.hasFile(activity.pack.identifier, sticker.imageFileName);
                        byte[] stickerBytes = StickerFileUtils.fetchStickerAsset(activity.pack.identifier, sticker.imageFileName, activity.getContentResolver());
                        // Point the sticker at its local asset and remember the remote one
                        if (getStickerStyle){
                            sticker.localImageUri = sticker.imageUri;
                            sticker.imageUri = tele_style;
                        }
                        byte[] bytes = stickerBytes;
                        int bsize = bytes.length;
                    } catch (Exception ignored) {
                    }
                }
                // The pack takes the updated list first, and the shared stickers list is then
                // rebuilt from pack.stickers. The adapter holds this same list object, which is
                // why it is cleared and refilled rather than replaced.
                stickerPack.setStickers(stickerLists[0]);
                activity.stickers.clear();
                activity.stickers.addAll(activity.pack.stickers);
                    // The placeholder is added only for packs flagged isTele, and before the title
                    // row is inserted, so the 30-item check in addTelegramItem counts stickers
                    // only.
                    if (activity.pack.isTele){
                        addTelegramItem(activity);
                    }
                String stickers_count = activity.getString(R.string.count_stickers, activity.pack.stickersCount);
                TitleModel titleModel  = new TitleModel(activity.pack.name, activity.pack.publisher, stickers_count, activity.pack.trayImageUri, false);
                titleModel.showAnimate = activity.pack.isAnimatedPack;
                // The title row always sits at index 0, so adapter position 0 is never a Sticker
                // and selectItem skips it through its instanceof check.
                activity.stickers.add(0, titleModel);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            try {
                StickerPackDetailsActivity3 activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                // The adapter is attached only here, after the list is complete, so the
                // RecyclerView first reads the list once the background step has finished with it;
                // the activity becomes the adapter's listener so taps reach selectItem.
                activity.stickerAdapter.listener = activity;
                activity.stickerList.setAdapter(activity.stickerAdapter);
                // Notify the adapter that the whole list was inserted
                activity.stickerAdapter.notifyItemRangeInserted(0, activity.stickers.size());
                // Reveal the grid, hide the progress panel and unlock the pack buttons now that
                // stickers are in place.
                activity.showStickerList();
                activity.enableButtons();

                // The help dialog comes after the list so it appears over a filled screen; it
                // shows at most once because showHelpDialog clears its preference flag.
                showHelpDialog(activity);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {
            try {
                StickerPackDetailsActivity3 activity = activityRef.get();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Rows shown by the grid: a TitleModel at index 0, then Sticker items and optionally the
     * "tele" placeholder. onCreate hands this same list object to the adapter as its items.
     */
    public List<ListItem> stickers = new ArrayList<>();
    public StickerListAdapter stickerAdapter;
    public TextView author, totalStickers, packSize;
    public TextView downloadProgressText = null;
    public AdView adView;
    public SimpleDraweeView trayImage;
    public AlertDialog rateDialog;
    /**
     * Star value picked in the rate dialog, set to 1 to 5 by applyRating; 0 means nothing has been
     * picked yet.
     */
    public int rating = 0;
    public List<Integer> ratings = new ArrayList<>();

    /**
     * Records the first use of a sticker on this install as a new auto-id Firestore document, in
     * sticker_v2_use for animated packs or sticker_use otherwise. The key "sticker_user_" plus the
     * sticker id is set right after set is called, without waiting for the write, so each sticker
     * is recorded at most once even if that write fails later. If an exception is thrown before
     * the flag is set, it is printed and the flag stays unset.
     */
    public static void trackStickerUse(StickerPackDetailsActivity3 activity, Sticker sticker) {
        try {
            if (!AppPreferences.getBoolean("sticker_user_" + sticker.id, false)) {
                DocumentReference iRef = FirebaseFirestore.getInstance().collection(activity.pack.isAnimatedPack ? "sticker_v2_use" : "sticker_use").document();
                HashMap<String, Object> docData = new HashMap<>();
                docData.put("id", sticker.pack);
                docData.put("sticker_id", sticker.id);
                docData.put("sticker", sticker.imageUri);
                iRef.set(docData);
                AppPreferences.putBoolean("sticker_user_" + sticker.id, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same storage checks and request setup as downloadPack, but downloads any given URL
     * into a fresh cache temp file and hands completion to ShareScanCallback with that file. The
     * progress dialog is shown first so the early-return paths can close it through hideProgress.
     */
    public static void downloadPackFromLink(StickerPackDetailsActivity3 activity, String downloadUrl) {
        activity.showDownloadProgress();
        File packDirectory = StickerFiles.createCacheTempFile(activity.getApplicationContext());
        if (packDirectory == null) {
            activity.hideProgress();
            // A null temp file is explained by StickerFiles.status: 2 gives the storage-permission
            // alert, 3 the no-storage alert, and any other value a failure toast.
            if (StickerFiles.status == 2) {
                activity.showAlert(R.string.alert_something_wrong, R.string.alert_permission_storage_denied1);
                return;
            } else if (StickerFiles.status == 3) {
                activity.showAlert(R.string.alert_no_storage1, R.string.alert_no_storage2);
                return;
            }
            try {
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The builder takes the target directory and the file name separately, so the temp file's
        // parent and name are split out here.
        DownloadRequestBuilder iRef2 = new DownloadRequestBuilder(downloadUrl, packDirectory.getParent(), packDirectory.getName());
        DownloadRequest dd = iRef2.build();
        dd.setOnStartOrResumeListener(NoOpUploadListener.instance);
        dd.setOnPauseListener(PauseStub.INSTANCE);
        dd.setOnCancelListener(StickerDetailsCallback2.INSTANCE);
        dd.setOnProgressListener(new DownloadProgressListener4(activity));
        // Keep the id so onPause can cancel this request if it is still running.
        activity.downloadRequestId = dd.start(new ShareScanCallback(activity, packDirectory));
    }

    /**
     * Writes image bytes that are already loaded to the album under a random UUID name with a .png
     * extension, so each save gets a new file name. On success the file goes to the media scanner,
     * and ShareScanListener receives the scan result together with the file and isShare.
     */
    public static void saveStickerImage(StickerPackDetailsActivity3 activity, byte[] data, boolean isShare) throws IOException {
        File output = StickerFiles.saveToAlbum(UUID.randomUUID().toString() + ".png", data, isShare, activity);
        // The failure path is taken only when saveToAlbum returns null and status is not 1;
        // runOnUiThread lets a caller on any thread report the failure.
        if (output == null && StickerFiles.status != 1) {
            activity.runOnUiThread(new SaveFailedRunnable(activity));
        } else {
            MediaScannerConnection.scanFile(activity, new String[]{output.toString()}, null, new ShareScanListener(activity, output, isShare));
        }
    }

    /**
     * Downloads a sticker image straight into the album subfolder named by app_dir plus "/share"
     * or "/save", chosen by isShare, under a random UUID .png name. SaveStickerCallback gets the
     * destination file and isShare when the download ends, and DownloadProgressListener5 receives
     * progress updates.
     */
    public static void downloadStickerImage(StickerPackDetailsActivity3 activity, String url, boolean isShare) {
        String fileName = UUID.randomUUID().toString() + ".png";
        File outputDirectory = StickerFiles.getAlbumDirectory(activity, activity.getString(R.string.app_dir) + (isShare ? "/share" : "/save"));
        File destinationFile = new File(outputDirectory, fileName);
        DownloadRequestBuilder iRef = new DownloadRequestBuilder(url, destinationFile.getParent(), destinationFile.getName());
        DownloadRequest dd = iRef.build();
        dd.setOnStartOrResumeListener(StickerDetailsStub.INSTANCE);
        dd.setOnPauseListener(EmptyPauseListener.INSTANCE);
        dd.setOnCancelListener(StickerDetailsCallback2.INSTANCE);
        dd.setOnProgressListener(new DownloadProgressListener5(activity));
        activity.downloadRequestId = dd.start(new SaveStickerCallback(activity, destinationFile, isShare));
    }

    /**
     * Rebuilds the pack's contents.json from the in-memory StickerPack. It makes one StickerPacks
     * entry with the pack metadata and one Icon per sticker with its file name and emojis, then
     * serialises them with Gson as a PackFile. The file is written only when at least one sticker
     * is present, and an empty list is logged instead. Every exception, including a failed write,
     * is logged through StickerHelper and the method returns normally.
     */
    public static void updateContents(StickerPackDetailsActivity3 activity, StickerPack pack) {
        PackFile newContents;
        try {
            newContents = new PackFile();
            newContents.android_play_store_link = "https://play.google.com/store/apps/details?id=" + "com.garvolor.emoji";
            // The store link ends up as the pack's own androidPlayStoreLink in lower case; a null
            // link throws here and the outer catch logs it.
            newContents.android_play_store_link = pack.androidPlayStoreLink.toLowerCase();
            newContents.ios_app_store_link = "";
            StickerPacks newPack = new StickerPacks();
            newPack.identifier = pack.identifier;
            newPack.name = pack.name;
            newPack.publisher = pack.publisher;
            newPack.tray_image_file = pack.trayImageFile;
            newPack.avoid_cache = false;
            newPack.image_data_version = pack.imageDataVersion;
            newPack.animated_sticker_pack = pack.isAnimatedPack;
            // image_data_version goes up by one on each rewrite, so "3" becomes "4". A value that
            // is not a whole number throws NumberFormatException, which the outer catch logs, and
            // nothing is written.
            newPack.image_data_version = String.valueOf(Integer.valueOf(newPack.image_data_version)+1);
            newPack.stickers = new ArrayList<>();
            List<Sticker> stickers = pack.getStickers();
            for (Sticker sticker : stickers) {
                Icon newSticker = new Icon();
                newSticker.image_file = sticker.imageFileName;
                // Stickers with null emojis leave the Icon's own emojis list unchanged.
                if (sticker.emojis != null) {
                    newSticker.emojis.addAll(sticker.emojis);
                }
                newPack.stickers.add(newSticker);
            }
            newContents.sticker_packs = new ArrayList<>();
            newContents.sticker_packs.add(newPack);
            String newContentsJson = new Gson().toJson(newContents, PackFile.class);
            // The size check decides whether to write; when it fails, the logged message includes
            // the identifier if there is one.
            if (newPack.stickers != null && newPack.stickers.size() != 0) {
                try {
                    File contentsFile = new File(StickerFiles.getStickerPackDir(activity, pack.identifier), "contents.json");
                    FileWriter fileWriter = new FileWriter(contentsFile);
                    fileWriter.write(newContentsJson);
                    fileWriter.close();
                } catch (Exception e) {
                    StickerHelper.logAndRecord("updateContent writer", e);
                    e.printStackTrace();
                }
            } else if (newPack.identifier != null) {
                StickerHelper.logAndRecord("updateContent Custom", new Exception(newPack.identifier + " " + "stickers is null or empty"));
            } else {
                StickerHelper.logAndRecord("updateContent Custom", new Exception("stickers is null or empty"));
            }
        } catch (Exception e) {
            StickerHelper.logAndRecord("updateContent", e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the five-star rating dialog when AppPreferences.shouldShow allows "show_support_us".
     * The dialog is shown before its views are looked up, because an AlertDialog's content views
     * exist only once it is shown. Each star gets its own listener that receives all five stars
     * and the text views, so one tap can restyle the whole row, and rate_btn gets
     * RatingClickListener2.
     */
    public static void showRateDialog(StickerPackDetailsActivity3 activity) {
        if (AppPreferences.shouldShow("show_support_us")) {
            try {
                MaterialAlertDialogBuilder support_builder = new MaterialAlertDialogBuilder(activity);
                support_builder.setView(R.layout.dialog_playstore_rate_us2);
                support_builder.setOnDismissListener(new SupportUsDismissListener(activity));
                activity.rateDialog = support_builder.create();
                activity.rateDialog.show();
                ImageView rate5_btn = activity.rateDialog.findViewById(R.id.rate5_btn);
                ImageView rate4_btn = activity.rateDialog.findViewById(R.id.rate4_btn);
                ImageView rate3_btn = activity.rateDialog.findViewById(R.id.rate3_btn);
                ImageView rate2_btn = activity.rateDialog.findViewById(R.id.rate2_btn);
                ImageView rate1_btn = activity.rateDialog.findViewById(R.id.rate1_btn);
                TextView enjoy_title = activity.rateDialog.findViewById(R.id.enjoy_title);
                TextView enjoy_text = activity.rateDialog.findViewById(R.id.enjoy_text);
                TextView enjoy_22text = activity.rateDialog.findViewById(R.id.enjoy_22text);
                rate5_btn.setVisibility(View.VISIBLE);
                rate4_btn.setVisibility(View.VISIBLE);
                rate3_btn.setVisibility(View.VISIBLE);
                rate2_btn.setVisibility(View.VISIBLE);
                rate1_btn.setVisibility(View.VISIBLE);
                ImageView item_icon = activity.rateDialog.findViewById(R.id.item_icon_main);
                activity.rateDialog.findViewById(R.id.rate_btn).setOnClickListener(new RatingClickListener2(activity, rate1_btn));
                rate5_btn.setOnClickListener(new DetailsTabOneClickListener(activity, rate5_btn, rate1_btn, rate2_btn, rate3_btn, rate4_btn, item_icon, enjoy_title, enjoy_text, enjoy_22text));
                rate4_btn.setOnClickListener(new DetailsTabTwoClickListener(activity, rate5_btn, rate1_btn, rate2_btn, rate3_btn, rate4_btn, item_icon, enjoy_title, enjoy_text, enjoy_22text));
                rate3_btn.setOnClickListener(new StickerTabOneListener(activity, rate5_btn, rate1_btn, rate2_btn, rate3_btn, rate4_btn, item_icon, enjoy_title, enjoy_text, enjoy_22text));
                rate2_btn.setOnClickListener(new StickerTabTwoListener(activity, rate5_btn, rate1_btn, rate2_btn, rate3_btn, rate4_btn, item_icon, enjoy_title, enjoy_text, enjoy_22text));
                rate1_btn.setOnClickListener(new RatingClickListener(activity, rate5_btn, rate1_btn, rate2_btn, rate3_btn, rate4_btn, enjoy_22text, item_icon, enjoy_title, enjoy_text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws each star from its selected state: selected stars get zz and the rest get zy. The
     * activity argument is not read.
     */
    public static void updateRateIcons(StickerPackDetailsActivity3 activity, ImageView[] rates) {
        for (ImageView rate : rates) {
            rate.setImageResource(rate.isSelected() ? R.drawable.zz : R.drawable.zy);
        }
    }

    /**
     * Stores pos in activity.rating and updates the tapped star and the texts. Ratings 1 to 3
     * share the rate_title_2 title and a leave-feedback message, while 4 and 5 use rate_title_3
     * with a thank-you message; for example, pos 4 sets zu and the thank-you text. Any other pos
     * still sets rating and makes enjoy_text visible, but changes no image or text.
     */
    public static void applyRating(StickerPackDetailsActivity3 activity, int pos, ImageView rate, TextView enjoy_title, TextView enjoy_text) {
        enjoy_text.setVisibility(View.VISIBLE);
        activity.rating = pos;
        switch (pos) {
            case 1:
                rate.setImageResource(R.drawable.zr);
                enjoy_title.setText(R.string.rate_title_2);
                enjoy_text.setText(R.string.rate_leave_feedback_1);
                break;
            case 2:
                rate.setImageResource(R.drawable.zs);
                enjoy_title.setText(R.string.rate_title_2);
                enjoy_text.setText(R.string.rate_leave_feedback_1);
                break;
            case 3:
                rate.setImageResource(R.drawable.zt);
                enjoy_title.setText(R.string.rate_title_2);
                enjoy_text.setText(R.string.rate_leave_feedback_1);
                break;
            case 4:
                rate.setImageResource(R.drawable.zu);
                enjoy_title.setText(R.string.rate_title_3);
                enjoy_text.setText(R.string.rate_thankyou_feedback);
                break;
            case 5:
                rate.setImageResource(R.drawable.zv);
                enjoy_title.setText(R.string.rate_title_3);
                enjoy_text.setText(R.string.rate_thankyou_feedback);
                break;
        }
    }

    /**
     * Shows the add-sticker help dialog once per install: "show_stickers_details_help" defaults to
     * true and is cleared as soon as the dialog is shown. A DialogDismissRunnable is posted to run
     * 3000 ms later, and the no-argument Handler binds to the calling thread's Looper, so this has
     * to run on the main thread, as it does from onPostExecute.
     */
    public static void showHelpDialog(StickerPackDetailsActivity3 activity) {
        if (AppPreferences.getBoolean("show_stickers_details_help", true) && !activity.isFinishing()) {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
            dialogBuilder.setView(R.layout.add_sticker_details_help_dialog);
            AlertDialog dialog = dialogBuilder.create();
            dialog.setCancelable(true);
            dialog.show();
            new Handler().postDelayed(new DialogDismissRunnable(activity, dialog), 3000L);
            AppPreferences.putBoolean("show_stickers_details_help", false);
        }
    }

    /**
     * Adds a Sticker with id "tele" when "show_tele" is set; here the preference defaults to
     * false. A list already holding 30 items instead has its last sticker's id changed to "tele",
     * so the count stays at 30. With 12 stickers the placeholder becomes item 13; with 30, the
     * 30th sticker becomes the placeholder. selectItem gives any "tele" item no preview.
     */
    public static void addTelegramItem(StickerPackDetailsActivity3 activity) {
        if (AppPreferences.getBoolean("show_tele", false)){
            Sticker telegram = new Sticker();
            telegram.id = "tele";
            if (activity.stickers.size() == 30) {
                ((Sticker) activity.stickers.get(activity.stickers.size() - 1)).id = "tele";
            } else {
                activity.stickers.add(telegram);
            }
        }
    }

    /**
     * The last step of adding a pack, reached from a finished download or straight from
     * addToWhatsClick when the pack is already on disk. For isTele packs, with "show_tele"
     * defaulting to true here, it adds the extra sticker file through PackManager. It then lets
     * InterstitialAdManager check its interval, does the enabling in onAdClosed, and records the
     * pack's first use in Firestore once per install.
     */
    public final void onPackReady() {
        try {
            if (AppPreferences.getBoolean("show_tele", true)){
                if (pack.isTele){
                    PackManager packManager = PackManager.INSTANCE;
                    // PackManager is a shared singleton; it receives the application context
                    // rather than the activity, and only when none was set before.
                    if (packManager.context == null){
                        packManager.context = this.getApplicationContext();
                    }
                    // Matches addTelegramItem: a full 30-sticker pack copies tele.webp over the
                    // file named after the last sticker's file_id, so a last file_id of 29 targets
                    // 29.webp. Smaller packs call addTelegramSticker with the current count as a
                    // string, such as "12".
                    if (pack.stickers.size() == 30) {
                        packManager.copyAsset(pack.identifier, "tele.webp", pack.stickers.get(pack.stickers.size() - 1).file_id  + ".webp");
                    }else {
                        packManager.addTelegramSticker(pack.name, pack.identifier, String.valueOf(pack.stickers.size()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Hiding progress, unlocking the buttons and enabling the pack all happen inside
		// onAdClosed rather than straight after this call.
		InterstitialAdManager.getInstance().checkInterval(new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
				try {
                    hideProgress();
                }catch (Exception ex) {
                    ex.printStackTrace();
				}
            enableButtons();
			enableStickerPack(pack.identifier, pack.name);
            }
		});
		try {
		// Uses the same once-per-install pattern as trackStickerUse, keyed by "user_" plus the
		// pack id and written to pack_v2_use or pack_use.
		if (!AppPreferences.getBoolean("user_"+pack.identifier, false)) {
			DocumentReference iRef = FirebaseFirestore.getInstance().collection(pack.isAnimatedPack ? "pack_v2_use" : "pack_use").document();
			HashMap<String, Object> docData = new HashMap<>();
			docData.put("id", pack.identifier);
			iRef.set(docData);
			AppPreferences.putBoolean("user_" + pack.identifier, true);
		} 
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
    /**
     * Unlocks the buttons and closes the download dialog, each only while the activity is neither
     * destroyed nor finishing, so callbacks that arrive after the screen closes touch no views or
     * dialogs.
     */
    public void hideProgress(){
        try {
            if (!StickerPackDetailsActivity3.this.isDestroyed() && !StickerPackDetailsActivity3.this.isFinishing()) {
                enableButtons();
            }
            if (!StickerPackDetailsActivity3.this.isDestroyed() && !StickerPackDetailsActivity3.this.isFinishing()) {
                if (progressDialog3 != null && progressDialog3.isShowing()) {
                    progressDialog3.dismiss();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * Starts the pack download from pack.packUrl with addToWhatsApp set to true, so a successful
	 * extraction ends in onPackReady. A failure thrown while starting unlocks the buttons and
	 * hides the progress dialog; failures during the download are handled in downloadPack's
	 * listener.
	 */
	public final void startPackDownload() {
		try {
			FirebaseCrashlytics.getInstance().log("Download Pack");
			downloadPack(pack.packUrl, pack.identifier, true);
		} catch (Exception e) {
            enableButtons();
			hideProgress();

            e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

    /**
     * Locks the pack actions while a load or download runs: it removes the download button from
     * the layout and disables the add and share buttons. It also cancels running animations on the
     * header views, which onCreate assigns before its own call here.
     */
    public final void disableButtons() {
        try {
            findViewById(R.id.download_btn).setVisibility(View.GONE);
            findViewById(R.id.add_to_whatsapp_button2).setEnabled(false);
            findViewById(R.id.add_to_whatsapp_button2).setClickable(false);
            findViewById(R.id.add_to_signal_button).setEnabled(false);
            findViewById(R.id.add_to_signal_button).setClickable(false);
            findViewById(R.id.share_button).setEnabled(false);
            findViewById(R.id.share_button).setClickable(false);
            if (trayImage != null) {
                trayImage.animate().cancel();
            }
            if (author != null) {
                author.animate().cancel();
            }
            if (packSize != null) {
                packSize.animate().cancel();
            }
            if (totalStickers != null) {
                totalStickers.animate().cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Swaps the progress panel for the grid; it is also used after a failed query so the spinner
     * does not stay up.
     */
    public final void showStickerList() {
        try {
            stickerList.setVisibility(View.VISIBLE);
            findViewById(R.id.progress_panel).setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes add_to_signal_button and re-anchors the end of add_to_whatsapp_button2 to the end of
     * share_button with no end margin, so that button takes over the freed width. The constraints
     * are cloned from the current layout, changed and applied back, and then a layout pass is
     * requested.
     */
    public final void hideSignalButton() {
        findViewById(R.id.add_to_signal_button).setVisibility(View.GONE);
        ConstraintLayout constraintLayout = findViewById(R.id.details_constraint);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(findViewById(R.id.add_to_whatsapp_button2).getId(), ConstraintSet.END, findViewById(R.id.share_button).getId(), ConstraintSet.END);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.add_to_whatsapp_button2).getLayoutParams();
        layoutParams.setMarginEnd(0);
        findViewById(R.id.add_to_whatsapp_button2).setLayoutParams(layoutParams);


        constraintSet.applyTo(constraintLayout);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
    }

    /**
     * Shares a link to the pack through the system chooser. A cached dynamicLinkUrl is used at
     * once. Otherwise a short dynamic link is built for the pack id under the app's host, with the
     * pack name, a preview image and the slogan as social tags, and ShareCollectionListener2
     * receives the result. onShareClicked runs before either path, and exceptions from the hooks
     * are printed so sharing still goes ahead.
     */
    public final void sharePack() {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", pack.identifier);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("share", bundle);
        try {
            onShareClicked();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (pack.dynamicLinkUrl != null){
            try {
                onShareLinkAvailable();
            } catch (Exception i) {
                i.printStackTrace();
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_collection_desc) + "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n " + pack.dynamicLinkUrl);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.promo_share_title)));
        } else {
            DynamicLink.Builder dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink();
            dynamicLink.setLink(Uri.parse("https://" + getString(R.string.host) + "/i/" + pack.identifier));
            dynamicLink.setDomainUriPrefix("https://" + getString(R.string.host) + "/d");
            Bundle apn2 = new Bundle();
            apn2.putString("apn", "com.garvolor.emoji");
            // apn names the app package, and the fallback URL is that same package name parsed as
            // a Uri.
            apn2.putParcelable("afl", Uri.parse("com.garvolor.emoji"));
            dynamicLink.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(apn2.getString("apn")).setFallbackUrl((Uri) apn2.getParcelable("afl")).build());
            Bundle st = new Bundle();
            st.putString("st", pack.name);
            // The preview image starts as the "social_img" preference value and is replaced by the
            // most downloaded sticker's imageUri when the pack has stickers.
            String si = AppPreferences.getString("social_img", "https://firebasestorage.googleapis.com/v0/b/sticker-app.example/o/social_img%2Fdefault.png?alt=media&token=YOUR_STORAGE_TOKEN");
            try {
                // Use the most downloaded sticker as the preview image
                Sticker trending_sticker = pack.stickers.get(0);
                    // The strict comparison keeps the earliest of equal counts, so downloads of 5,
                    // 9 and 9 pick the second sticker. An empty list throws on get(0), and the
                    // preference image stays.
                    for (Sticker newSticker : pack.stickers) {
                        if (newSticker.downloads > trending_sticker.downloads){
                            trending_sticker = newSticker;
                        }
                    }
                si = trending_sticker.imageUri;
            } catch (Exception e) {
                e.printStackTrace();
            }
            st.putParcelable("si", Uri.parse(si));
            st.putString("sd", getString(R.string.slogan));
            dynamicLink.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(st.getString("st")).setImageUrl((Uri) st.getParcelable("si")).setDescription(st.getString("sd")).build());
            // A listener registered with an activity is removed when that activity stops, so a
            // link that completes after the screen is gone does not reach
            // ShareCollectionListener2.
            dynamicLink.buildShortDynamicLink().addOnCompleteListener(this, new ShareCollectionListener2(this));
        }
    }

    /** Hooks for subclasses around sharing the pack; nothing to do here. */
    public void onShareClicked() {
    }

    /**
     * A second hook that runs only when a cached dynamicLinkUrl is about to be shared; it is empty
     * here.
     */
    public void onShareLinkAvailable() {
    }

    /**
     * Queries every sticker of this pack, from Stickers_v3 for animated packs or Stickers2
     * otherwise, ordered by file_id ascending, with both listeners on the main thread. A complete
     * listener also runs for failed tasks, so StickersLoadListener2 sees a failure alongside the
     * failure listener below.
     */
    public final void loadStickers() {
        String packId = pack.identifier;
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(pack.isAnimatedPack ? "Stickers_v3" : "Stickers2")
                .whereEqualTo("pack", pack.identifier).orderBy("file_id", Query.Direction.ASCENDING).get();
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new StickersLoadListener2(this));
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD,  new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                showStickerList();
                disableButtons();
                findViewById(R.id.try_again_btn).setVisibility(View.VISIBLE);
                exception.printStackTrace();
            }
        });
    }

    /**
     * Downloads the pack archive at packUrl into a cache temp file. On completion it extracts the
     * archive into the pack directory and rebuilds contents.json from the stickers loaded from
     * Firestore, then calls onPackReady or only hides progress, as addToWhatsApp says. On an error
     * it may restart from the pack_root preference when packUrl contains the download host;
     * otherwise it shows a network alert and logs the error. The parameters are final because the
     * anonymous listener captures them.
     */
    public final void downloadPack(final String packUrl, final String packId, final boolean addToWhatsApp) {
        File packDirectory = StickerFiles.createCacheTempFile(this);
        if (packDirectory == null) {
            hideProgress();
            if (StickerFiles.status == 2) {
                showAlert(R.string.alert_something_wrong, R.string.alert_permission_storage_denied1);
                return;
            } else if (StickerFiles.status == 3) {
                showAlert(R.string.alert_no_storage1, R.string.alert_no_storage2);
                return;
            }
            try {
                if (!isDestroyed() && !isFinishing()) {
                    Toast.makeText(this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        DownloadRequestBuilder iRef = new DownloadRequestBuilder(packUrl, packDirectory.getParent(), packDirectory.getName());
        DownloadRequest dd = iRef.build();
        // Start, pause, cancel and progress events each go to their own listener object; only the
        // cancel and progress listeners take the activity.
        dd.setOnStartOrResumeListener(StickerPackDetailsNoOpCallback.INSTANCE);
        dd.setOnPauseListener(LegacyPackDetailsPauseHook.INSTANCE);
        dd.setOnCancelListener(new StickerDetailsCallback(this));
        dd.setOnProgressListener(new StickerPackDownloadListener(this));
        downloadRequestId = dd.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                try {
                    if (downloadProgressText != null) {
                        downloadProgressText.setText(getString(R.string.progress_extracting));
                    }
                    File packDir = null;
                    try {
                        // A SecurityException leaves packDir null, which then follows the same
                        // status-based error path as a missing directory.
                        packDir = StickerFiles.getStickerPackDir(StickerPackDetailsActivity3.this, packId);
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    }
                    if (packDir == null) {
                        hideProgress();
                        if (StickerFiles.status == 2) {
                            showAlert(R.string.alert_something_wrong, R.string.alert_permission_storage_denied1);
                        } else if (StickerFiles.status == 3) {
                            showAlert(R.string.alert_no_storage1, R.string.alert_no_storage2);
                        } else {
                            try {
                                if (!isDestroyed() && !isFinishing()) {
                                    Toast.makeText(StickerPackDetailsActivity3.this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    // Clear out the old pack files before extracting
                    try {
                        // Only the directory's direct entries are deleted, and any failure is
                        // printed so extraction still goes ahead.
                        if (packDir.exists() && packDir.listFiles().length > 0) {
                            for (File deleteFile : packDir.listFiles()) {
                                deleteFile.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The archive stays in packDirectory, the cache temp file, and is extracted
                    // into packDir. packDownloaded is set only after extractAll returns, so a
                    // throw here leaves the flag false and reaches the outer catch, which unlocks
                    // the buttons.
                    new PackDecoder(packDirectory.getAbsolutePath(), packDir.getAbsolutePath()).extractAll();
                    packDownloaded = true;
                    // If the user leaves during extraction, only the dialog is closed; the files
                    // stay on disk and packDownloaded stays true.
                    if (StickerPackDetailsActivity3.this.isFinishing()) {
                        hideProgress();
                        return;
                    }
                    StickerPack currentPack = null;
                    try {
                        // The pack is read back from the extracted files; a failure here leaves
                        // currentPack null and leads to the failure toast below.
                        currentPack = StickerFileUtils.loadStickerPack(StickerPackDetailsActivity3.this, pack.identifier);
                    } catch (Exception ignored) {
                    }
                    if (currentPack != null) {
                        if (pack.stickers != null && pack.stickers.size() > 0) {
                            // The freshly read pack takes the sticker list loaded from Firestore,
                            // so updateContents rebuilds contents.json from that list before the
                            // pack is added.
                            currentPack.setStickers(pack.getStickers());
                            updateContents(StickerPackDetailsActivity3.this, currentPack);
                            if (addToWhatsApp) {
                                onPackReady();
                            } else {
                                hideProgress();
                            }
                        }
                    } else {
                        hideProgress();
                        Toast.makeText(StickerPackDetailsActivity3.this, R.string.toast_upload_sticker_failed, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    enableButtons();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Error result) {
                try {
                    // Retry once from the fallback pack root
                    if (packUrl.contains(getString(R.string.download_host)) && !AppPreferences.getString("pack_root", "0").equals("0")) {
                        // The retry URL is the pack_root value followed directly by packId and
                        // "/pack.zip"; for example, a root ending in a slash and packId p_1 give
                        // the root plus "p_1/pack.zip".
                        downloadPack(AppPreferences.getString("pack_root", "0") + packId +"/pack.zip", packId, addToWhatsApp);
                    } else {
                        // The progress dialog is closed and a network alert shown; the error
                        // details below go only to the logs.
                        hideProgress();
                        try {
                            showAlert(R.string.alert_something_wrong, R.string.alert_network_error);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // isServerError() and isConnectionError() select server versus connection
                        // errors; a server error is logged both as an event and as an exception.
                        if (result.isServerError()) {
                            StickerHelper.logWithDetail("Server Error", result.getServerErrorMessage());
                        }
                        if (result.isConnectionError()) {
                            StickerHelper.logBreadcrumb("Connection Error");
                            try {
                                Exception ee = (Exception) result.getConnectionException();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            StickerHelper.recordException(result.getConnectionException());
                        } else if (result.isServerError()) {
                            StickerHelper.logAndRecord(result.getServerErrorMessage(), new Exception(result.getServerErrorMessage()));
                        }
                    }
                }catch(Exception e){
                    try{
                        hideProgress();
                        enableButtons();
                    } catch(Exception i){
                        i.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows an alert with only an OK button, with res1 as the title and res2 as the message, and
     * does nothing once the activity is destroyed or finishing.
     */
    public final void showAlert(int res1, int res2) {
        if (isDestroyed()) {
            return;
        }
        if (!isFinishing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setMessage(res2);
            builder.setTitle(res1);
            builder.setPositiveButton(this.getString(R.string.ok), null);
            builder.create().show();
        }
    }

    /**
     * The reverse of disableButtons, except that the header animations are not restarted.
     */
    public final void enableButtons() {
        try {
            findViewById(R.id.download_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.add_to_whatsapp_button2).setEnabled(true);
            findViewById(R.id.add_to_whatsapp_button2).setClickable(true);
            findViewById(R.id.add_to_signal_button).setEnabled(true);
            findViewById(R.id.add_to_signal_button).setClickable(true);
            findViewById(R.id.share_button).setEnabled(true);
            findViewById(R.id.share_button).setClickable(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void selectItem(int adapter_pos, int copyOtherStickerUrl) {
        if (adapter_pos == -1) {
            return;
        }
        if (stickers.get(adapter_pos) instanceof Sticker) {
            Sticker sticker = (Sticker) stickers.get(adapter_pos);
            if (sticker.id.equals("tele")){
                // The Telegram placeholder has no preview
            }else {
                try {
                    if (stickerDialog != null) {
                        stickerDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (sticker.emojis != null) {
                    for (String emoji : sticker.emojis) {
                    }
                }
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(sticker.isAnimated ? R.layout.dialog_animated_sticker_preview : R.layout.dialog_sticker_preview, null);
                stickerInfo = dialogView.findViewById(R.id.sticker_info);
                stickerFrame = dialogView.findViewById(R.id.sticker_frame);
                stickerViews = dialogView.findViewById(R.id.sticker_views);
                stickerOptions = dialogView.findViewById(R.id.sticker_options);
                // The options row is shown only for packs whose identifier starts with "p_".
                stickerOptions.setVisibility(pack.identifier.startsWith("p_") ? View.VISIBLE : View.GONE);
                dialogView.findViewById(R.id.add_to_whatsapp_button3).setSelected(true);
                dialogView.findViewById(R.id.edit_button).setSelected(true);
                dialogView.findViewById(R.id.share_button2).setSelected(true);
                dialogView.findViewById(R.id.save_button).setSelected(true);
                dialogView.findViewById(R.id.add_to_whatsapp_button3).setOnClickListener(new AddStickerClickListener2(this, sticker));
                if (dialogView.findViewById(R.id.edit_button) != null) {
                    dialogView.findViewById(R.id.edit_button).setOnClickListener(new StickerEditClickListener(this, sticker));
                }
                dialogView.findViewById(R.id.share_button2).setOnClickListener(new StickerShareClickListener2(this, sticker));
                dialogView.findViewById(R.id.save_button).setOnClickListener(new StickerShareAdClickListener(this, sticker));
                dialogBuilder.setView(dialogView);
                stickerDialog = dialogBuilder.create();
				// The preview loads from the local asset URI for the sticker's pack and file name,
				// not from imageUri.
				Uri sticker_uri = StickerFileUtils.getStickerAssetUri(sticker.getPack(), sticker.imageFileName);
                try {
                    final int preview_size = getResources().getDimensionPixelSize(R.dimen.sticker_options_preview_size);
                    // Preview is capped at 512px
                    Glide.with(getApplicationContext()).load(sticker_uri).override(preview_size > 512 ? 512 : preview_size).centerCrop().apply(imageOptions).into(stickerFrame);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                stickerInfo.setSelected(true);
                stickerInfo.setText(sticker.getPackName());
                long sticker_views = sticker.downloads;
                // Counts appear only for static stickers with a positive count. 2,500,000 shows
                // 2.5 with count_share_m, and 1,500 shows 1.5 with count_share_k. Exactly 1,000
                // falls through to count_share, because both checks are strict.
                if (sticker_views > 0 && !sticker.isAnimated) {
                    if (sticker_views > 1000000) {
                        stickerViews.setText(getString(R.string.count_share_m, sticker_views / 1000000f) + " " +  getString(R.string.count_view));
                    } else if (sticker_views > 1000) {
                        stickerViews.setText(getString(R.string.count_share_k, sticker_views / 1000f) + " " +  getString(R.string.count_view));
                    } else {
                        stickerViews.setText(getString(R.string.count_share, sticker.downloads) + " " +  getString(R.string.count_view));
                    }
                } else {
                    stickerViews.setVisibility(View.GONE);
                }
                // show can throw when the window is gone; the exception is printed.
                try {
                    stickerDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
	}

    @Override
    public void updateItem(int adapter_pos, int copyOtherStickerUrl, String img_file) {
    }

    /**
     * Hides the grid while keeping its space, and shows the progress panel with an empty,
     * invisible progress text. progressText4 must be assigned first, as onCreate does just before
     * calling this.
     */
    public final void showLoading() {
        stickerList.setVisibility(View.INVISIBLE);
        findViewById(R.id.progress_panel).setVisibility(View.VISIBLE);
        progressText4.setVisibility(View.INVISIBLE);
        progressText4.setText("");
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user cannot close it mid-download. It is
     * stored in progressDialog3 for hideProgress, and its progress_text is kept in
     * downloadProgressText for later updates such as the extracting message. The dialog is created
     * even when the activity is closing, but is shown only while the activity is alive.
     */
    public void showDownloadProgress() {
        try {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            View dialogView;
            LayoutInflater inflater = getLayoutInflater();
            dialogView = inflater.inflate(R.layout.dialog_download_pack_progress, null);
            downloadProgressText = dialogView.findViewById(R.id.progress_text);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            downloadProgressText.setVisibility(View.VISIBLE);
            progressDialog3 = dialogBuilder.create();
            if (StickerPackDetailsActivity3.this.isDestroyed() || StickerPackDetailsActivity3.this.isFinishing()) {
                return;
            }
            progressDialog3.show();
            if (downloadProgressText != null) {
                downloadProgressText.setText(this.getString(R.string.progress_downloading_stickers));
            }
        } catch(Exception ignored) {
            ignored.printStackTrace();
        }
    }
	
	/**
	 * Logs a PACK_ADD_TO_SIGNAL analytics event with the pack id and name, unlocks the buttons,
	 * and opens the URL built from signal_url2 with the pack's signal id and key, limited to the
	 * org.thoughtcrime.securesms package. When that app is missing, ActivityNotFoundException is
	 * caught and nothing opens.
	 */
	public void addToSignalClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", pack.identifier);
        bundle.putString("item_name", pack.name);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("PACK_ADD_TO_SIGNAL", bundle);
        InterstitialAdManager.getInstance();
        enableButtons();
        String signalPackId = pack.signalPackId;
        String signalPackKey = pack.signalPackKey;
        try {
            Uri uri = Uri.parse(getString(R.string.signal_url2, signalPackId, signalPackKey));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("org.thoughtcrime.securesms");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * The first tap downloads and extracts the pack, ending in onPackReady; once packDownloaded is
	 * true, taps go straight to onPackReady. The buttons are locked first in both cases and are
	 * unlocked again by hideProgress or the ad callback.
	 */
	public void addToWhatsClick(View v) {
        disableButtons();

		if(!packDownloaded){
            showDownloadProgress();
			startPackDownload();
		} else {
			onPackReady();
		}
	}
	
	@Override
	public void onBackPressed() {
	    try {
            PRDownloader.cancelAll();
			if(stickerDialog != null && stickerDialog.isShowing()) {
				stickerDialog.dismiss();
			}
			if(progressDialog3 != null && progressDialog3.isShowing()) {
				progressDialog3.dismiss();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		if (getIntent().hasExtra(getPackageName() + "myself")) {
			Intent intent = new Intent(this, StickerPackListPagerActivity3.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			finish();

			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}else {
			try {
                super.onBackPressed();
                StickerPackUtil.playBackTransition(this);
			} catch (Exception d){
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				d.printStackTrace();
			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        setContentView(R.layout.activity_sticker_pack_details);
        boolean showAds = AppPreferences.getBoolean("show_ads", true);
        if(!showAds){
            findViewById(R.id.ads_container).setVisibility(View.GONE);
        } else {
                adView = new AdView(this);
                adView.setAdUnitId(getString(R.string.admob_id));
                AdRequest adRequest = new AdRequest.Builder().build();
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Banner width in dp is the pixel width divided by density, truncated: 1080 px at
                // density 2.75 gives 392.
                int adWidth = (int) (widthPixels / density);

                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


                adView.setAdSize(adSize);


                RelativeLayout adsContainer = findViewById(R.id.ads_container);
                adsContainer.addView(adView);
                adView.setAdListener(new AdLoadCallback(this));
            try {
                adView.loadAd(adRequest);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        StickerPack currentStickerPack = getIntent().getParcelableExtra("sticker_pack");
        pack = currentStickerPack;
        if (currentStickerPack == null) {
            onBackPressed();
            return;
        }
        try {
            StickerHelper.logWithDetail("isPackDownloaded", pack.identifier);
            // The pack counts as downloaded only when its contents load from storage and the
            // stickerpacks/<identifier> folder exists under the app's files directory; any
            // exception counts as not downloaded.
            if (StickerFileUtils.loadStickerPack(this, pack.identifier) != null) {
                File packDir = new File(getFilesDir(), "stickerpacks/" + pack.identifier);
                packDownloaded = packDir.exists();
            } else {
                packDownloaded = false;
            }
        } catch (Exception e) {
        	e.printStackTrace();
            packDownloaded = false;
        }
        progressText4 = findViewById(R.id.progress_text);
        try {
            StickerHelper.broadcastSetupComplete(this);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        LightsLoader progress = findViewById(R.id.dotsProgressIndicatorView2);
        if (findViewById(R.id.add_to_signal_button) != null) {
            try {
                // add_to_signal_button is hidden when org.thoughtcrime.securesms is not installed
                // or when the pack's signalPackId is empty.
                if (!AppPreferences.isAppInstalled("org.thoughtcrime.securesms", getApplicationContext())) {
                    hideSignalButton();
                }
                if (pack.signalPackId.isEmpty()) {
                    hideSignalButton();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        TextView packName = findViewById(R.id.pack_name);
        author = findViewById(R.id.author);
        packSize = findViewById(R.id.pack_size);
        totalStickers = findViewById(R.id.total_stickers);
        boolean show_up = getIntent().getBooleanExtra("show_up_button", false);
        if (author != null) {
            author.setText(pack.publisher);
        }
        if (totalStickers != null) {
            totalStickers.setText(getString(R.string.count_stickers, pack.stickersCount));
        }
        if (packSize != null) {
            // The size line shows downloadSize divided by 1024, so 204800 gives 200.
            packSize.setText(getString(R.string.pack_size, pack.downloadSize/1024));
        }
        packName.setSelected(true);
        packName.setText(pack.name);
        // The name is filled in but kept hidden; tapping it, the tray image or back_btn all go
        // back.
        packName.setVisibility(View.GONE);
        trayImage = findViewById(R.id.tray_image);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view_) {
                onBackPressed();
            }
        });
        trayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        packName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // help_btn fetches this pack's document from the Packs collection and hands the result to
        // TelePackListener on the main thread.
        findViewById(R.id.help_btn).setOnClickListener((value) -> {
            Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("Packs").document(pack.identifier).get();
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TelePackListener(StickerPackDetailsActivity3.this));
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(show_up);
        }
        // The number of columns comes from the details_row_icons integer resource, and
        // StickerSpanSizeLookup3 receives the same count to size each row's span.
        int sticker_size = getResources().getInteger(R.integer.details_row_icons);
        layoutManager = new GridLayoutManager(this, sticker_size);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new StickerSpanSizeLookup3(this, sticker_size));
        stickerList.addOnScrollListener(scrollListener);
        divider = findViewById(R.id.divider);
        findViewById(R.id.share_btn2).setOnClickListener(new StickerPackClickListener2(this));
        findViewById(R.id.download_btn).setOnClickListener(new ReloadPackClickListener(this));
        // The adapter gets the same list object that StickerLoadTask later rebuilds, and it is
        // attached to the grid only when that task finishes.
        stickerAdapter = new StickerListAdapter();
        stickerAdapter.items = stickers;
        // Lock the screen until the stickers arrive; onPostExecute of StickerLoadTask reveals the
        // list and unlocks the buttons.
        showLoading();
        disableButtons();
        loadStickers();
    }
	
    @Override
    public void onPause() {
        super.onPause();
        // Cancel a pack download that is still in progress
        if (downloadRequestId != NONE) {
            int status = PRDownloader.getStatus(downloadRequestId).ordinal();
            if (status == 1 || status == 2) {
                PRDownloader.cancel(downloadRequestId);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        intent.putStringArrayListExtra("APP_STACK", new ArrayList<>());
        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    public void sharePackClick(View v) {
        sharePack();
    }

    /**
     * Opens a bottom sheet whose panel_btn asks for confirmation before ReportPackClickListener2
     * reports the pack. The button becomes unclickable on the first tap so repeated taps do not
     * stack confirmation dialogs, and the sheet is dismissed once the confirmation is up.
     */
    public void showPackOptions(View v) {
        if (pack == null) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_r1, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, 0);
        dialog.setContentView(dialogView);
        dialog.show();
        dialogView.findViewById(R.id.panel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setClickable(false);
                    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(StickerPackDetailsActivity3.this);
                    alertDialog.setMessage(R.string.alert_report);
                    alertDialog.setTitle(R.string.btn_report);
                    alertDialog.setPositiveButton(getString(R.string.btn_report), new ReportPackClickListener2(StickerPackDetailsActivity3.this));
                    alertDialog.setNegativeButton(getString(R.string.cancel), new NoOpDialogClickListener(StickerPackDetailsActivity3.this));
                    alertDialog.create().show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides the retry button and repeats the loading steps from onCreate: spinner, locked buttons,
     * then a fresh Firestore query.
     */
    public void tryAgain(View v) {
        findViewById(R.id.try_again_btn).setVisibility(View.INVISIBLE);
        showLoading();
        disableButtons();
        loadStickers();
    }
}
