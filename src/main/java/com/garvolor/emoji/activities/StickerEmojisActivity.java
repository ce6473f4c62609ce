/*
 * Shows a sticker image taken from the launching intent's data URI. Below it, a background task
 * fills a group of checkable emoji chips from a raw JSON resource. On save, the texts of the
 * checked chips go one of two ways. If the launching intent has an "identifier" extra,
 * UploadStickersTask adds the intent's "paths" to that existing pack, schedules an upload and
 * finishes the activities in the app stack. Otherwise the emojis and the incoming extras are
 * passed on to SavePackActivity. The progress bar works as a flag: savePack does nothing while it
 * is visible, and LoadEmojisTask hides it only after all chips are added.
 */
package com.garvolor.emoji.activities;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.emoji2.text.EmojiCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.wrk.UploadPackWorker;

import app.stickers.util.StickerPackUtil;
import app.sticker.StickerFileUtils;
import app.sticker.PackManager;
import app.sticker.AppPreferences;
import app.sticker.BaseStickerActivity;
import app.sticker.core.callbacks.ChipCheckedListener;
import app.sticker.core.callbacks.ChipAnimatorListener;
import app.editor.callbacks.ChipLimitClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerEmojisActivity extends BaseStickerActivity {

    /**
     * Set in onCreate to the most recently created instance; nothing in this class clears it.
     */
    public static StickerEmojisActivity currentInstance;

    /**
     * Filled by LoadEmojisTask.onPostExecute; savePack reads its checked chip ids.
     */
    public ChipGroup chipGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        currentInstance = this;
        setContentView(R.layout.activity_sticker_emojis);

        final SimpleDraweeView stickerFrame = findViewById(R.id.sticker_frame);
        // The request skips the bitmap memory cache, so the image is decoded again from its source
        // rather than served from memory.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(getIntent().getData());
        requestBuilder.disableMemoryCache();
        stickerFrame.setImageRequest(requestBuilder.build());

        if (getSupportActionBar() != null) {
            // A single space keeps the action bar title visually blank.
            getSupportActionBar().setTitle(" ");
        }
        try {
            chipGroup = findViewById(R.id.chipGroup);
            // Clears any chips from the layout so that only the emojis loaded below appear.
            chipGroup.removeAllViews();
            // Started only after chipGroup is assigned, because the task's onPostExecute adds
            // chips to it.
            new LoadEmojisTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // In its own try so that a failure starting the load does not also skip attaching the
            // listener.
            chipGroup.setOnCheckedChangeListener(new ChipCheckedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StickerPackUtil.playBackTransition(StickerEmojisActivity.this);
    }

    /**
     * Called when the user finishes emoji selection; adds the stickers to the existing pack
     * or opens SavePackActivity.
     *
     * @param view save button
     */
    public void savePack(View view) {
        // While the emoji list is still loading, the progress bar is visible and saving is
        // ignored.
        if (findViewById(R.id.progressBar).getVisibility() == View.VISIBLE) {
            return;
        }
        List<Integer> ids = chipGroup.getCheckedChipIds();
        // With nothing checked, the animator plays on the chip group and nothing is saved or
        // opened.
        if (ids.size() == 0) {

            Animator animator = AnimatorInflater.loadAnimator(this, R.animator.up_rotate3);
            animator.setTarget(chipGroup);
            animator.addListener(new ChipAnimatorListener(this));
            animator.start();

        } else {
            Intent intent = new Intent(this, SavePackActivity.class);
            ArrayList<String> emojis = new ArrayList<>();
            // A checked id whose chip can no longer be found is skipped rather than failing the
            // save.
            for (Integer id : ids) {
                Chip chip = chipGroup.findViewById(id);
                if(chip!=null) {
                    emojis.add(chip.getText().toString());
                }
            }
            // When no chip text was collected, the "emojis" extra is left off entirely instead of
            // being sent as an empty list.
            if (!emojis.isEmpty()) {
                intent.putStringArrayListExtra("emojis", emojis);
            }
            // With an existing pack identifier, the stickers are added in place and no activity is
            // started; the emoji list, which may be empty, is the task's only argument.
            if (getIntent().hasExtra("identifier")) {
                new UploadStickersTask(this).execute(emojis);
            } else {
                // Forwarded even when the incoming intent lacks it, in which case the value is
                // null; the other extras are copied only when present.
                intent.putExtra("sticker_pack_id", getIntent().getStringExtra("sticker_pack_id"));
                if (getIntent().hasExtra("identifier")) {
                    intent.putExtra("identifier", getIntent().getStringExtra("identifier"));
                }
                if (getIntent().hasExtra("total")) {
                    intent.putExtra("total", getIntent().getIntExtra("total", 0));
                }
                if (getIntent().hasExtra("paths")) {
                    intent.putStringArrayListExtra("paths", getIntent().getStringArrayListExtra("paths"));
                }
                if (getIntent().hasExtra("tags")) {
                    intent.putStringArrayListExtra("tags", getIntent().getStringArrayListExtra("tags"));
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {

        // Every activity started from here receives the app stack; getAppStack() must return an
        // ArrayList for this cast to succeed.
        intent.putStringArrayListExtra("APP_STACK", (ArrayList<String>) getAppStack());
        super.startActivity(intent);
        // The forward transition depends on the "show_support_us" preference: the usual one when
        // it should not show, the alternate one when it should.
        if(!AppPreferences.shouldShow("show_support_us")) {
            StickerPackUtil.playForwardTransition(this);
        } else {
            StickerPackUtil.playForwardTransitionAlt(this);
        }
    }

    /**
     * Static, holding the activity only through a WeakReference, so a running task does not keep a
     * closed activity reachable.
     */
    public static class UploadStickersTask extends AsyncTask<ArrayList, Integer, MyStickerPack> {

        public final WeakReference<StickerEmojisActivity> activityRef;

        public UploadStickersTask(StickerEmojisActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public MyStickerPack doInBackground(ArrayList... uris) {

            StickerEmojisActivity activity = activityRef.get();

            if (activity == null) {
                return null;
            }

            // The pack named by the intent's "identifier" is loaded and converted on the
            // background thread.
            MyStickerPack myPack = StickerPackUtil.toMyStickerPack(StickerFileUtils.loadStickerPack(activity.getApplicationContext(), activity.getIntent().getStringExtra("identifier")));

            // Without a "paths" extra nothing is added, and null is returned, which onPostExecute
            // reports as a failed upload.
            if (activity.getIntent().hasExtra("paths")) {
                List<String> paths = activity.getIntent().getStringArrayListExtra("paths");
                ArrayList<Uri> finalUris = new ArrayList<>();
                for (String path : paths) {
                    finalUris.add(Uri.parse(path));
                }
                try {
                    PackManager manager = PackManager.INSTANCE;
                    // The shared PackManager gets the application context only if it has none, so
                    // it never holds this activity.
                    if (manager.context == null) {
                        manager.context = activity.getApplicationContext();
                    }
                    try {

                        // An empty emoji list adds the stickers without emojis; otherwise the list
                        // is passed along with them.
                        if (uris[0].isEmpty()) {
                            manager.addStickersFromUris(finalUris, myPack);
                        } else {
                            manager.addStickersFromUrisWithEmojis(finalUris, myPack, uris[0]);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                    // The upload is scheduled only after the stickers were added without an
                    // exception.
                    UploadPackWorker.scheduleUpdatePack(activity.getApplicationContext(), myPack.identifier);
                } catch (Exception | OutOfMemoryError e) {
                    System.gc();
                    e.printStackTrace();
                    return null;
                }
                return myPack;
            }
            return null;
        }

        @Override
        public void onPostExecute(MyStickerPack stickerPack) {

            final StickerEmojisActivity activity = activityRef.get();

            // Skips all UI work if the activity is gone, finishing or destroyed, or the task was
            // cancelled.
            if (activity == null || isCancelled() || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            try {

                activity.dismissProgressDialog();

                // A null pack covers every failure path of doInBackground, including a missing
                // "paths" extra.
                if (stickerPack == null) {
                    Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                } else {
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
                    // Two local broadcasts are sent before the activities in the app stack are
                    // finished.
                    broadcastManager.sendBroadcast(new Intent("UPDATE_MY_PACKS"));
                    broadcastManager.sendBroadcast(new Intent("UPDATE_MY_PACK"));
                    StickerPackUtil.finishActivities(activity.getAppStack());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {

            StickerEmojisActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Runs on the UI thread before doInBackground; the dialog is dismissed in
            // onPostExecute only if the activity is still alive then.
            activity.showLoadingDialog();
        }
    }

    /**
     * An inner class, so it reaches resources, chipGroup and findViewById through the enclosing
     * activity.
     */
    public class LoadEmojisTask extends AsyncTask<Void, Void, List<String>> {
        public final StickerEmojisActivity activity = StickerEmojisActivity.this;

        @Override
        public List<String> doInBackground(Void... voids) {
            JSONArray array = null;

            ArrayList<String> emojisList = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            // The whole raw resource is read as UTF-8 text in 1024-character chunks.
            InputStream inputStream = StickerEmojisActivity.this.getResources().openRawResource(R.raw.emojis);

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[1024];
                int charRead;
                while ((charRead = reader.read(buffer)) != -1) {
                    text.append(buffer, 0, charRead);
                }
            } catch (Exception ex) {
                // whatever was read before the failure is still parsed below
            } finally {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            String jsonString = text.toString();

            // skip up to 9 leading characters until the text parses as a JSON array
            for (int i = 0; i < 10; i++) {
                try {

                    array = new JSONArray(jsonString.substring(i));

                } catch (Exception ex) {
                    continue;
                }
                break;
            }

            try {
                // Only the first six objects are read, and their "emojis" arrays are joined in
                // order. A JSONException stops reading and returns the emojis collected so far.
                for (int i = 0; i < 6; i++) {
                    JSONArray emojis = array.getJSONObject(i).getJSONArray("emojis");
                    for (int j = 0; j < emojis.length(); j++) {
                        String emoji = emojis.getString(j);
                        // Once EmojiCompat has loaded, emojis without a glyph are left out;
                        // before that (or if loading failed) every emoji is kept.
                        if (EmojiCompat.get().getLoadState() != EmojiCompat.LOAD_STATE_SUCCEEDED || EmojiCompat.get().hasEmojiGlyph(emoji)) {
                            emojisList.add(emoji);
                        }
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return emojisList;
        }

        @Override
        public void onPostExecute(List<String> emojis) {
            try {
                // One checkable chip per emoji, added in list order.
                for (String emojiCode : emojis) {
                    Chip chip = new Chip(StickerEmojisActivity.this,null);
                    chip.setText(emojiCode);
                    chip.setCheckedIconVisible(true);
                    chip.setCheckable(true);
                    chip.setChipBackgroundColorResource(R.color.panel_color);
                    chip.setTextSize(getResources().getDimension(R.dimen.chip_text));
                    // A generated id lets getCheckedChipIds and findViewById in savePack resolve
                    // this chip.
                    chip.setId(View.generateViewId());
                    chipGroup.addView(chip);
                    chip.setOnClickListener(new ChipLimitClickListener(this,chip));
                }
                // Hiding the progress bar here is what lets savePack proceed.
                findViewById(R.id.emojis_text).setVisibility(View.VISIBLE);
                findViewById(R.id.progressBar).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
