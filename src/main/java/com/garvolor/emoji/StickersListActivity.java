/*
 * Pages stickers from Firestore into a grid and acts on taps. onCreate resets the stored last_id
 * cursor to "0", builds the grid, the ad banner and pull-to-refresh, then loads the first page.
 * loadStickers picks the emoji query or the feed query based on searchEmoji and the cursor, and
 * the listener classes it creates are handed this activity to receive the results. items is the
 * one list the adapter reads. Edit, share and save downloads go through PRDownloader with a
 * progress dialog, and the request id is kept in downloadRequestId.
 */
package com.garvolor.emoji;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.downloader.PRDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.garvolor.emoji.models.MoreModel;

import app.sticker.AddToWhatsAppCallback;
import app.sticker.AppPreferences;
import app.sticker.BaseStickerActivity;
import app.sticker.InterstitialAdManager;
import app.sticker.ListItem;
import app.sticker.PackSelectionListener;
import app.sticker.ShareStickerAction;
import app.sticker.StickerDownloadProgressListener;
import app.sticker.StickerEditorOpener;
import app.sticker.StickerImageSaver;
import app.sticker.StickerListAdapter;
import app.sticker.StickerListRunnable;
import app.sticker.StickerSpanSizeLookup;
import app.sticker.StickersDownloadListener;
import app.sticker.StickersFeedSuccessListener;
import app.sticker.StickersListAction;
import app.sticker.StickersListAdListener;
import app.sticker.StickersListPauseListener;
import app.sticker.StickersListStub;
import app.sticker.StickersLoadListener;
import app.sticker.StickersQueryListener;
import app.sticker.StickersQueryListener2;
import app.sticker.storage.StickerFiles;
import app.stickers.util.StickerPackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The stickers feed: pages of "StickersFeed_v2" newest first, each visit from the start (the
 * "last_id" cursor holds its place), or, given SEARCH_EMOJI, pages of the "Stickers2" stickers with that emoji.
 * A full page ends with a "more" row that loads the next one. A tapped sticker opens a dialog to
 * add it to one of the user's packs, edit, share or save it.
 */
public class StickersListActivity extends BaseStickerActivity implements PackSelectionListener {
    public static final int NONE = 0;
    public static final int CLASS_INIT = 0;
    public AdView adView;
    public RecyclerView recyclerView;
    public StickerListAdapter adapter;
    /** The adapter's rows; the feed loader calls them packList, the search loader stickers. */
    public final List<ListItem> items = new ArrayList<>(), packList = items, stickers = items;
    /**
     * Cleared together with the rows on refresh.
     */
    public final Set<String> seenIds = new HashSet<>();
    /**
     * Limit passed to both first-page queries: 24 documents per page.
     */
    public int pageSize = 24;
    public View loadingView, progressView;
    public View emptyView;
    public TextView downloadProgressText;
    public SwipeRefreshLayout swipeRefresh;
    public AlertDialog stickerDialog;
    public int downloadRequestId;
    /**
     * Emoji from SEARCH_EMOJI. Null selects feed mode everywhere it is checked.
     */
    public String searchEmoji;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        setContentView(R.layout.activity_stickers_list);
        searchEmoji = getIntent().getStringExtra("SEARCH_EMOJI");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(searchEmoji != null ? searchEmoji : getString(R.string.menu_stickers));

        int spanCount = getResources().getInteger(R.integer.stickers_row_icons);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new StickerSpanSizeLookup(this, spanCount));
        recyclerView = findViewById(R.id.stickers_list);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StickerListAdapter();
        adapter.items = items;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        // Two names for one view; hideLoading hides it through loadingView.
        loadingView = progressView = findViewById(R.id.loading_item);
        emptyView = findViewById(R.id.empty_view);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // A swipe down runs refresh, which resets the cursor and clears the rows before loading.
        swipeRefresh.setOnRefreshListener(this::refresh);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_id));
        // The banner width in dp is the screen width in pixels divided by density, cast down to
        // int; for example, 1080 px at density 3.0 gives 360 dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density)));
        ((FrameLayout) findViewById(R.id.ads_container)).addView(adView);
        adView.setAdListener(new StickersListAdListener(this));
        // Posted to the view's queue, so the runnable with the built request runs on the main
        // thread after onCreate returns.
        adView.post(new StickerListRunnable(this, new AdRequest.Builder().build()));

        // Written before loadStickers below, which reads it and so takes the first-page branch.
        AppPreferences.putString("last_id", "0");
        loadStickers();
    }

    /**
     * Next page: of the emoji search, or of the feed after the stored cursor (from the start when
     * it is "0").
     */
    public void loadStickers() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // A search ignores the stored cursor and asks only for the first 24 matches, newest
        // last_update first.
        if (searchEmoji != null) {
            db.collection("Stickers2").whereArrayContains("emojis", searchEmoji)
                    .orderBy("last_update", Query.Direction.DESCENDING).limit(pageSize).get()
                    .addOnCompleteListener(new StickersQueryListener(this, searchEmoji));
            return;
        }
        String lastId = AppPreferences.getString("last_id", "0");
        // "0" is the no-cursor value and queries the first page directly. Any other value first
        // fetches that document, and its listener continues from there.
        if (lastId.equals("0")) {
            db.collection("StickersFeed_v2").orderBy("last_update", Query.Direction.DESCENDING).limit(pageSize).get()
                    .addOnCompleteListener(new StickersLoadListener(this));
        } else {
            db.collection("StickersFeed_v2").document(lastId).get()
                    .addOnSuccessListener(new StickersFeedSuccessListener(this, db, lastId));
        }
    }

    /**
     * The emoji search page after the last sticker shown; with none shown yet the search has no
     * results.
     */
    public void loadMoreStickers(String emoji) {
        Sticker last = null;
        // Walks the whole list and keeps the last Sticker, skipping the "more" row and any other
        // row type.
        for (ListItem item : items) {
            if (item instanceof Sticker) last = (Sticker) item;
        }
        // With no sticker shown there is no cursor document, so the empty state is refreshed
        // instead of querying.
        if (last == null) {
            refreshEmptyState();
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Fetches the last shown sticker's document by id. Its listener gets db and the emoji so
        // it can run the next page after that document.
        db.collection("Stickers2").document(last.id).get()
                .addOnSuccessListener(new StickersQueryListener2(this, db, emoji));
    }

    /**
     * Pull to refresh: the feed starts again from its newest sticker.
     */
    public void refresh() {
        AppPreferences.putString("last_id", "0");
        // The cursor, seen ids and rows are all reset before loadStickers, which then takes the
        // "0" branch.
        seenIds.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        loadStickers();
    }

    public void onStickersLoaded() {
        // Stops the swipe spinner and hides the loading row. Both calls do nothing visible when
        // already stopped or hidden.
        swipeRefresh.setRefreshing(false);
        hideLoading();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state while no row is shown; posted, as the loaders call it before they add
     * their page.
     */
    public void refreshEmptyState() {
        // The check happens when the posted task runs, so it reads items as they are then, not
        // now.
        emptyView.post(() -> emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE));
    }

    public void showAlertDialog(int title, int message) {
        // Skipped once the activity is finishing or destroyed, since showing a dialog then could
        // throw.
        if (!isDestroyed() && !isFinishing()) {
            new MaterialAlertDialogBuilder(this).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void showDownloadProgress() {
        View view = getLayoutInflater().inflate(R.layout.dialog_download_pack_progress, null);
        // Both fields get the new dialog's text view; each call replaces them.
        progressText = downloadProgressText = view.findViewById(R.id.progress_text);
        // Not cancelable, so it stays until dismissProgressDialog. Each call makes a new dialog
        // and overwrites progressDialog.
        progressDialog = new MaterialAlertDialogBuilder(this).setView(view).setCancelable(false).create();
        progressDialog.show();
    }

    public void hideDownloadProgress() {
        dismissProgressDialog();
    }

    /**
     * Downloads the sticker into the album ("<app_dir>/share" or "/save"); the saver then shares
     * it or confirms the save.
     */
    public static void shareSticker(StickersListActivity activity, String url, boolean share) {
        activity.showDownloadProgress();
        File dir = StickerFiles.getAlbumDirectory(activity, activity.getString(R.string.app_dir) + (share ? "/share" : "/save"));
        // A random UUID name, so repeated downloads of one sticker do not overwrite each other.
        File file = new File(dir, UUID.randomUUID().toString() + ".png");
        // The id returned by start is stored in downloadRequestId. The saver gets the file and the
        // share flag.
        activity.downloadRequestId = PRDownloader.download(url, file.getParent(), file.getName()).build()
                .setOnStartOrResumeListener(StickersListStub.INSTANCE)
                .setOnPauseListener(StickersListPauseListener.INSTANCE)
                .setOnCancelListener(StickersListAction.INSTANCE)
                .setOnProgressListener(new StickersDownloadListener(activity))
                .start(new StickerImageSaver(activity, file, share));
    }

    /**
     * Downloads the sticker into a cache file, which the opener hands to the editor.
     */
    public void editSticker(Sticker sticker) {
        // A temp file in the cache. The editor opener receives it once the download completes.
        File file = StickerFiles.createCacheTempFile(getApplicationContext());
        // No cache file could be made, so an alert is shown instead of the download and no
        // progress dialog opens.
        if (file == null) {
            showAlertDialog(R.string.alert_something_wrong, R.string.alert_no_storage2);
            return;
        }
        showDownloadProgress();
        downloadRequestId = PRDownloader.download(sticker.imageUri, file.getParent(), file.getName()).build()
                .setOnStartOrResumeListener(StickersListStub.INSTANCE)
                .setOnPauseListener(StickersListPauseListener.INSTANCE)
                .setOnCancelListener(StickersListAction.INSTANCE)
                .setOnProgressListener(new StickerDownloadProgressListener(this))
                .start(new StickerEditorOpener(this, file));
    }

    /**
     * Builds a fresh preview dialog for each tap, with every button bound to this one sticker.
     */
    public void showStickerDialog(Sticker sticker) {
        View view = getLayoutInflater().inflate(R.layout.dialog_sticker_preview, null);
        // The options row only closes the dialog.
        view.findViewById(R.id.sticker_options).setOnClickListener(v -> stickerDialog.dismiss());
        view.findViewById(R.id.add_to_whatsapp_button3).setOnClickListener(new AddToWhatsAppClickListener(sticker));
        // Edit and save close the dialog before downloading, so only the progress dialog is on
        // screen.
        view.findViewById(R.id.edit_button).setOnClickListener(v -> {
            stickerDialog.dismiss();
            editSticker(sticker);
        });
        view.findViewById(R.id.share_button2).setOnClickListener(new StickerClickListener(sticker));
        view.findViewById(R.id.save_button).setOnClickListener(v -> {
            stickerDialog.dismiss();
            shareSticker(this, sticker.imageUri, false);
        });
        ((TextView) view.findViewById(R.id.sticker_info)).setText(sticker.getPackName());
        view.findViewById(R.id.sticker_views).setVisibility(View.GONE);
        Glide.with(this).load(sticker.imageUri).into((ImageView) view.findViewById(R.id.sticker_frame));
        // Stored in stickerDialog so the click listeners above, which run later, can dismiss it.
        stickerDialog = new MaterialAlertDialogBuilder(this).setView(view).create();
        stickerDialog.show();
    }

    /**
     * A sticker tap opens its dialog; the "more" row (action 11) is replaced by the next page.
     */
    @Override
    public void selectItem(int position, int action) {
        // NO_POSITION (-1) comes from a row that is no longer in the adapter; get(-1) would throw.
        if (position == RecyclerView.NO_POSITION) return;
        ListItem item = items.get(position);
        // Other row types are ignored.
        if (item instanceof Sticker) {
            showStickerDialog((Sticker) item);
        } else if (item instanceof MoreModel) {
            // The "more" row is removed before its page loads, so it cannot be tapped twice.
            items.remove(position);
            adapter.notifyItemRemoved(position);
            String emoji = ((MoreModel) item).emoji;
            // An empty emoji marks a feed page; any other value continues that emoji search.
            if (emoji.isEmpty()) {
                loadStickers();
            } else {
                loadMoreStickers(emoji);
            }
        }
    }

    @Override
    public void updateItem(int position, int action, String value) {
    }

    /** The dialog's share button: after the interstitial, ShareStickerAction shares the sticker. */
    public class StickerClickListener implements View.OnClickListener {
        /**
         * The outer activity, handed to the ad manager as the context that shows the interstitial.
         */
        public final StickersListActivity activity = StickersListActivity.this;
        public final Sticker sticker;

        public StickerClickListener(Sticker sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View view) {
            stickerDialog.dismiss();
            // The dialog closes first. The share happens in ShareStickerAction, which the ad
            // manager runs as its callback.
            InterstitialAdManager.getInstance().showAdWithCallback(activity, new ShareStickerAction(this, sticker));
        }
    }

    /** The dialog's add button: after the interstitial, the sticker goes to the pack picker. */
    public class AddToWhatsAppClickListener implements View.OnClickListener {
        public final StickersListActivity activity = StickersListActivity.this;
        public final Sticker sticker;

        public AddToWhatsAppClickListener(Sticker sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View view) {
            // Made unclickable before the ad so repeated taps do not start more than one add. The
            // view is handed to the callback along with the sticker.
            view.setClickable(false);
            InterstitialAdManager.getInstance().showAdWithCallback(activity, new AddToWhatsAppCallback(this, sticker, view));
        }
    }
}
