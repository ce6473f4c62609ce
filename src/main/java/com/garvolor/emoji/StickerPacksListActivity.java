/*
 * Lists the packs of one category in a RecyclerView. loadPacks clears the rows and runs
 * LoadPacksTask with fromDatabase set; the task reads up to 1000 packs for listId and sorts them
 * newest first. When that finds nothing, the activity asks Firestore for the Packs documents whose
 * list_id matches. The adapter shares the items list, so every change to it is followed by
 * notifyDataSetChanged. getLayoutId, queryPacks and queryRemotePacks are separate methods a
 * subclass can override.
 */
package com.garvolor.emoji;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import app.sticker.BaseStickerActivity2;
import app.sticker.ListItem;
import app.sticker.PackListResultListener;
import app.sticker.PackSelectionListener;
import app.sticker.PacksListFailureListener;
import app.sticker.StickerListAdapter;
import app.sticker.db.StickerDao;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The packs of one category (extras "id" and "name"), newest first, from the database; when the
 * database has none, from the "Packs" collection. SearchPacksListActivity is its twin.
 */
public class StickerPacksListActivity extends BaseStickerActivity2 implements PackSelectionListener {
    public static int spanCount = 1;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public StickerListAdapter adapter;
    /**
     * The same list object is the adapter's data. It is cleared and refilled in place, never
     * replaced.
     */
    public final List<ListItem> items = new ArrayList<>();
    public View progressView;
    public TextView progressText;
    public LoadPacksTask loadPacksTask;
    /**
     * Category id from the "id" extra. It is null when the extra is missing, and both queries then
     * use null as it is.
     */
    public String listId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.sticker_pack_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StickerListAdapter();
        adapter.items = items;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        progressView = findViewById(R.id.loading_item);
        progressText = findViewById(R.id.progress_text);
        listId = getIntent().getStringExtra("id");
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        loadPacks();
    }

    public int getLayoutId() {
        return R.layout.activity_sticker_packs_list;
    }

    public void loadPacks() {
        progressView.setVisibility(View.VISIBLE);
        // The empty-category button stays hidden while loading. onPostExecute shows it only when
        // the final list is empty.
        findViewById(R.id.tray_btn).setVisibility(View.GONE);
        items.clear();
        adapter.notifyDataSetChanged();
        loadPacksTask = new LoadPacksTask();
        // Makes the task read the database. A task without this flag only shows the packs passed
        // to execute.
        loadPacksTask.fromDatabase = true;
        loadPacksTask.execute();
    }

    public List<StickerPack> queryPacks(StickerDao dao) {
        // At most 1000 packs of this category. The task sorts them afterwards, so the DAO's order
        // does not matter.
        return dao.getStickerPacksByListId(listId, 1000);
    }

    public void queryRemotePacks() {
        // Runs only after the database returned no packs. The result listener is handed a new,
        // empty list.
        FirebaseFirestore.getInstance().collection("Packs").whereEqualTo("list_id", listId).get()
                .addOnCompleteListener(new PackListResultListener(this, new ArrayList<StickerPack>()))
                .addOnFailureListener(new PacksListFailureListener(this));
    }

    public void tryAgain(View view) {
        loadPacks();
    }

    /**
     * Action 6 is the row's add button and opens the pack ready to be added to WhatsApp; a
     * whitelisted pack (42) just opens.
     */
    @Override
    public void selectItem(int position, int action) {
        // Rows here are only ever added from StickerPack lists, so the cast holds for any
        // position.
        StickerPack pack = (StickerPack) items.get(position);
        Intent intent = new Intent(this, PackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack_id", pack.identifier);
        intent.putExtra("sticker_pack", (Parcelable) pack);
        if (action == 6) {
            intent.putExtra("EXTRA_ADD_TO_WA", true);
        }
        startActivity(intent);
    }

    @Override
    public void updateItem(int position, int action, String value) {
    }

    /**
     * Opened from a notification ("<package>myself"), back returns to the home screen.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra(getPackageName() + "myself")) {
            Intent intent = new Intent(this, StickerPackListPagerActivity3.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Newest pack first; packs without a date go last.
     */
    public static class PackComparator implements Comparator<StickerPack> {
        @Override
        public int compare(StickerPack a, StickerPack b) {
            // A null date becomes epoch 0, the earliest date. Because b is compared to a, such
            // packs sort last; for example, dates 5, null, 9 order as 9, 5, null.
            Date dateA = a.createDate == null ? new Date(0) : a.createDate;
            Date dateB = b.createDate == null ? new Date(0) : b.createDate;
            return dateB.compareTo(dateA);
        }
    }

    /**
     * Shows the packs it is given; given none, it reads them from the database first, and when
     * the database has none either, asks the remote collection, whose listener hands its packs to
     * a new task.
     */
    public class LoadPacksTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {
        public boolean fromDatabase;

        @Override
        public List<StickerPack> doInBackground(StickerPack... packs) {
            // Starts from the packs given to execute, which is empty when none were given. It is a
            // mutable copy, since database rows are added to it.
            List<StickerPack> result = new ArrayList<>(Arrays.asList(packs));
            if (fromDatabase) {
                result.addAll(queryPacks(StickerHelper.getDatabase(StickerPacksListActivity.this).getStickerDao()));
                Collections.sort(result, new PackComparator());
            }
            return result;
        }

        @Override
        public void onPostExecute(List<StickerPack> packs) {
            // An empty database result goes to the remote query instead of showing an empty list.
            // The new task, with fromDatabase false, replaces the field first. A later run of that
            // task shows whatever it is given, even nothing, and never queries again.
            if (packs.isEmpty() && fromDatabase) {
                loadPacksTask = new LoadPacksTask();
                queryRemotePacks();
                return;
            }
            progressView.setVisibility(View.GONE);
            // The tray button shows only for an empty final list: when the remote query also found
            // nothing, or when a non-database run was given nothing.
            findViewById(R.id.tray_btn).setVisibility(packs.isEmpty() ? View.VISIBLE : View.GONE);
            items.clear();
            items.addAll(packs);
            adapter.notifyDataSetChanged();
        }
    }
}
