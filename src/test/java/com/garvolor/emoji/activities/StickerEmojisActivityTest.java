/*
 * Robolectric tests of StickerEmojisActivity, where emojis are picked for a sticker made in the
 * editor. The open helper writes a blue PNG and sends it both as data and in paths, along with one
 * tag and the app stack; it adds identifier and total only when a pack is named. Tests click chips
 * in chipGroup and call savePack directly. With an identifier, the sticker is written into that
 * pack on disk and UPDATE_MY_PACKS is broadcast locally. Without one, the choice is passed on to
 * SavePackActivity. At most three chips can be checked, and saving with none starts nothing.
 */
package com.garvolor.emoji.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.models.Icon;
import com.garvolor.emoji.models.PackFile;
import com.google.android.material.chip.Chip;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.sticker.PackManager;

/** The emoji step after the editor: chips from R.raw.emojis, at most three, then save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEmojisActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes pack writes run inline, so after idle() contents.json is already complete.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private Uri picture(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** What EditorV2Activity.openStickerEmojis sends. */
    private StickerEmojisActivity open(String identifier) throws IOException {
        Uri sticker = picture("sticker.png");
        Intent intent = new Intent(app, StickerEmojisActivity.class);
        intent.setData(sticker);
        intent.putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(sticker.toString())));
        intent.putStringArrayListExtra("tags", new ArrayList<>(Collections.singletonList("hi")));
        // Without an identifier the sticker is meant for a new pack, so neither a target pack nor
        // a count is sent.
        if (identifier != null) {
            intent.putExtra("identifier", identifier);
            // In the first test the pack holds one sticker before this one is added, which this
            // count matches.
            intent.putExtra("total", 1);
        }
        intent.putStringArrayListExtra("APP_STACK", new ArrayList<>(Arrays.asList("MainActivity", "EditorV2Activity")));
        StickerEmojisActivity activity = Robolectric.buildActivity(StickerEmojisActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Chips are the group's children in the order of R.raw.emojis, so indexes 0, 1 and 2 give 😀, 😂
     * and 😍 as the assertions expect.
     */
    private static Chip chip(StickerEmojisActivity activity, int index) {
        return (Chip) activity.chipGroup.getChildAt(index);
    }

    @Test
    public void doneWithAnIdentifierAddsTheStickerToThatPackAndBroadcasts() throws Exception {
        MyStickerPack pack = new MyStickerPack();
        // A real pack is created on disk with one sticker first, so that saving adds a second one
        // to it.
        pack.identifier = PackManager.createPackId();
        pack.name = "Mine";
        PackManager.INSTANCE.addStickersFromUris(Collections.singletonList(picture("first.png")), pack);
        List<String> updates = new ArrayList<>();
        // The receiver only records actions, so the assertion can require exactly one
        // UPDATE_MY_PACKS and nothing else.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent.getAction());
            }
        }, new IntentFilter("UPDATE_MY_PACKS"));

        StickerEmojisActivity activity = open(pack.identifier);
        chip(activity, 0).performClick();
        chip(activity, 1).performClick();
        // Called directly, as a button handler would be, with null in place of the clicked view.
        activity.savePack(null);
        shadowOf(Looper.getMainLooper()).idle();

        File contents = new File(app.getFilesDir(), "stickerpacks/" + pack.identifier + "/contents.json");
        List<Icon> stickers = new Gson().fromJson(new FileReader(contents), PackFile.class).sticker_packs.get(0).stickers;
        assertEquals(2, stickers.size());
        // The two checked chips end up as that sticker's emojis, in chip order.
        assertEquals(Arrays.asList("😀", "😂"), stickers.get(0).emojis);
        assertEquals(Collections.singletonList("UPDATE_MY_PACKS"), updates);
        assertTrue(activity.isFinishing());
        // Adding to an existing pack finishes the activity without opening another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void doneWithoutAnIdentifierOpensSavePackActivity() throws Exception {
        StickerEmojisActivity activity = open(null);
        chip(activity, 2).performClick();
        activity.savePack(null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavePackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList("😍"), next.getStringArrayListExtra("emojis"));
        // paths and tags are passed through unchanged, while the activity appends its own name to
        // APP_STACK.
        assertEquals(activity.getIntent().getStringArrayListExtra("paths"), next.getStringArrayListExtra("paths"));
        assertEquals(Collections.singletonList("hi"), next.getStringArrayListExtra("tags"));
        assertEquals(Arrays.asList("MainActivity", "EditorV2Activity", "StickerEmojisActivity"),
                next.getStringArrayListExtra("APP_STACK"));
    }

    @Test
    public void aFourthEmojiIsRefusedAndDoneNeedsOne() throws Exception {
        StickerEmojisActivity activity = open(null);
        // 31 chips, one per entry read from R.raw.emojis.
        assertEquals(31, activity.chipGroup.getChildCount());
        // With no chip checked, savePack starts nothing.
        activity.savePack(null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            chip(activity, i).performClick();
        }
        // The fourth click is refused: three chips stay checked and chip 3 stays unchecked.
        assertEquals(3, activity.chipGroup.getCheckedChipIds().size());
        assertFalse(chip(activity, 3).isChecked());
    }
}
