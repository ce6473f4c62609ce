/*
 * Creates a user pack from chosen images. onCreate shows a non-cancelable name dialog. Its onSave
 * callback starts CreatePackTask, which fills in the pack's fixed fields, copies the images in as
 * stickers and schedules the upload in the background. Back on the main thread, the task refreshes
 * pack lists, opens the new pack's details and closes the screens that led here. Cancelling the
 * dialog just closes this activity.
 */
package com.garvolor.emoji.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.wrk.UploadPackWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.editor.draw.PackNameFragment;
import app.sticker.BaseStickerActivity;
import app.sticker.PackManager;
import app.stickers.util.StickerPackUtil;

/**
 * Makes a new pack from new stickers: PackNameFragment asks for its name and publisher, then the
 * stickers (extra paths, with the picked emojis) are saved into it, its upload is queued with the
 * tags, the creation chain (APP_STACK) is closed and the new pack opens. Started by
 * StickerEmojisActivity and FoldersFragment.
 */
public class SavePackActivity extends BaseStickerActivity implements PackNameFragment.PackSaveCallback {
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static SavePackActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerPackUtil.applyTheme(this);
        instance = this;
        // After recreation the FragmentManager restores the dialog itself, so only a fresh start
        // adds one; otherwise two dialogs would stack.
        if (savedInstanceState == null) {
            PackNameFragment fragment = new PackNameFragment();
            Bundle bundle = new Bundle();
            // The dialog receives the label resource for its confirm button under "param2".
            bundle.putInt("param2", R.string.btn_new_pack);
            fragment.setArguments(bundle);
            // Only the dialog's own back button leaves it, through onCancel below.
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onSave(DialogFragment fragment, MyStickerPack newPack) {
        // Saving touches files, so it runs off the main thread. The dialog's pack carries the name
        // and publisher the user entered.
        new CreatePackTask(this).execute(newPack);
    }

    @Override
    public void onCancel(DialogFragment fragment) {
        finish();
        // The back transition is played after finish so the closing animation runs in reverse.
        StickerPackUtil.playBackTransition(this);
    }

    /**
     * A static class holding the activity only weakly, so a running task does not keep a closed
     * activity in memory. Every step therefore checks the reference again.
     */
    public static class CreatePackTask extends AsyncTask<MyStickerPack, Void, MyStickerPack> {

        public final WeakReference<SavePackActivity> activityRef;

        public CreatePackTask(SavePackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            SavePackActivity activity = activityRef.get();
            if (activity != null) {
                activity.showLoadingDialog();
            }
        }

        @Override
        public MyStickerPack doInBackground(MyStickerPack... packs) {
            // A null result means failure. It also covers the case where the activity is already
            // gone, and onPostExecute then does nothing.
            SavePackActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            MyStickerPack pack = packs[0];
            // Every new pack gets a fresh identifier, image data version "1" and the tray file
            // name "tray.webp" before any sticker is added.
            pack.identifier = PackManager.createPackId();
            pack.imageDataVersion = "1";
            pack.trayImageFile = "tray.webp";
            Intent intent = activity.getIntent();
            ArrayList<Uri> uris = new ArrayList<>();
            // The "paths" extra holds URI strings, such as the content URIs of picked images, and
            // each one becomes a Uri.
            for (String path : intent.getStringArrayListExtra("paths")) {
                uris.add(Uri.parse(path));
            }
            ArrayList<String> emojis = intent.getStringArrayListExtra("emojis");
            try {
                PackManager.INSTANCE.init(activity);
                // Without an "emojis" extra the stickers are added without emoji; otherwise the
                // list is passed along with the URIs.
                if (emojis == null) {
                    PackManager.INSTANCE.addStickersFromUris(uris, pack);
                } else {
                    PackManager.INSTANCE.addStickersFromUrisWithEmojis(uris, pack, emojis);
                }
            } catch (Exception e) {
                // If any sticker fails to be added, the task returns null and no upload is
                // scheduled.
                e.printStackTrace();
                return null;
            }
            ArrayList<String> tags = intent.getStringArrayListExtra("tags");
            // Tags are optional. Without them the plain create-pack upload is scheduled for the
            // new identifier.
            if (tags == null) {
                UploadPackWorker.scheduleCreatePack(activity.getApplicationContext(), pack.identifier);
            } else {
                UploadPackWorker.scheduleCreatePackWithTags(activity.getApplicationContext(), pack.identifier, tags);
            }
            return pack;
        }

        @Override
        public void onPostExecute(MyStickerPack pack) {
            SavePackActivity activity = activityRef.get();
            // If the user left while saving, nothing is shown or started.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            activity.dismissProgressDialog();
            // On failure a toast explains it and the activity closes, leaving the creation chain
            // open.
            if (pack == null) {
                Toast.makeText(activity, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // The local broadcast tells screens listing the user's packs to reload.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("UPDATE_MY_PACKS"));
            // The details screen starts a chain of its own: its done button closes just itself.
            Intent details = new Intent(activity, MyStickersPackDetailsActivity.class);
            details.putExtra("sticker_pack_id", pack.identifier);
            details.putExtra("show_done_button", true);
            // An empty chain list means the details screen starts a chain of its own.
            details.putStringArrayListExtra("APP_STACK", new ArrayList<>());
            activity.startActivity(details);
            StickerPackUtil.playForwardTransition(activity);
            // The chain that led here is closed only after the details screen has been started, so
            // that screen becomes the visible one.
            StickerPackUtil.finishActivities(activity.getAppStack());
        }
    }
}
