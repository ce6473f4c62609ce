/*
 * Covers the user's own packs: MyStickerPacksListActivity and MyStickersPackDetailsActivity with
 * its add tile, rename, delete, tray icon and share actions. makePack builds packs the way the app
 * does, through PackManager.addStickersFromUris with solid-colour PNGs, so every test works on
 * real files under files/stickerpacks/<id>. The details screen loads asynchronously, so
 * openDetails waits with waitUntil until the list has an adapter. Dialog buttons are clicked
 * directly, and the main looper is idled so their handlers run.
 */
package com.garvolor.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.garvolor.emoji.PackDetailsActivityTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.activities.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;

import app.sticker.PackManager;
import app.sticker.StickerFileUtils;
import app.sticker.StickerImageViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The user's packs: the list screen and a pack's details screen with its edits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyStickerPacksTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the instances first lets initializeApp succeed in every test instead of failing
        // because a default app already exists.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
    }

    /** A pack made the way the app makes one: a new id and stickers from images. */
    private MyStickerPack makePack(String name, int stickers) throws Exception {
        MyStickerPack pack = new MyStickerPack();
        pack.identifier = PackManager.createPackId();
        pack.name = name;
        pack.publisher = "Me";
        List<Uri> images = new ArrayList<>();
        for (int i = 0; i < stickers; i++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // The first sticker is red and the others blue, so tray images made from stickers 1
            // and 2 differ.
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            File file = new File(app.getCacheDir(), name + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(Uri.fromFile(file));
        }
        PackManager.INSTANCE.addStickersFromUris(images, pack);
        return pack;
    }

    private File packDir(String id) {
        return new File(app.getFilesDir(), "stickerpacks/" + id);
    }

    private MyStickersPackDetailsActivity openDetails(String id) throws InterruptedException {
        Intent intent = new Intent(app, MyStickersPackDetailsActivity.class).putExtra("sticker_pack_id", id);
        MyStickersPackDetailsActivity activity = Robolectric.buildActivity(MyStickersPackDetailsActivity.class, intent).setup().get();
        // The screen counts as ready once stickerList exists and has an adapter, and checking
        // stickerList first avoids dereferencing null.
        waitUntil(() -> activity.stickerList != null && activity.stickerList.getAdapter() != null);
        return activity;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheUserPacksAndReloadsOnceOnUpdate() throws Exception {
        makePack("First", 1);
        // An empty catalogue folder sits beside the user's pack, and the list must still show only
        // "First".
        new File(app.getFilesDir(), "stickerpacks/catalogue").mkdirs();
        ActivityController<MyStickerPacksListActivity> controller = Robolectric.buildActivity(MyStickerPacksListActivity.class).setup();
        MyStickerPacksListActivity activity = controller.get();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("First", ((MyStickerPack) activity.stickerPacks.get(0)).name);

        // resumed again (back from another screen), then one pack more and one update broadcast
        controller.pause().resume();
        int[] loads = {0};
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loads[0]++;
            }
        });
        makePack("Second", 1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("UPDATE_MY_PACKS"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loads[0]);
        assertEquals(2, activity.adapter.getItemCount());
        // With packs present, the new-pack panel stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.new_pack_panel).getVisibility());
    }

    @Test
    public void detailsShowTheStickersAfterTheAddTileWhichOpensTheCreateScreen() throws Exception {
        MyStickerPack pack = makePack("Cats", 2);
        MyStickersPackDetailsActivity activity = openDetails(pack.identifier);

        // items holds the add tile with id "0" at position 0, followed by the two stickers, whose
        // image files exist in the pack folder.
        assertEquals(3, activity.items.size());
        assertEquals("0", ((Sticker) activity.items.get(0)).id);
        assertTrue(new File(packDir(pack.identifier), ((Sticker) activity.items.get(1)).imageFileName).isFile());
        assertEquals("Cats", activity.packNameView.getText().toString());
        // the add tile shows the add icon
        RecyclerView.ViewHolder tile = activity.stickerAdapter.createViewHolder(activity.stickerList, activity.stickerAdapter.getItemViewType(0));
        activity.stickerAdapter.bindViewHolder(tile, 0);
        Bitmap icon = ((BitmapDrawable) ((StickerImageViewHolder) tile).image.getDrawable()).getBitmap();
        assertTrue(icon.sameAs(((BitmapDrawable) app.getDrawable(android.R.drawable.ic_input_add)).getBitmap()));

        // Selecting the tile must open MainActivity with the pack id, the current sticker count 2
        // as "total" and SHOW_ADD false.
        activity.selectItem(0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pack.identifier, started.getStringExtra("identifier"));
        assertEquals(2, started.getIntExtra("total", -1));
        assertFalse(started.getBooleanExtra("SHOW_ADD", true));
    }

    @Test
    public void renamingThePackSavesNameAndPublisherInContentsJson() throws Exception {
        MyStickerPack pack = makePack("Cats", 1);
        MyStickersPackDetailsActivity activity = openDetails(pack.identifier);

        // imageView7 opens the pack options dialog, and its tray_btn leads to the form with the
        // name and publisher inputs.
        activity.findViewById(R.id.imageView7).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tray_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextInputEditText) activity.findViewById(R.id.input)).setText("Dogs");
        ((TextInputEditText) activity.findViewById(R.id.pub_input)).setText("Ann");
        activity.findViewById(R.id.save_button).performClick();

        // the header shows the new name and publisher once the save has finished
        waitUntil(() -> "Dogs".equals(activity.packNameView.getText().toString()) && "Ann".equals(activity.authorView.getText().toString()));
        StickerPack stored = StickerFileUtils.loadStickerPack(app, pack.identifier);
        assertEquals("Dogs", stored.name);
        assertEquals("Ann", stored.publisher);
        assertEquals(1, stored.getStickers().size());
    }

    @Test
    public void deletingAStickerAndThenThePackRemovesTheirFiles() throws Exception {
        MyStickerPack pack = makePack("Cats", 2);
        MyStickersPackDetailsActivity activity = openDetails(pack.identifier);
        String file = ((Sticker) activity.items.get(1)).imageFileName;

        // selectItem(1, 0) opens the options for the first real sticker, and the delete it offers
        // asks for confirmation.
        activity.selectItem(1, 0);
        activity.optionsDialog.findViewById(R.id.delete_icon).performClick();
        confirm();
        assertFalse(new File(packDir(pack.identifier), file).exists());
        assertEquals(1, StickerFileUtils.loadStickerPack(app, pack.identifier).getStickers().size());
        // After the delete, contents.json lists one sticker, and items holds the tile plus that
        // sticker.
        assertEquals(2, activity.items.size());

        activity.findViewById(R.id.imageView7).performClick();
        // Deleting the pack from the options dialog also needs confirming. Afterwards the whole
        // folder must be gone and the screen finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        confirm();
        waitUntil(() -> !packDir(pack.identifier).exists() && activity.isFinishing());
    }

    @Test
    public void settingAStickerAsTrayIconWritesTheTrayImage() throws Exception {
        MyStickerPack pack = makePack("Cats", 2);
        File tray = new File(packDir(pack.identifier), "tray.webp");
        // The version is read before any edit. Each tray change must raise imageDataVersion by
        // one, so two changes give version + 2.
        int version = Integer.parseInt(StickerFileUtils.loadStickerPack(app, pack.identifier).imageDataVersion);
        MyStickersPackDetailsActivity activity = openDetails(pack.identifier);
        List<String> trays = new ArrayList<>();
        // each sticker in turn (one red, one blue)
        for (int position = 1; position <= 2; position++) {
            activity.selectItem(position, 0);
            activity.optionsDialog.findViewById(R.id.set_tray_icon).performClick();
            // ISO-8859-1 maps each byte to exactly one char, so comparing the strings compares the
            // tray files byte for byte.
            trays.add(new String(Files.readAllBytes(tray.toPath()), "ISO-8859-1"));
        }

        assertNotEquals(trays.get(0), trays.get(1));
        assertEquals(String.valueOf(version + 2), StickerFileUtils.loadStickerPack(app, pack.identifier).imageDataVersion);
    }

    @Test
    public void shareBuildsThePackLink() throws Exception {
        MyStickerPack pack = makePack("Cats", 1);
        MyStickersPackDetailsActivity activity = openDetails(pack.identifier);

        // Sharing must end in a chooser that wraps an intent carrying the text, and the test waits
        // until that start is recorded.
        activity.findViewById(R.id.share_btn2).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        String host = app.getString(R.string.host);
        assertEquals("https://" + host + "/c/" + pack.identifier, link.getQueryParameter("link"));
        assertEquals("Cats", link.getQueryParameter("st"));
        assertTrue(link.toString().startsWith("https://" + host + "/d"));
    }
}
