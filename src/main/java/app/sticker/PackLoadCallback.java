/*
 * Finishes loading a user pack once its archive has downloaded from Firebase Storage. It empties
 * the pack's local directory, extracts the downloaded file into it, reads the pack back from disk
 * and fills the detail activity's views and adapter items. The activity's pack, items and
 * stickerAdapter fields are written here, so its views and items list must exist before the
 * download succeeds. Each stage has its own try block: a failure while clearing the directory or
 * hiding the placeholder image does not stop later steps. A failure after fetchRemotePack skips
 * the rest of the UI setup.
 */
package app.sticker;


import android.view.View;
import app.sticker.storage.StickerFiles;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.models.TitleModel;

import app.stickers.util.StickerPackUtil;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PackLoadCallback implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final MyStickersPackDetailsActivity activity;
    public final String packId;
    public final File sourceFile;

    public PackLoadCallback(MyStickersPackDetailsActivity myStickersPackDetailsActivity, String str, File file) {
        this.activity = myStickersPackDetailsActivity;
        this.packId = str;
        this.sourceFile = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        try {
            // A null directory means nothing is extracted and the callback does nothing further.
            File packDirectory = StickerFiles.getStickerPackDir(this.activity, this.packId);
            if (packDirectory != null) {
                try {
                    // Old files are deleted first so that leftovers from an earlier copy of the
                    // pack are not mixed with the new extraction. Only entries directly inside the
                    // directory are deleted, without recursing into subfolders.
                    if (packDirectory.exists() && packDirectory.listFiles().length > 0) {
                        for (File delete : packDirectory.listFiles()) {
                            delete.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Extraction runs even if clearing the directory failed, since that failure was
                // caught above.
                new PackDecoder(this.sourceFile.getAbsolutePath(), packDirectory.getAbsolutePath()).extractAll();
                // When the activity is finishing, the files are still extracted but no UI work is
                // done.
                if (!this.activity.isFinishing()) {
                    // The pack is re-read from the extracted files. get(0) expects the one-element
                    // input to yield exactly one converted pack.
                    List<MyStickerPack> myStickerPacks = StickerPackUtil.toMyStickerPacks(Collections.singletonList(StickerFileUtils.loadStickerPack(this.activity, this.packId)), true);
                    this.activity.pack = myStickerPacks.get(0);
                    try {
                        this.activity.findViewById(R.id.imageView7).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Tray size in pixels, used below as the square resize target for the tray
                        // image.
                        float dimensionPixelSize = (float) this.activity.getResources().getDimensionPixelSize(R.dimen.tray_size);
                        this.activity.fetchRemotePack();
                        MyStickersPackDetailsActivity.setupStickerList(this.activity);
                        try {
                            // When this identifier lookup returns any entries, invalid stickers
                            // are pruned for the pack. A failure here is printed and setup
                            // continues.
                            if (StickerPackUtil.loadStickerPackByIdentifier(this.activity, 2, this.activity.pack.identifier).size() > 0) {
                                PackManager.INSTANCE.removeInvalidStickers(this.activity.pack.identifier);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only identifiers starting with "p_" get their stickers, header and
                        // adapter built here. For any other identifier the callback stops after
                        // setupStickerList, and finishLoading is not called.
                        if (this.activity.pack.identifier.startsWith("p_")) {
                            List<Sticker> loadStickers = StickerFileUtils.getStickersForPack(this.activity, this.activity.pack);
                            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(StickerFileUtils.getStickerAssetUri(this.activity.pack.identifier, "tray.webp"));
                            builder.setResizeOptions(ResizeOptions.forSquareSize((int) dimensionPixelSize));
                            // Both caches are bypassed so the tray image is decoded from the newly
                            // extracted file, not from an earlier cached copy.
                            builder.disableMemoryCache();
                            builder.disableDiskCache();
                            this.activity.trayImage.setImageRequest(builder.build());
                            ArrayList arrayList = new ArrayList();
                            Iterator<Sticker> it = loadStickers.iterator();
                            while (it.hasNext()) {
                                Sticker next = it.next();
                                // Files named with a "dumm" or "packsticker" prefix are left out.
                                // Every other sticker is tagged with the pack id and name and
                                // given an asset URI built from its file name.
                                if (!next.imageFileName.startsWith("dumm") && !next.imageFileName.startsWith("packsticker")) {
                                    next.setPack(this.activity.pack.identifier);
                                    next.setPackName(this.activity.pack.name);
                                    next.imageUri = StickerFileUtils.getStickerAssetUri(this.activity.pack.identifier, next.imageFileName).toString();
                                    arrayList.add(next);
                                }
                            }
                            PackManager.INSTANCE.getPackFile(this.activity.pack.identifier);
                            this.activity.packNameView.setText(this.activity.pack.name);
                            this.activity.authorView.setText(this.activity.pack.publisher);
                            this.activity.pack.setStickers(arrayList);
                            this.activity.stickerAdapter = new StickerListAdapter();
                            // The items list is appended to, not cleared, so it must start empty
                            // or entries from an earlier load will repeat.
                            this.activity.items.addAll(this.activity.pack.stickers);
                            // Editable packs with room left get a placeholder item (id "0") at the top.
                            if (!this.activity.getIntent().hasExtra("show_done_button") && this.activity.pack.stickers.size() < 30) {
                                Sticker sticker = new Sticker();
                                sticker.id = "0";
                                sticker.pack = this.activity.pack.identifier;
                                // Read-only packs skip the placeholder even though it was built.
                                // With 29 stickers an editable pack gets it; with 30 it does not.
                                if (!this.activity.pack.readOnly) {
                                    this.activity.items.add(0, sticker);
                                }
                            }
                            // Header entry built from the pack name, the publisher, a count string
                            // formatted from stickersCount, and the tray asset URI.
                            TitleModel titleModel = new TitleModel(this.activity.pack.name, this.activity.pack.publisher, this.activity.getString(R.string.count_stickers, new Object[]{Long.valueOf(this.activity.pack.stickersCount)}), StickerFileUtils.getStickerAssetUri(this.activity.pack.identifier, "tray.webp").toString(), Boolean.TRUE);
                            titleModel.showAnimate = this.activity.pack.isAnimatedPack;
                            // Inserted at index 0 after the placeholder, so the header ends up
                            // first and the placeholder, when present, second.
                            this.activity.items.add(0, titleModel);
                            // The adapter holds the same list object as the activity, so later
                            // changes to items are seen by the adapter.
                            this.activity.stickerAdapter.items = this.activity.items;
                            MyStickersPackDetailsActivity.finishLoading(this.activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
