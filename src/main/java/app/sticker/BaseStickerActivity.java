/*
 * Lets an activity put a sticker into one of the user's packs and ask the messaging app to enable
 * a pack. chooseStickerPack shows the pack picker; an existing pack goes straight to addSticker,
 * while the new-pack entry first opens a name prompt, and CreatePackTask builds a MyStickerPack
 * around a sticker before calling addSticker. addSticker loads static images with Glide and first
 * downloads remote animated files with PRDownloader, handing results to listener classes.
 * ImportStickerTask and SaveStickerTask write a bitmap into a pack off the main thread, schedule a
 * pack update, then enqueue WhiteListWorker and observe it. The progressDialog field is shared by
 * every show and dismiss method here, and the enable methods send their intent with request code
 * 250, which onActivityResult checks.
 */
package app.sticker;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.WaChooser;
import com.garvolor.emoji.wrk.UploadPackWorker;
import com.garvolor.emoji.wrk.WhiteListWorker;

import app.editor.draw.EditorMarker;
import app.editor.draw.PackNameFragment;
import app.editor.draw.StickerPackPickerDialog;
import app.sticker.storage.StickerFiles;
import app.sticker.storage.StickerHelper;
import app.image.target.DrawableTarget;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.downloader.PRDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseStickerActivity extends BaseStickerActivity2 {
    public final int limit = 10;
    /**
     * Holds whichever progress dialog was created last; showLoadingDialog, showDownloadDialog and
     * the animated branch of addSticker each overwrite it, and dismissProgressDialog only acts on
     * this instance.
     */
    public AlertDialog progressDialog;
    /**
     * Within this class it is set only by the animated branch of addSticker, so it stays null
     * until an animated sticker is added.
     */
    public TextView progressText = null;
    /**
     * Each permission array has one entry; hasReadPermission and hasWritePermission check only
     * index 0.
     */
    public String[] readPermissions = {"android.permission.READ_EXTERNAL_STORAGE"};
    public String[] writePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /** Called back by StickerPackPickerDialog when a pack (or "new pack") is picked. */
    public interface StickerItemActionListener extends EditorMarker {
        /**
         * The implementation in chooseStickerPack ignores action 41 and casts item to
         * MyStickerPack for any other action.
         */
        void onItemAction(int position, int action, ListItem item);
    }

    /**
     * Writes a new sticker's bitmap into a pack under a freshly generated id; its boolean result
     * decides whether the whitelist work is started or a failure toast is shown.
     */
    public class ImportStickerTask extends AsyncTask<Void, Void, Boolean> {
        public final BaseStickerActivity host = BaseStickerActivity.this;
        public Context context;
        public Bitmap image;
        public MyStickerPack pack;
        public Sticker sticker;

        public ImportStickerTask(Context context, MyStickerPack myStickerPack, Sticker sticker, Bitmap bitmap) {
            this.pack = myStickerPack;
            this.sticker = sticker;
            this.image = bitmap;
            this.context = context;
        }

        /**
         * Runs off the main thread and returns true once the image is saved and a pack update is
         * scheduled; any Exception or OutOfMemoryError makes it return false.
         */
        @Override
        public Boolean doInBackground(Void[] voidArr) {
            try {
                PackManager instance = PackManager.INSTANCE;
                // The shared PackManager is initialised with this task's context before any id or
                // file is created through it.
                instance.init(this.context);
                // The id is generated from the pack identifier before saving, and may be
                // overwritten below to match the saved file's name.
                this.sticker.id = PackManager.createStickerId(this.pack.identifier);
                File attachImageAndGetFile = instance.saveSticker(this.image, this.pack, this.sticker);

                // Failures while copying file details onto the sticker are only logged; the pack
                // update is still scheduled and true is still returned.
                try {
                    this.sticker.pack = this.pack.identifier;
                    this.sticker.imageFileName = attachImageAndGetFile.getName();
                    // file_id is the saved file name with ".webp" removed, e.g. "x7.webp" gives
                    // "x7".
                    this.sticker.file_id = this.sticker.imageFileName.replace(".webp", "");
                    // If saveSticker stored the image under a name other than the generated id,
                    // the id is replaced so id and file_id agree; e.g. generated "a" with file
                    // "b.webp" ends with id "b".
                    if (!this.sticker.id.equals(this.sticker.file_id)) {
                        this.sticker.id = this.sticker.file_id;
                    }
                    this.sticker.packName = this.pack.name;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UploadPackWorker.scheduleUpdatePack(this.context, this.pack.identifier);
                return true;
            } catch (Exception | OutOfMemoryError e2) {
                e2.printStackTrace();
                try {
                    StickerHelper.recordException(e2);
                    System.gc();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return false;
            }
        }

        /**
         * Runs on the main thread. False closes the dialog and shows a centred failure toast
         * unless the activity is finishing or destroyed; true leaves the dialog open and hands the
         * whitelist work's progress to StickerAddObserver.
         */
        @Override
        public void onPostExecute(Boolean bool) {
            try {
                if (!bool) {
                    if (!BaseStickerActivity.this.isDestroyed() && !BaseStickerActivity.this.isFinishing()) {
                        BaseStickerActivity.this.dismissProgressDialog();
                        Toast toast = Toast.makeText(this.context, this.context.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    return;
                }
                // WorkManager gets the application context so the work is not tied to this
                // activity, while the LiveData observer uses the activity as lifecycle owner and
                // is removed when it is destroyed.
                WorkRequest build = WhiteListWorker.enqueueWork(BaseStickerActivity.this.getApplicationContext(), this.pack.identifier);
                WorkManager.getInstance(BaseStickerActivity.this.getApplicationContext()).getWorkInfoByIdLiveData(build.getId()).observe(BaseStickerActivity.this, new StickerAddObserver(this));

            } catch (Exception e) {
                // A failure while enqueuing or observing closes the dialog without any toast.
                BaseStickerActivity.this.dismissProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Like ImportStickerTask but keeps the sticker's existing id, copies a local sticker's asset
     * into the pack first, uses attachImage instead of saveSticker, and watches the whitelist work
     * with a different observer class.
     */
    public class SaveStickerTask extends AsyncTask<Void, Void, Boolean> {
        public final BaseStickerActivity host = BaseStickerActivity.this;
        public Context context;
        public Bitmap image;
        public MyStickerPack pack;
        public Sticker sticker;

        public SaveStickerTask(Context context, MyStickerPack myStickerPack, Sticker sticker, Bitmap bitmap) {
            this.pack = myStickerPack;
            this.sticker = sticker;
            this.image = bitmap;
            this.context = context;
        }

        @Override
        public Boolean doInBackground(Void[] voidArr) {
            try {
                PackManager instance = PackManager.INSTANCE;
                instance.init(this.context);

                // Local stickers have their asset bytes copied in full into the pack directory as
                // <id>.webp before attachImage runs; e.g. id "s3" is written to "s3.webp".
                if (this.sticker.isLocal) {
                    byte[] bytes = StickerFileUtils.fetchStickerAsset(this.sticker.pack, this.sticker.imageFileName,
                            this.context.getContentResolver());
                    File localStickerPackDir = StickerFiles.getStickerPackDir(this.context, this.pack.identifier);
                    File localFile = new File(localStickerPackDir, this.sticker.id + ".webp");

                    FileOutputStream outputStream = new FileOutputStream(localFile);
                    outputStream.write(bytes);
                    outputStream.close();
                }

                // attachImage receives the original bitmap for both local and non-local stickers.
                instance.attachImage(this.sticker, this.pack, this.image);
                UploadPackWorker.scheduleUpdatePack(this.context, this.pack.identifier);
                return true;
            } catch (Exception | OutOfMemoryError e2) {
                e2.printStackTrace();
                try {
                    StickerHelper.recordException(e2);
                    System.gc();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return false;
            }
        }

        /**
         * Same outcome handling as ImportStickerTask.onPostExecute; only the observer attached on
         * success differs.
         */
        @Override
        public void onPostExecute(Boolean bool) {
            try {
                if (!bool) {
                    if (!BaseStickerActivity.this.isDestroyed() && !BaseStickerActivity.this.isFinishing()) {
                        BaseStickerActivity.this.dismissProgressDialog();
                        Toast toast = Toast.makeText(this.context, this.context.getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    return;
                }
                WorkRequest build = WhiteListWorker.enqueueWork(BaseStickerActivity.this.getApplicationContext(), this.pack.identifier);
                WorkManager.getInstance(BaseStickerActivity.this.getApplicationContext()).getWorkInfoByIdLiveData(build.getId()).observe(BaseStickerActivity.this, new WhatsAppAddObserver(this));

            } catch (Exception e) {
                BaseStickerActivity.this.dismissProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a MyStickerPack around the first sticker given to execute, then adds that sticker to
     * it on the main thread.
     */
    public class CreatePackTask extends AsyncTask<Sticker, Void, Sticker> {
        public MyStickerPack pack = null;
        /**
         * An empty publisher makes the pack use the default_publisher string resource.
         */
        public String publisher = "";

        public CreatePackTask() {
        }

        /**
         * Only element 0 of the array is read; the pack name and animated flag come from that
         * sticker. Any exception, including one from an empty array, leaves the result null.
         */
        @Override
        public Sticker doInBackground(Sticker[] stickerArr) {
            Sticker sticker = null;
            try {
                this.pack = new MyStickerPack();
                this.pack.identifier = PackManager.createPackId();
                this.pack.name = stickerArr[0].packName;
                this.pack.isAnimatedPack = stickerArr[0].isAnimated;
                this.pack.androidPlayStoreLink = "https://play.google.com/store/apps/details?id=com.example.emoji";
                this.pack.imageDataVersion = "1";

                if (this.publisher.isEmpty()) {
                    this.pack.publisher = BaseStickerActivity.this.getString(R.string.default_publisher);
                } else {
                    this.pack.publisher = this.publisher;
                }

                // Every pack made here names its tray image "tray.webp".
                this.pack.trayImageFile = "tray.webp";
                sticker = stickerArr[0];
            } catch (Exception e) {
                e.printStackTrace();
            }

            return sticker;
        }

        /**
         * A null result skips both the dismiss and addSticker. Otherwise the dialog from
         * onPreExecute is closed first, because addSticker puts a new dialog into progressDialog
         * for both static and animated stickers.
         */
        @Override
        public void onPostExecute(Sticker sticker) {
            if (sticker != null) {
                BaseStickerActivity.this.dismissProgressDialog();
                BaseStickerActivity.this.addSticker(this.pack, sticker, sticker.isLocal);
            }
        }

        /**
         * Shows the non-cancelable loading dialog on the main thread before doInBackground runs.
         */
        @Override
        public void onPreExecute() {
            BaseStickerActivity.this.showLoadingDialog();
        }
    }

    /**
     * Whitelists the pack first, only logging a failure, then sends the enable-pack intent with
     * the pack id, provider authority and name through a chooser. A missing handler shows the
     * update prompt toast only while the activity is alive.
     */
    public void enableStickerPack(String identifier, String name) {
        try {
            StickerHelper.whitelistPack(this, identifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new ArrayList().add("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "com.garvolor.emoji.stickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            // On API 22 and above the chooser reports the picked target through this broadcast.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, WaChooser.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // The IntentSender overload of createChooser exists only from API 22, so older devices
            // get a plain chooser and no broadcast when a target is picked.
            Intent createChooser = Build.VERSION.SDK_INT >= 22 ? Intent.createChooser(intent, getString(R.string.add_to_whatsapp), broadcast.getIntentSender()) : Intent.createChooser(intent, getString(R.string.add_to_whatsapp));
            // Request code 250 is what onActivityResult matches on.
            startActivityForResult(createChooser, 250);
        } catch (ActivityNotFoundException e) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as enableStickerPack, but the broadcast intent for WaChooser also carries
     * sticker_pack_id, so the picked-target broadcast names the pack that was offered.
     */
    public void enableStickerPackWithChooser(String identifier, String name) {
        try {
            StickerHelper.whitelistPack(this, identifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            new ArrayList().add("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            intent.putExtra("sticker_pack_id", identifier);
            intent.putExtra("sticker_pack_authority", "com.garvolor.emoji.stickercontentprovider");
            intent.putExtra("sticker_pack_name", name);
            Intent intent2 = new Intent(this, WaChooser.class);
            intent2.putExtra("sticker_pack_id", identifier);
            // Both enable methods use request code 0 for the same receiver, so they share one
            // PendingIntent; FLAG_UPDATE_CURRENT replaces its extras with the newest ones, and
            // FLAG_MUTABLE lets the chooser fill in the chosen target.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            Intent createChooser = Build.VERSION.SDK_INT >= 22 ? Intent.createChooser(intent, getString(R.string.add_to_whatsapp), broadcast.getIntentSender()) : Intent.createChooser(intent, getString(R.string.add_to_whatsapp));
            startActivityForResult(createChooser, 250);
        } catch (ActivityNotFoundException e) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.add_pack_fail_prompt_update_whatsapp, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Stores isLocal on the sticker, starts loading its image and returns without waiting; the
     * result goes to a listener class together with the pack. Static and animated stickers take
     * separate paths.
     */
    public void addSticker(MyStickerPack myStickerPack, Sticker sticker, boolean isLocal) {
        sticker.isLocal = isLocal;
        // Static path: a loading dialog is shown before the image is requested.
        if (!sticker.isAnimated) {
            showLoadingDialog();

            try {
                String imageUri = sticker.imageUri;
                Uri uri = null;
                if (isLocal) {
                    try {
                        File file = AppPreferences.getStickerDir(getApplicationContext(), sticker.pack);
                        File file2 = new File(file, sticker.imageFileName);
                        uri = Uri.fromFile(file2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (uri == null) {
                        uri = Uri.parse(imageUri);
                    }
                } else {
                    uri = Uri.parse(imageUri);
                }
                // For local stickers the asset URI replaces the file URI chosen above whenever
                // this call does not throw; the file URI survives only when it throws.
                try {
                    uri = StickerFileUtils.getStickerAssetUri(sticker.pack, sticker.imageFileName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Non-local stickers always load imageUri, and a null asset URI falls back to it
                // as well.
                if (uri == null || !isLocal) {
                    uri = Uri.parse(sticker.imageUri);
                }
                uri.toString();

                // Glide loads at 512×512 with the application context, so the request follows the
                // application's lifecycle rather than this activity's; StickerLoadListener
                // receives the success or failure.
                Glide.with(getApplicationContext())
                        .load(uri)
                        .addListener(new StickerLoadListener(this, myStickerPack, sticker))
                        .into(new DrawableTarget<>(512, 512));
            } catch (Exception e) {
                // Failures while building the request close the dialog, log a breadcrumb and show
                // the failure toast if the activity is alive; OutOfMemoryError below gets the same
                // handling.
                dismissProgressDialog();
                try {
                    e.printStackTrace();
                    StickerHelper.logBreadcrumb(e.getMessage());
                    System.gc();
                    if (!(isDestroyed() || isFinishing())) {
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                dismissProgressDialog();
                outOfMemoryError.printStackTrace();
                try {
                    StickerHelper.logBreadcrumb(outOfMemoryError.getMessage());
                    System.gc();
                    if (!(isDestroyed() || isFinishing())) {
                        Toast toast2 = Toast.makeText(getApplicationContext(), getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                        toast2.setGravity(Gravity.CENTER, 0, 0);
                        toast2.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The return keeps static stickers out of the animated path that follows.
            return;
        } else try {
            MaterialAlertDialogBuilder bVar = new MaterialAlertDialogBuilder(this);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_download_pack_progress, null);
            progressText = inflate.findViewById(R.id.progress_text);
            bVar.setView(inflate);
            bVar.setCancelable(false);
            progressText.setVisibility(View.VISIBLE);
            progressDialog = bVar.create();
            if (!(isDestroyed() || isFinishing())) {
                progressDialog.show();
                if (progressText != null) {
                    progressText.setText(getString(R.string.progress_downloading_stickers));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A localImageUri equal to "0" selects imageUri as the download URL; any other value is
        // used as the URL itself.
        String downloadUrl = sticker.localImageUri.equals("0") ? sticker.imageUri : sticker.localImageUri;
        try {
            Uri uri2 = null;
            try {
                uri2 = StickerFileUtils.getStickerAssetUri(sticker.pack, sticker.imageFileName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Same URI choice as the static path: only local stickers keep the asset URI, and a
            // null one falls back to imageUri.
            if (uri2 == null || !isLocal) {
                uri2 = Uri.parse(sticker.imageUri);
            }
            uri2.toString();

            // CenterCrop is wrapped so Glide can crop each frame of an animated WebP;
            // optionalTransform applies it only when the decoded resource is a WebpDrawable.
            CenterCrop bitmapTransformation = new CenterCrop();
            WebpDrawableTransformation drawableTransformation = new WebpDrawableTransformation(bitmapTransformation);
            // Local animated stickers are decoded directly and passed to StickerUploadListener.
            if (isLocal) {
                Glide.with(getApplicationContext()).load(uri2)
                        .addListener(new StickerUploadListener(this, sticker, myStickerPack))
                        .optionalTransform(WebpDrawable.class, drawableTransformation)
                        .into(new DrawableTarget<>(512, 512));
            } else {
                // Remote animated stickers get a fresh id and are downloaded to <id>.webp in the
                // pack directory; PRDownloader takes the folder and file name separately, and
                // AnimatedStickerLoader is its completion listener, holding that file and the
                // transformation.
                sticker.id = PackManager.createStickerId(myStickerPack.identifier);
                File localStickerPackDir = StickerFiles.getStickerPackDir(getApplicationContext(), myStickerPack.identifier);
                final File localFile = new File(localStickerPackDir,
                        sticker.id + ".webp");
                String parent = localFile.getParent();
                String name = localFile.getName();
                PRDownloader.download(downloadUrl, parent, name).build()
                        .setOnProgressListener(new DownloadProgressListener3(this))
                        .start(new AnimatedStickerLoader(this, localFile, myStickerPack, sticker, drawableTransformation));
            }
        } catch (Exception | OutOfMemoryError e) {
            // Any failure requests a collection and, only while the activity is alive, closes the
            // dialog and shows the failure toast.
            System.gc();
            if (!(isDestroyed() || isFinishing())) {
                dismissProgressDialog();
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the launching intent's APP_STACK list with this class's simple name appended, or a
     * new empty list when the extra is absent or null; e.g. ["Home"] read in a subclass named
     * Editor gives ["Home", "Editor"].
     */
    public List<String> getAppStack() {
        List<String> stringArrayListExtra;
        if (!getIntent().hasExtra("APP_STACK") || (stringArrayListExtra = getIntent().getStringArrayListExtra("APP_STACK")) == null) {
            return new ArrayList<>();
        }
        stringArrayListExtra.add(getClass().getSimpleName());
        stringArrayListExtra.size();

        return stringArrayListExtra;
    }

    public boolean hasWritePermission() {
        return (ContextCompat.checkSelfPermission(this, this.writePermissions[0]) == PackageManager.PERMISSION_GRANTED);
    }

    public boolean hasReadPermission() {
        return (ContextCompat.checkSelfPermission(this, this.readPermissions[0]) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Closes the progress dialog with the centred failure toast, unless the activity is going away.
     */
    public void reportStickerFailure() {
        try {
            // The alive check also suppresses the toast, so nothing at all happens while the
            // activity is finishing or destroyed.
            if (!isDestroyed() && !isFinishing()) {
                dismissProgressDialog();
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_upload_sticker_failed), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the dialog currently in progressDialog, and only when it is showing and the
     * activity is alive; with no dialog created it does nothing.
     */
    public void dismissProgressDialog() {
        try {
            if (!isFinishing() && !isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result goes to super first; only a request code 250 result with RESULT_CANCELED and a
     * non-null intent gets further handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_CANCELED is the case that carries a validation_error extra.
        if (requestCode == 250 && resultCode == RESULT_CANCELED && intent != null) {
            try {
                intent.getStringExtra("validation_error");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores isLocal on the sticker and opens the pack picker; choosing an existing pack calls
     * addSticker, while the entry with identifier "0" opens PackNameFragment with a
     * StickerSelectCallback instead.
     */
    public void chooseStickerPack(final Sticker sticker, final boolean isLocal) {
        sticker.isLocal = isLocal;
        StickerPackPickerDialog stickerPackPickerDialog = new StickerPackPickerDialog(sticker);
        stickerPackPickerDialog.listener = new StickerItemActionListener() {
            public void onItemAction(int which, int resId, ListItem obj) {
                // Action 41 is ignored; every other action treats the item as a MyStickerPack.
                if (resId != 41) {
                    MyStickerPack myStickerPack = (MyStickerPack) obj;
                    // The "0" entry asks for a new pack name first.
                    if (myStickerPack.identifier.equals("0")) {
                        final BaseStickerActivity activity = BaseStickerActivity.this;
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        PackNameFragment newInstance = new PackNameFragment();
                        newInstance.setListener(new StickerSelectCallback(activity, sticker, isLocal));
                        Bundle bundle = new Bundle();
                        bundle.putInt("param2", R.string.btn_new_pack);
                        newInstance.setArguments(bundle);
                        // Large layouts show the name prompt as a dialog; otherwise it is added
                        // over the activity content and put on the back stack, so Back removes it.
                        if (activity.getResources().getBoolean(R.bool.large_layout)) {
                            newInstance.show(supportFragmentManager, "dialog");
                        } else {
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            transaction.add(android.R.id.content, newInstance);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                        return;
                    }
                    BaseStickerActivity.this.addSticker(myStickerPack, sticker, isLocal);
                }
            }
        };

        try {
            // A failure to show the picker is only logged.
            stickerPackPickerDialog.show(getSupportFragmentManager(), AppPreferences.getDialogTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showLoadingDialog this dialog keeps the default cancelable setting, so Back can close
     * it; it is stored in progressDialog even when the activity is going away and it is not shown.
     */
    public void showDownloadDialog() {
        try {
            MaterialAlertDialogBuilder bVar = new MaterialAlertDialogBuilder(this);
            bVar.setView(getLayoutInflater().inflate(R.layout.dialog_download_progress, null));
            progressDialog = bVar.create();
            if (!isDestroyed() && !isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces progressDialog with a non-cancelable loading dialog and shows it only while the
     * activity is alive; a dialog already held in the field is not dismissed here.
     */
    public void showLoadingDialog() {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.dialog_download_progress, null));
            builder.setCancelable(false);
            progressDialog = builder.create();
            if (!isDestroyed() && !isFinishing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
