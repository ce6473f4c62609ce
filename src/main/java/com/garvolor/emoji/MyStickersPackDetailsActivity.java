/*
 * Shows one user-made sticker pack, named by the "sticker_pack_id" intent extra, and lets the user
 * manage it. onCreate starts PackLoadTask, which looks the pack up locally on a background thread.
 * When nothing is found, it downloads pack.zip from Firebase Storage instead; otherwise it fills
 * the shared `items` list (an optional title header, an optional add-sticker placeholder, then the
 * stickers) and finishLoading attaches the adapter. Taps go through selectItem to the create
 * screen or a per-sticker options dialog, and the bottom-sheet pack options lead to PackDeleteTask
 * or to PackNameFragment, whose onSave runs PackRefreshTask. The "show_done_button" extra changes
 * back navigation, button visibility and which sticker is flagged new, while local broadcasts keep
 * pack lists in step.
 */
package com.garvolor.emoji;

import static android.widget.Toast.LENGTH_LONG;
import static android.widget.Toast.LENGTH_SHORT;
import static android.widget.Toast.makeText;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agrawalsuneet.dotsloader.loaders.LightsLoader;
import com.facebook.animated.webp.WebPImage;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.garvolor.emoji.activities.MainActivity;
import com.garvolor.emoji.models.TitleModel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FirebaseStorage;

import app.sticker.PackAdCloseListener;
import app.sticker.InterstitialAdManager;
import app.sticker.AppPreferences;
import app.sticker.BaseStickerActivity;
import app.sticker.DismissDialogClickListener;
import app.sticker.DismissClickListener;
import app.sticker.PackDeleteDialogListener;
import app.sticker.DeleteStickerClickListener;
import app.sticker.StickerEditClickListener2;
import app.sticker.DismissDialogListener3;
import app.sticker.ListItem;
import app.sticker.PackManager;
import app.sticker.PackSelectionListener;
import app.sticker.ProgressTextListener;
import app.sticker.MyStickersPackFailureHandler;
import app.sticker.PackLoadCallback;
import app.sticker.PackUpdateReceiver;
import app.sticker.StickerPackHideShareListener;
import app.sticker.ShareButtonVisibilityListener;
import app.sticker.StorageErrorAlertRunnable;
import app.sticker.AddStickerClickListener3;
import app.sticker.StickerClickListener;
import app.sticker.MyStickersPackShareListener;
import app.sticker.DeleteStickerClickListener2;
import app.sticker.StickerListAdapter;
import app.sticker.DismissClickListener3;
import app.sticker.StickerFileUtils;
import app.sticker.MediaScanCompletedListener;
import app.sticker.StickerSpanSizeLookup2;
import app.sticker.PackInstallChecker;
import app.editor.draw.PackNameFragment;
import app.sticker.storage.StickerHelper;
import app.sticker.storage.StickerFiles;
import app.stickers.util.StickerPackUtil;

import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.PRDownloader;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Views, the loaded pack and the item list are public fields so that the helper listeners and the
 * static task and setup methods can reach them through an activity reference.
 */
public class MyStickersPackDetailsActivity extends BaseStickerActivity implements PackSelectionListener, PackNameFragment.PackSaveCallback
{
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static MyStickersPackDetailsActivity currentInstance = null;
    public  GridLayoutManager layoutManager;
    public  RecyclerView stickerList;
    public  StickerListAdapter stickerAdapter;
    public View divider;
    public  TextView packNameView;
    public  TextView authorView;
    /**
     * Null until PackLoadTask.onPostExecute assigns either the locally loaded pack or a
     * placeholder holding only the identifier; showPackOptions and selectItem return early while
     * it is null.
     */
    public MyStickerPack pack;
    public SimpleDraweeView trayImage;
    public ImageView stickerFrame;
    public View stickerOptions;
    public TextView viewsView;
    /**
     * Points at MyPacks/<id>/pack.zip in Firebase Storage and is set only when the local lookup
     * finds no pack.
     */
    public StorageReference packDownloader;
    public BroadcastReceiver updateReceiver;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Kept in a field so onPause can cancel a check that is still running.
     */
    public PackExistsTask addToWhatsTask;
    /**
     * Looked up in onCreate; showProgress clears its text each time the progress panel is shown.
     */
    public TextView progressText2 = null;

    /**
     * Registered on the sticker list by setupStickerList; both callbacks read the scroll offset
     * and the divider view and change no state.
     */
    public final RecyclerView.OnScrollListener scrollListener  = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState)
        {
            view.computeVerticalScrollOffset();
            View dividerView = divider;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            view.computeVerticalScrollOffset();
            View dividerView = divider;
        }
    };

    /**
     * Static with a weak reference, so a pending load does not hold on to an activity that has
     * been destroyed; a cleared reference makes both phases do nothing.
     */
    public static class PackLoadTask extends AsyncTask<String, Void, MyStickerPack>
    {
        public final WeakReference<MyStickersPackDetailsActivity> activityRef;

        public PackLoadTask( MyStickersPackDetailsActivity activity )
        {
            activityRef = new WeakReference<>( activity );
        }

        @Override
        public MyStickerPack doInBackground( String ... args )
        {
            MyStickerPack tmpPack = null;

            try
            {
                MyStickersPackDetailsActivity activity = activityRef.get();

                if( activity != null )
                {
                    StickerHelper.logWithDetail( "GetMyPackTask", args[ 0 ] );

                    // The raw list is converted to MyStickerPack objects; both emptiness checks
                    // keep get(0) from throwing on a missing pack.
                    List packs = StickerPackUtil.loadStickerPackByIdentifier(activity, 2, args[0]);
                    if (!packs.isEmpty()) {
                        List<MyStickerPack> myPacks = StickerPackUtil.toMyStickerPacks(packs, true);
                        if (!myPacks.isEmpty()) {
                            tmpPack = myPacks.get(0);

                        }
                    }
                }
            }
            catch( Exception e )
            {
                StickerHelper.logBreadcrumb( "Error" );
                StickerHelper.logAndRecord( "Error", e );
                e.printStackTrace();
            }

            return tmpPack;
        }

        @Override
        public void onPostExecute( MyStickerPack myStickerPack )
        {
            // The activity may have been destroyed while the background work ran, in which case
            // the result is dropped.
            MyStickersPackDetailsActivity activity = activityRef.get();
            if( activity != null )
            {
                // Null result: the pack is fetched from remote storage rather than shown from
                // local files.
                if( myStickerPack == null )
                {
                    StickerHelper.logWithDetail( "GetMyPackTask=>onPostExecute", "myStickerPack is null" );


                    // The id is read again from the intent rather than passed from doInBackground;
                    // with no extra present, no download starts.
                    String packId = activity.getIntent().getStringExtra( "sticker_pack_id" );

                    if(packId!=null) {
                        // A placeholder pack holding only the identifier, so code that reads
                        // pack.identifier has a value while the download runs.
                        activity.pack = new MyStickerPack();
                        activity.pack.identifier = packId;

                        StorageReference fbStorage = FirebaseStorage.getInstance().getReference();
                        // The zip is written to a temporary cache file, which PackLoadCallback
                        // receives together with the pack id.
                        File stickerDestination = StickerFiles.createCacheTempFile(activity);
                        StorageReference referencePack =
                                fbStorage.child("MyPacks/"+packId+"/pack.zip");
                        activity.packDownloader = referencePack;
                        try {
                            // The preference key "user_<id>" (for id "abc", "user_abc") lets a
                            // usage document be written to "my_pack_use" once per pack on this
                            // device; the flag is set right after set() is issued, without waiting
                            // for the write to complete.
                            if (!AppPreferences.getBoolean("user_" + packId, false)) {

                                DocumentReference qref = FirebaseFirestore.getInstance().collection("my_pack_use").document();
                                Map<String,Object> data = new HashMap<>();
                                data.put("id", packId);
                                qref.set(data);
                                AppPreferences.putBoolean("user_" + packId, true);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // getFile starts the download; PackLoadCallback handles success with the
                        // id and target file, ProgressTextListener handles progress updates, and
                        // MyStickersPackFailureHandler handles failure.
                        FileDownloadTask task = activity.packDownloader.getFile(stickerDestination);

                        StickerHelper.logWithDetail("Download", packId);
                        task.addOnSuccessListener(new PackLoadCallback(activity,packId,stickerDestination));
                        task.addOnProgressListener(new ProgressTextListener(activity));
                        task.addOnFailureListener(new MyStickersPackFailureHandler(activity));
                    }
                }
                else
                {
                    try {
                        // imageView7 is the pack options button (wired to showPackOptions in
                        // onCreate); resetAddButton hid it, and a found pack makes it visible
                        // again.
                        activity.findViewById( R.id.imageView7).setVisibility( View.VISIBLE );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        activity.pack = myStickerPack;

                        int traySize = activity.getResources().getDimensionPixelSize( R.dimen.tray_size );

                        // Starts the Firestore check that decides the share button's visibility;
                        // it runs asynchronously alongside the list setup below.
                        activity.fetchRemotePack();
                        // Must run before finishLoading, since it is the only place stickerList
                        // and layoutManager are assigned.
                        setupStickerList(activity);

                        try {
                            // Loads the pack again by identifier and, when it is still present,
                            // lets PackManager drop stickers it considers invalid; failures here
                            // are printed and do not stop loading.
                            List list = StickerPackUtil.loadStickerPackByIdentifier(activity, 2, activity.pack.identifier);
                            if (list.size() > 0) {
                                PackManager.INSTANCE.removeInvalidStickers(activity.pack.identifier);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // Only identifiers starting with "p_" are built into a list; for any other
                        // identifier finishLoading is not called, so the list gets no adapter and
                        // the add button stays disabled.
                        if (activity.pack.identifier.startsWith("p_")) {
                            List<Sticker> someStickers = StickerFileUtils.getStickersForPack(activity, activity.pack);

                                // Memory and disk caches are disabled for the tray request so that
                                // a tray.webp rewritten by updateAnimatedTrayIcon or
                                // applyStickerAsTray is decoded from the file again rather than
                                // served from a cache.
                                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(StickerFileUtils.getStickerAssetUri(activity.pack.identifier, "tray.webp"));
                                builder.setResizeOptions(ResizeOptions.forSquareSize((int) traySize));
                                builder.disableMemoryCache();
                                builder.disableDiskCache();
                                ImageRequest request = builder.build();
                                activity.trayImage.setImageRequest(request);
                            List<Sticker> tmp_stickers = new ArrayList<>();

                            String showStickerId = null;
                            if(activity.getIntent().hasExtra("sticker_id")){
                                showStickerId = activity.getIntent().getStringExtra("sticker_id");
                            }

                            // only the first listed sticker is flagged as new when the done button is shown
                            boolean newStickerMarked = false;
                            Iterator<Sticker> itr = someStickers.iterator();
                            while (itr.hasNext()) {
                                Sticker item = itr.next();
                                // Files whose names start with "dumm" or "packsticker" are left
                                // out of the displayed list; finishLoading skips the same prefixes
                                // when it looks for the new sticker.
                                if (item.imageFileName.startsWith("dumm")|| item.imageFileName.startsWith("packsticker")) {
                                    continue;
                                }
                                // Each kept sticker gets the pack id, pack name and an asset URI
                                // built from the pack identifier and its file name.
                                item.setPack(activity.pack.identifier);
                                item.setPackName(activity.pack.name);

                                item.imageUri = StickerFileUtils.getStickerAssetUri(activity.pack.identifier, item.imageFileName).toString();
                                // Because of short-circuit evaluation, isNew is assigned only
                                // while the extra is present and no sticker has been marked yet.
                                // Example with stickers A, B, C: A is checked while tmp_stickers
                                // is empty, so A.isNew becomes true; for B and C the assignment is
                                // skipped and their isNew keeps its earlier value.
                                if (activity.getIntent().hasExtra("show_done_button") && !newStickerMarked
                                        && (item.isNew = tmp_stickers.isEmpty())) {
                                    newStickerMarked = true;
                                }

                                tmp_stickers.add(item);
                            }

                            PackManager.INSTANCE.getPackFile(activity.pack.identifier);

                            activity.packNameView.setText(activity.pack.name);
                            activity.authorView.setText(activity.pack.publisher);

                            // The pack's sticker list is replaced by the filtered list, so later
                            // uses of pack.stickers see only the stickers that are displayed.
                            activity.pack.setStickers(tmp_stickers);

                            // The adapter is given the same list object as activity.items, so the
                            // inserts at index 0 below reach it; it is attached only later in
                            // finishLoading, so no notify call is needed yet.
                            activity.stickerAdapter = new StickerListAdapter();
                            activity.stickerAdapter.items = activity.items;
                            activity.items.addAll(activity.pack.stickers);

                            // An add-sticker placeholder with id "0" goes first only when there is
                            // no done extra, the pack has fewer than 30 stickers, is not animated
                            // and is not read-only. Example: 12 static stickers in an editable
                            // pack gives the placeholder at index 0, then the header inserted
                            // below pushes it to index 1.
                            if (!activity.getIntent().hasExtra("show_done_button")) {
                                if (activity.pack.stickers.size() < 30 && !activity.pack.isAnimatedPack) {
                                    Sticker singleSticker = new Sticker();
                                    singleSticker.id = "0";
                                    singleSticker.pack = activity.pack.identifier;
                                    if (!activity.pack.readOnly)
                                        activity.items.add(0, singleSticker);
                                }
                            }
                            // The count comes from the stored stickersCount field, not from the
                            // size of the filtered list.
                            String size = activity.getString( R.string.count_stickers, activity.pack.stickersCount );
                            // The header is added only when the pack has a tray image URI;
                            // inserted at index 0, it is always first, which is what
                            // updateAnimatedTrayIcon, applyStickerAsTray and PackRefreshTask check
                            // before updating it.
                            if(activity.pack.trayImageUri!=null) {

                                String trayPath = StickerFileUtils.getStickerAssetUri(activity.pack.identifier, "tray.webp").toString();
                                TitleModel titleModel = new TitleModel(activity.pack.name, activity.pack.publisher, size, trayPath, true);
                                activity.items.add(0, titleModel);
                                titleModel.showAnimate =  activity.pack.isAnimatedPack;
                            }

                            finishLoading( activity );

                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Animated packs only: the first frame of the chosen sticker is rendered into a 512x512 ARGB
     * bitmap and passed to PackManager.setTrayImage, then the tray view and the header icon are
     * reloaded. An IOException while reading the sticker reaches the caller; a failure during the
     * tray update is shown as a toast instead.
     */
    public void updateAnimatedTrayIcon(MyStickerPack myStickerPack,Sticker sticker) throws IOException {
        if (!myStickerPack.isAnimatedPack)
            return;
        Bitmap tmp = null;

        Context  mContext = getApplicationContext();
        // The sticker bytes are read through the content resolver from the pack's asset URI and
        // decoded with default options.
        WebPImage webpImage = WebPImage.createFromByteArray(StickerFileUtils.fetchStickerAsset(myStickerPack.identifier,
                sticker.imageFileName, mContext.getContentResolver()), ImageDecodeOptions.defaults());
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        webpImage.getFrame(0).renderFrame(512,512, bitmap);
        tmp = bitmap;
        PackManager packManager1 =  PackManager.INSTANCE;
        // The PackManager singleton needs a context; it is filled lazily from the application
        // context when nothing has set it yet.
        if(packManager1.context==null) {
            packManager1.context=mContext.getApplicationContext();
        }

        try {
            packManager1.setTrayImage(myStickerPack, sticker.pack, tmp);

            int traySize = getResources().getDimensionPixelSize( R.dimen.tray_size );

            Uri iconUri = StickerFileUtils.getStickerAssetUri(myStickerPack.identifier, "tray.webp");
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(iconUri);
            builder.setResizeOptions(ResizeOptions.forSquareSize((int) traySize));
            builder.disableMemoryCache();
            builder.disableDiskCache();
            ImageRequest request = builder.build();
            trayImage.setImageRequest(request);
            try {
                // The header holds its own icon string, so it is updated and row 0 is redrawn; an
                // error here is printed and does not undo the tray change.
                if(items.size()>0 && items.get(0) instanceof TitleModel){
                    ((TitleModel)items.get(0)).icon = iconUri.toString();
                    stickerAdapter.notifyItemChanged(0);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // The btn_done string serves as the confirmation toast once the new tray is in place.
            Toast toast = makeText(this, R.string.btn_done, LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } catch (Exception ex) {
            // The failure toast is shown only while the activity is still alive.
            if ( !this.isDestroyed() && !this.isFinishing() ) {
                Toast toast = makeText( getApplicationContext(), getString( R.string.toast_upload_sticker_failed ), LENGTH_LONG );
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ex.printStackTrace();
            }
        }
    }
    /**
     * Sets a static sticker as the pack tray: the sticker is decoded through Fresco, then written
     * as the tray with PackManager.setTrayImage, and the tray view and header are refreshed.
     * isLocal picks the sticker file inside the pack directory, and sticker.imageUri is used when
     * that file URI cannot be built or isLocal is false. waitForFinalResult blocks the calling
     * thread until the decode finishes.
     */
    public void applyStickerAsTray(MyStickerPack myStickerPack,Sticker sticker,boolean isLocal){
        showLoadingDialog();
        String uristring = sticker.imageUri;

        Uri stickerUri;
        if(isLocal){
            try {
                File root = StickerFiles.getStickerPackDir(getApplicationContext(),sticker.pack);
                File tmpDir =  new File(root, sticker.imageFileName);
                stickerUri = Uri.fromFile(tmpDir);
            }catch (Exception ex){
                ex.printStackTrace();
                stickerUri = null;
            }
            if(stickerUri==null) {
                stickerUri = Uri.parse(uristring);
            }
        }else{
            stickerUri = Uri.parse(uristring);
        }

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(stickerUri);
        requestBuilder.setRequestPriority(Priority.HIGH);
        // The small image cache is used and the memory cache skipped for this one-off fetch.
        requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        requestBuilder.disableMemoryCache();
        ImageRequest imageRequest = requestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage( imageRequest, this, ImageRequest.RequestLevel.FULL_FETCH, null, null );
        try(CloseableReference<CloseableImage> imageReference = DataSources.waitForFinalResult( dataSource ))
        {
            // The loading dialog opened at the start is dismissed as soon as a final result
            // arrives, before the result is examined.
            dismissProgressDialog();
            if (imageReference != null) {
                try {
                    // Only a static bitmap is accepted here; any other CloseableImage type fails
                    // the cast, and the exception reaches the outer catch, where it is only
                    // printed.
                    Bitmap bitmap = ((CloseableStaticBitmap) imageReference.get()).getUnderlyingBitmap();
                    if(bitmap!=null) {
                        try {
                            PackManager packManager1 =  PackManager.INSTANCE;
                            if(packManager1.context==null) {
                                packManager1.context=this.getApplicationContext();
                            }

                            try {
                                packManager1.setTrayImage(myStickerPack, sticker.pack, bitmap);

                                int traySize = getResources().getDimensionPixelSize( R.dimen.tray_size );

                                Uri iconUri = StickerFileUtils.getStickerAssetUri(myStickerPack.identifier, "tray.webp");
                                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(iconUri);
                                builder.setResizeOptions(ResizeOptions.forSquareSize((int) traySize));
                                builder.disableMemoryCache();
                                builder.disableDiskCache();
                                ImageRequest request = builder.build();
                                try {
                                    if(items.size()>0 && items.get(0) instanceof TitleModel){
                                        ((TitleModel)items.get(0)).icon = iconUri.toString();
                                        stickerAdapter.notifyItemChanged(0);
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }

                                trayImage.setImageRequest(request);
                                Toast toast = makeText(this, R.string.btn_done, LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            } catch (Exception ex) {
                                if ( !this.isDestroyed() && !this.isFinishing() ) {
                                    Toast toast = makeText( getApplicationContext(), getString( R.string.toast_upload_sticker_failed ), LENGTH_LONG );
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            // If preparing the PackManager step itself throws, the screen is left
                            // through onBackPressed.
                            onBackPressed();
                            ex.printStackTrace();
                        }
                    }
                    else {
                        Toast toast = makeText( getApplicationContext(), getString( R.string.toast_upload_sticker_failed ), LENGTH_LONG );
                        toast.setGravity( 17, 0, 0 );
                        toast.show();
                    }
                } finally {
                    imageReference.close();
                }
            } else {
                Toast toast = makeText(getApplicationContext(), getString(R.string.toast_upload_sticker_failed), LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The data source is closed on every path, including when waiting for the result
            // throws.
            dataSource.close();
        }

    }

    /**
     * An inner class, so it uses the enclosing activity directly; it runs after the name dialog
     * saves and persists the edited pack through PackManager, then updates the visible name and
     * author.
     */
    public class PackRefreshTask extends AsyncTask<MyStickerPack, Void, MyStickerPack>
    {
        @Override
        public MyStickerPack doInBackground( MyStickerPack ... args )
        {
            try {
                PackManager stickerPackManager = PackManager.INSTANCE;
                // init is called with this activity before updatePackInfo on each run.
                stickerPackManager.init( MyStickersPackDetailsActivity.this );
                stickerPackManager.updatePackInfo( args[ 0 ] );
            }catch (Exception e){
                e.printStackTrace();
            }
            // args[0] is returned even when the update threw, so the screen shows the edited
            // values whether or not they were stored.
            return args[ 0 ];
        }

        @Override
        public void onPostExecute( MyStickerPack tmpPack )
        {
            try {
                try {
                    Intent intent = new Intent();
                    // Sends "UPDATE_MY_PACKS", which differs from the "UPDATE_MY_PACK" action this
                    // activity registers for in onResume, so it does not reach this screen's own
                    // receiver.
                    intent.setAction("UPDATE_MY_PACKS");
                    LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(MyStickersPackDetailsActivity.this);
                    mgr.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final MyStickerPack original = tmpPack;
                MyStickersPackDetailsActivity activity = MyStickersPackDetailsActivity.this;
                // Reverses showProgress from onPreExecute: the list is shown again and the
                // progress panel hidden.
                activity.stickerList.setVisibility( View.VISIBLE );
                activity.findViewById( R.id.progress_panel ).setVisibility( View.GONE );

                if (original != null) {
                    activity.packNameView.setText(original.name);
                    activity.authorView.setText(original.publisher);
                    // The header row copies the title and subtitle, so it is updated separately
                    // from the toolbar text views and row 0 is redrawn.
                    if (activity.items.size()>0 && activity.items.get(0) instanceof TitleModel) {
                        TitleModel titleModel = ((TitleModel) activity.items.get(0));
                        titleModel.title = original.name;
                        titleModel.sub_title = original.publisher;
                        activity.stickerAdapter.notifyItemChanged(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute()
        {
            try {
                showProgress(MyStickersPackDetailsActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * params[0] is the pack identifier; the pack directory is deleted on a background thread, a
     * broadcast tells pack lists to refresh, and the screen then closes.
     */
    public class PackDeleteTask extends AsyncTask<String, Void, Void>
    {


        /**
         * Example: identifier "p_12" gives "<filesDir>/stickerpacks/p_12/".
         */
        public final File getPackDir( String identifier )
        {
            String rootDir = String.valueOf( getFilesDir() );
            return new File( rootDir + "/stickerpacks/" + identifier + "/" );
        }
        @Override
        public Void doInBackground( String ... params )
        {
            try {
                File dir =  getPackDir( params[0]);

                if (dir.isDirectory())
                {
                    // Only direct children are deleted; File.delete returns false instead of
                    // throwing for a non-empty subdirectory, and the pack directory then also
                    // stays. A null from list() throws into the outer catch and skips the
                    // broadcast.
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++)
                    {
                        String child = children[i];
                        File childFile = new File( dir, children[i] );
                        boolean del = childFile.delete();
                    }
                    dir.delete();
                }
                // The broadcast is also sent when the directory did not exist, so lists refresh
                // either way.
                try {
                    Intent intent = new Intent();
                    intent.setAction("UPDATE_MY_PACKS");
                    LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(MyStickersPackDetailsActivity.this);
                    mgr.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute( Void result )
        {
            try {
                // onBackPressed may itself navigate (or run doneClick when the done extra is set);
                // finish() then ensures this screen closes in every case.
                onBackPressed();
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute()
        {
            try {
                showProgress(MyStickersPackDetailsActivity.this);
                // The add button is disabled and the options button hidden while the deletion
                // runs.
                resetAddButton();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks in the background whether the pack is already installed, then shows an interstitial
     * ad whose close is handled by PackAdCloseListener; with a cleared activity reference the
     * check returns false and nothing is shown.
     */
    public static class PackExistsTask extends AsyncTask<MyStickerPack, Void, Boolean>
    {
        public final WeakReference<MyStickersPackDetailsActivity> activityRef;

        public PackExistsTask( MyStickersPackDetailsActivity activity )
        {
            activityRef = new WeakReference<>( activity );
        }

        @Override
        public Boolean doInBackground( MyStickerPack ... args )
        {
            MyStickerPack pack = args[0];
            MyStickersPackDetailsActivity activity = activityRef.get();

            if( activity != null )
            {
                return PackInstallChecker.isPackInstalled( activity, pack.identifier );
            }

            return false;
        }

        @Override
        public void onPreExecute()
        {
            MyStickersPackDetailsActivity activity = activityRef.get();
        }

        @Override
        public void onPostExecute( Boolean result )
        {
            MyStickersPackDetailsActivity activity = activityRef.get();
            if( activity != null )
            {
                // The ad manager receives a PackAdCloseListener bound to this activity; the
                // boolean is only unboxed here.
                InterstitialAdManager.getInstance().showAdWithCallback( activity, new PackAdCloseListener(activity) );
                result.booleanValue();
            }
        }
    }

    /**
     * Reads Firestore document MyPacks/<identifier>. addOnCompleteListener fires on success and on
     * failure, so ShareButtonVisibilityListener runs in both cases and
     * StickerPackHideShareListener runs as well on failure; both use the main-thread executor so
     * they can change views.
     */
    public final void fetchRemotePack( )
    {
        Task<DocumentSnapshot> dstnRef = FirebaseFirestore.getInstance().collection( "MyPacks" ).document(pack.identifier).get();
        ShareButtonVisibilityListener successListener = new ShareButtonVisibilityListener(this);
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        dstnRef.addOnCompleteListener(mainExecutor, successListener);
        dstnRef.addOnFailureListener(mainExecutor, new StickerPackHideShareListener(this));
    }

    /**
     * Writes the bytes to the album under a random UUID name ending in ".webp"; a null result with
     * a status other than 1 shows the storage error alert, otherwise the saved file is passed to
     * the media scanner.
     */
    public static void saveStickerFile( MyStickersPackDetailsActivity activity, byte[] data, boolean isAnimated ) throws IOException
    {
        File result = StickerFiles.saveToAlbum(UUID.randomUUID().toString()+".webp" , data, isAnimated, activity );

        if( result == null && StickerFiles.status != 1 )
        {
            // Posted with runOnUiThread because this static method may be called off the main
            // thread and the alert touches the UI.
            activity.runOnUiThread(new StorageErrorAlertRunnable(activity));
        }
        else
        {
            String path = result.toString();
            // Scanning registers the new file with the media store; MediaScanCompletedListener
            // receives the activity and the animated flag for the follow-up.
            MediaScannerConnection.scanFile(activity,
                    new String[]{path}, null, new MediaScanCompletedListener(activity, isAnimated));
        }

    }

    /**
     * stickerList is assigned only by setupStickerList; if it is still null, the dereference
     * throws, and both task callers catch that.
     */
    public static void showProgress(MyStickersPackDetailsActivity activity) {
        activity.stickerList.setVisibility( View.INVISIBLE );
        activity.findViewById( R.id.progress_panel).setVisibility( View.VISIBLE );
        activity.progressText2.setText("");
    }

    /**
     * Column count comes from the details_row_icons resource, and StickerSpanSizeLookup2 decides
     * how many of those columns each item spans.
     */
    public static void setupStickerList( MyStickersPackDetailsActivity activity )
    {
        int numColumns = activity.getResources().getInteger( R.integer.details_row_icons );
        activity.layoutManager = new GridLayoutManager(activity, numColumns);
        activity.stickerList = ( RecyclerView ) activity.findViewById( R.id.sticker_list );
        activity.stickerList.setLayoutManager( activity.layoutManager );
        activity.layoutManager.setSpanSizeLookup(new StickerSpanSizeLookup2(activity,numColumns));
        activity.stickerList.addOnScrollListener(activity.scrollListener);
        activity.divider = activity.findViewById( R.id.divider );
    }

    /**
     * Finishes a successful load: enables the add button, shows the options button, attaches the
     * adapter with this activity as its selection listener, and swaps the progress panel for the
     * list. With the done extra, it shows a "sticker created" dialog for the first sticker flagged
     * new.
     */
    public static void finishLoading( MyStickersPackDetailsActivity activity )
    {
        try {
            activity.findViewById( R.id.add_to_whatsapp_button ).setEnabled( true );
            activity.findViewById( R.id.add_to_whatsapp_button ).setClickable( true );
            activity.findViewById( R.id.imageView7).setVisibility( View.VISIBLE );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is set before the adapter is attached, so taps from the first layout reach
        // selectItem.
        activity.stickerAdapter.listener = activity;
        activity.stickerList.setAdapter( activity.stickerAdapter );
        activity.stickerList.setVisibility( View.VISIBLE );
        activity.findViewById( R.id.progress_panel ).setVisibility( View.GONE );
        if (activity.getIntent().hasExtra("show_done_button")) {
            Sticker lastSticker = null;
            Iterator<Sticker> itr = activity.pack.stickers.iterator();
            while (itr.hasNext()) {
                Sticker item = itr.next();
                if (item.imageFileName.startsWith("dumm") || item.imageFileName.startsWith("packsticker")) {
                    continue;
                }
                if (item.isNew ) {
                    lastSticker = item;
                    break;
                }
            }
            // With no sticker flagged new, no dialog is shown.
            if(lastSticker==null)
                return;
            try {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_sticker_created, null);
                SimpleDraweeView stickerFrame = ( SimpleDraweeView ) dialogView.findViewById( R.id.sticker_frame );
                dialogView.findViewById(R.id.dialog_close).setOnClickListener(new DismissClickListener(activity));
                stickerFrame.setImageURI(lastSticker.imageUri);
                dialog.setView(dialogView);
                // Kept in doneDialog, and shown only if the activity is still alive after building
                // it.
                activity.doneDialog = dialog.create();
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    activity.doneDialog.show();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

    }

    /**
     * Opens a bottom sheet with the pack actions: delete, and tray_btn, which is labelled as
     * editing the pack and is hidden for read-only packs.
     */
    public void showPackOptions(View view) {
        if (pack == null)
            return;

        final View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet,null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bottomSheetView);
        dialog.show();

        ImageView iconView1 = bottomSheetView.findViewById(R.id.icon_1);
        TextView textView1 = bottomSheetView.findViewById(R.id.text_1);
        TextView textView2 = bottomSheetView.findViewById(R.id.text_2);
        if (pack.readOnly) {
            bottomSheetView.findViewById(R.id.tray_btn).setVisibility(View.GONE);
        }


        // The first row (icon_1, text_1) shows the edit label and text_2 the delete label.
        iconView1.setImageResource(R.drawable.pencil);
        textView1.setText(R.string.action_edit_pack);
        textView2.setText(R.string.action_delete_pack);

        bottomSheetView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling the clicked view stops a second tap from opening another confirmation
                // while the sheet closes.
                view.setClickable(false);

                dialog.dismiss();
                final Context thisCopy = MyStickersPackDetailsActivity.this;
                MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(thisCopy);
                b.setMessage(R.string.alert_delete_pack_desc);
                b.setTitle(R.string.alert_delete_pack);
                // The positive button hands confirmation to PackDeleteDialogListener; the negative
                // one only dismisses.
                b.setPositiveButton(getString(R.string.delete), new PackDeleteDialogListener(MyStickersPackDetailsActivity.this));
                b.setNegativeButton(getString(R.string.cancel), new DismissDialogClickListener(MyStickersPackDetailsActivity.this));
                b.create().show();
            }
        });
        bottomSheetView.findViewById(R.id.tray_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setClickable(false);

                dialog.dismiss();
                FragmentManager fm = getSupportFragmentManager();
                PackNameFragment dialogFragment = new PackNameFragment();
                Bundle intent = new Bundle();
                // The current pack is passed as the parcelable "param1"; this activity implements
                // PackSaveCallback, and its onSave starts PackRefreshTask with the saved pack.
                intent.putParcelable( "param1", pack );
                dialogFragment.setArguments( intent );
                // On large layouts the fragment shows as a floating dialog; otherwise it is added
                // over the content view and put on the back stack so back removes it.
                if( MyStickersPackDetailsActivity.this.getResources().getBoolean( R.bool.large_layout ) )
                {
                    dialogFragment.show( fm, "dialog" );
                }
                else
                {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.add( android.R.id.content, dialogFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            if (localBroadcastManager != null && updateReceiver != null) {
                localBroadcastManager.unregisterReceiver(updateReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // With the done extra, back behaves like the done button and returns before pending
        // downloads are cancelled.
        if(getIntent().hasExtra("show_done_button")){
            doneClick(null);
            return;
        }
        // Cancels every PRDownloader download still pending before leaving.
        PRDownloader.cancelAll();
        if (getIntent().hasExtra(getPackageName() + "myself")) {
            goToMyPacks();
        } else {
            try {
                super.onBackPressed();
                StickerPackUtil.playBackTransition(this);
            }
            catch (Exception e){
                try {
                    finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        StickerPackUtil.applyTheme(this);
        setContentView( R.layout.my_sticker_pack_details );
        // Stored right after the layout is set, before the pack starts loading.
        currentInstance = this;
        progressText2 = findViewById(R.id.progress_text);
        // Share, help and download start hidden; the share button's later state follows the
        // fetchRemotePack listeners.
        findViewById( R.id.share_btn2 ).setVisibility( View.GONE);
        findViewById( R.id.help_btn ).setVisibility( View.GONE);
        findViewById( R.id.download_btn ).setVisibility( View.GONE);
        LightsLoader progress = ( LightsLoader)findViewById(R.id.dotsProgressIndicatorView2);
        findViewById( R.id.share_btn2 ).setOnClickListener(this::sharePack);
        findViewById( R.id.imageView7).setOnClickListener(this::showPackOptions);
        findViewById( R.id.back_btn ).setOnClickListener(this::backClick);
        findViewById( R.id.done_btn ).setOnClickListener(this::doneClick);
        findViewById( R.id.done_text ).setOnClickListener(this::doneClick);
        findViewById( R.id.add_to_whatsapp_button ).setOnClickListener(this::addToWhatsClick);
        TextView packSizeView = findViewById( R.id.pack_size );
        packNameView = findViewById( R.id.pack_name );
        authorView = findViewById( R.id.author );
        trayImage = ( SimpleDraweeView ) findViewById( R.id.tray_image );
        trayImage.setOnClickListener(this::backClick);
        // The add button stays disabled and the options button hidden until finishLoading runs.
        resetAddButton();
        try {
            // pack has no initializer, so for a freshly created instance this branch runs.
            if (pack == null) {
                // Without the done extra the done controls are hidden; with it the back button is
                // hidden instead.
                if (!getIntent().hasExtra("show_done_button")) {
                    findViewById(R.id.done_btn).setVisibility(View.INVISIBLE);
                    findViewById(R.id.done_text).setVisibility(View.INVISIBLE);
                }else{
                    findViewById(R.id.back_btn).setVisibility(View.GONE);
                }

                String myPackId = getIntent().getStringExtra( "sticker_pack_id" );
                // With no pack id the screen leaves at once, and the early return skips the help
                // button and action bar setup.
                if (myPackId == null) {
                    onBackPressed();
                    return;
                }
                else {
                    try {

                        // The load runs off the main thread; its onPostExecute fills the screen or
                        // starts the download.
                        new PackLoadTask(this).execute(myPackId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
        }
       catch (Exception e)  {
            // Any setup failure is recorded, then the screen tries a normal back and goes to the
            // packs list if that throws too.
            StickerHelper.logAndRecord("MyStickersPackDetailsActivity onCreate", e);
            try {
                onBackPressed();
            }catch (Exception ex){
                goToMyPacks();
            }
            e.printStackTrace();
            return;
        }
        findViewById( R.id.help_btn ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view )
            {
                    // A theme id of 0 makes AlertDialog use the default dialog theme from the
                    // context; the dialog is kept in howToUseDialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(MyStickersPackDetailsActivity.this,0);
                    dialog.setView(R.layout.activity_how_to_use);
                    dialog.setPositiveButton("OK",new DismissDialogListener3(MyStickersPackDetailsActivity.this));
                    MyStickersPackDetailsActivity.this.howToUseDialog = dialog.create();
                    MyStickersPackDetailsActivity.this.howToUseDialog.show();
            }
        } );

        {

            // The title is cleared and the up arrow shown only when the done extra is absent,
            // matching the hidden back button.
            if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(!getIntent().hasExtra("show_done_button"));
            }
        }

        // The ad banner container is hidden on this screen.
        findViewById(R.id.ads_container).setVisibility(View.GONE);
    }

    public final void onEmptyHook()
    {
    }

    /**
     * Disables the add button and hides the options button; finishLoading reverses both once a
     * pack is displayed.
     */
    public final void resetAddButton()
    {
        getResources().getConfiguration().getLayoutDirection();
        findViewById( R.id.add_to_whatsapp_button ).setEnabled( false );
        findViewById( R.id.add_to_whatsapp_button ).setClickable( false );
        findViewById( R.id.imageView7 ).setVisibility( View.GONE );
    }

    public final void goToMyPacks() {
        // CLEAR_TOP with NEW_TASK returns to the packs list; the call goes through this class's
        // startActivity override, so the intent also gets an empty APP_STACK list.
        Intent intent = new Intent(this, StickerPackListPagerActivity3.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Builds a non-cancelable progress dialog into the inherited progressDialog field and shows it
     * only while the activity is alive; dismissDownloadDialog closes it.
     */
    public void showDownloadDialog2() {
        try {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(MyStickersPackDetailsActivity.this);
            dialog.setView(getLayoutInflater().inflate(R.layout.dialog_download_progress, null));

            dialog.setCancelable(false);
            progressDialog = dialog.create();
            if (!isDestroyed() && !isFinishing()) {
                progressDialog.show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public void dismissDownloadDialog() {
        try {
            // Dismisses only a dialog that exists and is showing; errors are printed.
            if(progressDialog!=null){
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void sharePack( View v )
    {
        Bundle context = new Bundle();
        context.putString( "item_id", pack.identifier );
        FirebaseAnalytics.getInstance( getApplicationContext() ).logEvent("share_my", context );
        try {
            showDownloadDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
        String trayImageUri = pack.trayImageUri;
        // The preview image is the pack's tray URI, or, when that is null or empty, the
        // "social_img" preference with a fixed default.
        String imageLink = trayImageUri == null || trayImageUri.isEmpty()
                ? AppPreferences.getString("social_img", "https://media-cdn.example/s/care.webp") : trayImageUri;
        DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        linkBuilder.setLink(Uri.parse("https://" + getString(R.string.host) + "/c/" + pack.identifier));
        linkBuilder.setDomainUriPrefix("https://" + getString(R.string.host) + "/d");
        // These Bundles only carry values into the builders; each value is read straight back
        // under the same key.
        Bundle androidParams = new Bundle();
        androidParams.putString("apn", "com.garvolor.emoji");
        androidParams.putParcelable("afl", Uri.parse("com.garvolor.emoji"));
        linkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder(androidParams.getString("apn")).setFallbackUrl(androidParams.getParcelable("afl")).build());
        Bundle socialParams = new Bundle();
        socialParams.putString("st", pack.name);
        socialParams.putParcelable("si", Uri.parse(imageLink));
        socialParams.putString("sd", pack.publisher + " - " + getString(R.string.slogan));
        linkBuilder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(socialParams.getString("st")).setImageUrl(socialParams.getParcelable("si")).setDescription(socialParams.getString("sd")).build());
        linkBuilder.buildShortDynamicLink().addOnCompleteListener(this, new MyStickersPackShareListener(this));
    }

    /**
     * Time of the last accepted add click on the elapsedRealtime clock. Example: a click at 5000
     * ms is accepted; one at 5600 ms gives 600, under 1000, and is ignored; one at 6100 ms is
     * accepted.
     */
    public long mLastClickTime = 0;
    public void addToWhatsClick( View v )
    {
        // Preventing multiple clicks, using threshold of 1 second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Disabled at once, so the button can't start a second check while this one runs.
        findViewById( R.id.add_to_whatsapp_button ).setEnabled( false );

        // Logs the pack id and name with the add event before the install check starts.
        Bundle context = new Bundle();
        context.putString( "item_id", pack.identifier );
        context.putString( "item_name", pack.name );
        FirebaseAnalytics.getInstance( getApplicationContext() ).logEvent("MY_PACK_ADD_TO_WHATSAPP", context );

        // Stored in addToWhatsTask so onPause can cancel it.
        addToWhatsTask = new PackExistsTask( this );
        addToWhatsTask.execute( pack );
    }
    /**
     * optionsDialog holds the latest sticker options dialog; selectItem dismisses it before
     * building a new one.
     */
    public AlertDialog optionsDialog = null;
    public AlertDialog howToUseDialog = null;
    public AlertDialog doneDialog = null;

    public void doneClick( View v ) {
        getApplicationContext();
        // Closes the screens listed in the inherited app stack.
        StickerPackUtil.finishActivities(getAppStack());
    }
    public void backClick( View v )
    {

            // Ignored with the done extra; the tray image is also wired here, so tapping it goes
            // back too.
            if (!getIntent().hasExtra("show_done_button")) {
                onBackPressed();
            }

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Inflates the details toolbar menu; item handling is left to the base class.
        getMenuInflater().inflate( R.menu.details_toolbar, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void startActivity( Intent intent )
    {
        // Every intent started from this activity, including the create screen and the packs list,
        // gets an empty "APP_STACK" list, replacing any list already set.
        intent.putStringArrayListExtra("APP_STACK", new ArrayList<>());
        super.startActivity( intent );
        StickerPackUtil.playForwardTransition(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no ad appears
        // after the user has left the screen.
        if( addToWhatsTask != null && !addToWhatsTask.isCancelled() )
        {
            addToWhatsTask.cancel( true );
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is created once per instance; registration for "UPDATE_MY_PACK" happens
        // only while localBroadcastManager is still null.
        if (updateReceiver == null) {
            updateReceiver = new PackUpdateReceiver(this);
        }
        if (localBroadcastManager == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_MY_PACK");
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.registerReceiver(updateReceiver, filter);
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver; an exception here is printed and does not affect destruction.
        try {
            if (localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(updateReceiver);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public void onSave(DialogFragment owner, MyStickerPack pack)
    {
        PackRefreshTask refreshTask = new PackRefreshTask();

        refreshTask.execute(pack);
    }

    @Override
    public void updateItem(int position, int type, String value) {
    }

    @Override
    public void onCancel(DialogFragment dialog) {
    }

    @Override
    public void selectItem(int position, int type) {
        if (position == -1) return;
        Sticker sticker;
        if(items.get(position) instanceof Sticker){
            sticker = (Sticker) items.get(position);
            String specialId = "0";
            if (sticker.id != null && sticker.id.equals(specialId)) {

                    Intent gotoCreate = new Intent(this, MainActivity.class);
                    gotoCreate.putExtra("identifier",sticker.pack);
                    // total is items.size() - 1; with a header, the placeholder and 10 stickers,
                    // items.size() is 12 and total is 11.
                    gotoCreate.putExtra("total",items.size()-1);
                    gotoCreate.putExtra("SHOW_ADD",false);

                    startActivity(gotoCreate);

            }
            else{
                if (pack == null) return;


                try {
                    // Dismisses a previous options dialog before a new one replaces it.
                    if (optionsDialog != null) {
                        optionsDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Animated read-only packs get no options dialog at all.
                if (pack.isAnimatedPack && pack.readOnly){
                    return;
                }


                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
                View dialogView = getLayoutInflater().inflate(pack.isAnimatedPack?R.layout.dialog_my_sticker_animated:R.layout.dialog_my_sticker_preview3, null);

                TextView stickerTitle = ( TextView ) dialogView.findViewById( R.id.sticker_info );
                // The latest dialog's views are stored in activity fields so listeners and later
                // code can reach them.
                stickerFrame = ( ImageView ) dialogView.findViewById( R.id.sticker_frame );
                viewsView = ( TextView ) dialogView.findViewById( R.id.sticker_views );
                stickerOptions = dialogView.findViewById( R.id.sticker_options );

                stickerOptions.setOnClickListener(new DismissClickListener3(this));
                // Read-only packs lose the tray, edit and delete actions, and the two edit and
                // delete icons are also disabled.
                if (pack.readOnly) {
                    dialogView.findViewById(R.id.set_tray_icon).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.edit_icon).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.delete_icon).setVisibility(View.GONE);

                    dialogView.findViewById(R.id.edit_icon).setEnabled(false);
                    dialogView.findViewById(R.id.delete_icon).setEnabled(false);

                    if (!pack.isAnimatedPack) {
                        ConstraintLayout panel = (ConstraintLayout) dialogView.findViewById(R.id.my_pack_dialog_panel);

                        ConstraintSet constraintSet = new ConstraintSet();

                        constraintSet.clone(panel);
                        // With the edit and delete icons hidden, save and share are
                        // placed on either side of guideline2.
                        constraintSet.connect(dialogView.findViewById(R.id.save_icon).getId(),
                                ConstraintSet.END,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.END
                        );
                        constraintSet.connect(dialogView.findViewById(R.id.save_icon).getId(),
                                ConstraintSet.START,
                                dialogView.findViewById(R.id.guideline2).getId(),
                                ConstraintSet.END
                        );


                        constraintSet.connect(dialogView.findViewById(R.id.share_icon).getId(),
                                ConstraintSet.END,
                                dialogView.findViewById(R.id.guideline2).getId(),
                                ConstraintSet.START
                        );

                        // Apply the changes
                        constraintSet.applyTo(panel);
                    }

                }

                dialogView.findViewById(R.id.set_tray_icon).setSelected(true);
                dialogView.findViewById(R.id.edit_icon).setSelected(true);
                dialogView.findViewById(R.id.delete_icon).setSelected(true);
                dialogView.findViewById(R.id.share_icon).setSelected(true);
                dialogView.findViewById(R.id.save_icon).setSelected(true);

                // Each action listener receives this activity and the tapped sticker, and the
                // delete listener also gets the adapter position; share_icon is wired to
                // DeleteStickerClickListener2.
                dialogView.findViewById(R.id.edit_icon).setOnClickListener(new StickerEditClickListener2(this, sticker));
                dialogView.findViewById(R.id.delete_icon).setOnClickListener(new DeleteStickerClickListener(this, sticker, position));
                dialogView.findViewById(R.id.share_icon).setOnClickListener(new DeleteStickerClickListener2(this, sticker));
                dialogView.findViewById(R.id.set_tray_icon).setOnClickListener(new StickerClickListener(this, sticker));
                dialogView.findViewById(R.id.save_icon).setOnClickListener(new AddStickerClickListener3(this, sticker));

                dialog.setView(dialogView );
                optionsDialog = dialog.create();



                try {



                    Uri imageUri = StickerFileUtils.getStickerAssetUri(pack.identifier, sticker.imageFileName);
                    // The preview size is capped at 512 px; a 600 px dimension becomes 512, while
                    // 300 px stays as it is.
                    int rowSize = getResources().getDimensionPixelSize( R.dimen.sticker_options_preview_size);
                    if (rowSize > 512) rowSize = 512;
                    // Animated previews add optionalTransform for bitmaps and for WebpDrawable, so
                    // animated WebP frames are cropped the same way as static images.
                    if (pack.isAnimatedPack) {

                        Glide.with(getApplicationContext())
                                        .load(imageUri)
                                        .override(rowSize)
                                        .centerCrop()
                                        .apply(requestOptions)
                                        .optionalTransform(bitmapTransform)
                                        .optionalTransform(WebpDrawable.class, glideTransform)
                                        .into(stickerFrame);
                    } else{
                        Glide.with( getApplicationContext() )
                                .load( imageUri )
                                .override( rowSize )
                                .centerCrop()
                                .apply( requestOptions )
                                .into(stickerFrame);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

                // The views counter is hidden before the dialog is shown.
                if (viewsView != null) viewsView.setVisibility(View.GONE);
                optionsDialog.show();
            }


        }

    }

    /**
     * Shared Glide options for previews, caching both source and transformed data on disk.
     */
    public RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    public Transformation<Bitmap> bitmapTransform =  new CenterCrop();
    /**
     * Wraps the CenterCrop so Glide can apply it to each frame of an animated WebP.
     */
    public WebpDrawableTransformation glideTransform = new WebpDrawableTransformation(bitmapTransform);


    /**
     * Backing list shared with stickerAdapter: an optional TitleModel first, then an optional
     * placeholder, then the stickers; selectItem's positions index into it directly.
     */
    public List<ListItem> items = new ArrayList<>();

}
