/*
 * Imports a shared pack file and opens what it created. onCreate takes the file Uri from
 * EXTRA_STREAM for a send, or from the intent data for a view, and records the folder names under
 * files/stickerpacks. It then enqueues a one-time worker with the Uri string as PACK_URL, and
 * observes that work's state for this activity. getStickers compares the folder names against the
 * recorded ones to find the new pack.
 */
package com.garvolor.emoji;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.garvolor.emoji.wrk.ShareZipPackWorker;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.sticker.AdInitListener;
import app.sticker.WorkInfoObserver;

/**
 * Imports a pack file shared with the app (.wemojipack / .istickers, ACTION_SEND or VIEW) through
 * ShareZipPackWorker and then shows the new user pack.
 */
public class StickerPackShareActivity extends AppCompatActivity {
    /**
     * Folder names from before the import. getStickers treats any name not in it as new.
     */
    private List<String> packsBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, new AdInitListener(this));
        Uri uri = Intent.ACTION_SEND.equals(getIntent().getAction())
                ? getIntent().getParcelableExtra(Intent.EXTRA_STREAM) : getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        packsBefore = packNames();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ShareZipPackWorker.class)
                .setInputData(new Data.Builder().putString("PACK_URL", uri.toString()).build()).build();
        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        workManager.enqueue(request);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(this, new WorkInfoObserver(this));
    }

    private List<String> packNames() {
        String[] names = new File(getFilesDir(), "stickerpacks").list();
        // list() returns null when the folder is missing or unreadable; that is read here as no
        // packs.
        return names == null ? Arrays.asList() : Arrays.asList(names);
    }

    /** Opens the pack the import wrote (a new folder with its contents.json); after a failed import just closes. */
    public void getStickers() {
        for (String name : packNames()) {
            // A new folder counts only if it has a contents.json. For example, with [a] before and
            // [a, b] after, where b has contents.json, b is opened. Every new pack found is
            // opened.
            if (!packsBefore.contains(name) && new File(getFilesDir(), "stickerpacks/" + name + "/contents.json").exists()) {
                Intent intent = new Intent(this, MyStickersPackDetailsActivity.class);
                intent.putExtra("sticker_pack_id", name);
                startActivity(intent);
            }
        }
        finish();
    }
}
