/*
 * Robolectric tests of SavePackActivity, the step that names a new pack built from fresh stickers.
 * The saveAs helper writes a green PNG to the cache and sends the extras the emoji step passes on,
 * then types a name into the PackNameFragment dialog and taps save. The tests inspect the
 * stickerpacks folder, the stored contents.json and the activity the shadow records as started. A
 * name gives a new p_ folder and opens that pack's details. An empty name leaves the dialog
 * showing its error and starts nothing.
 */
package com.garvolor.emoji.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.PackFile;
import com.garvolor.emoji.models.StickerPacks;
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

import app.editor.draw.PackNameFragment;

/** Naming and creating a new pack from the new stickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePackActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder under filesDir where saved packs land; both tests read its entries to see whether
     * a pack was made.
     */
    private final File packs = new File(app.getFilesDir(), "stickerpacks");

    @Before
    public void setUp() {
        // AsyncTask work then runs on the calling thread, so a background save has finished by the
        // time idle() returns and its files can be checked at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** What StickerEmojisActivity.savePack sends, then types the name and taps save. */
    private SavePackActivity saveAs(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(app.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, SavePackActivity.class);
        intent.putStringArrayListExtra("emojis", new ArrayList<>(Collections.singletonList("😎")));
        // A null sticker_pack_id, as sent for a pack that does not exist yet.
        intent.putExtra("sticker_pack_id", (String) null);
        intent.putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(Uri.fromFile(file).toString())));
        intent.putStringArrayListExtra("tags", new ArrayList<>(Collections.singletonList("hi")));
        // The screens above this one, oldest first, matching the stack the emoji step produces
        // after appending its own name.
        intent.putStringArrayListExtra("APP_STACK", new ArrayList<>(Arrays.asList("EditorV2Activity", "StickerEmojisActivity")));
        SavePackActivity activity = Robolectric.buildActivity(SavePackActivity.class, intent).setup().get();
        // Idling lets the dialog fragment be added and inflated, so findFragmentByTag below
        // returns it with a view.
        shadowOf(Looper.getMainLooper()).idle();

        View dialog = ((PackNameFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        ((EditText) dialog.findViewById(R.id.input)).setText(name);
        dialog.findViewById(R.id.save_button).performClick();
        // This second idle runs the save and what it posts back to the main thread, such as
        // starting the details screen and finishing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savingANamedPackCreatesItAndOpensItsDetails() throws Exception {
        SavePackActivity activity = saveAs("Holiday");

        File[] created = packs.listFiles();
        assertEquals(1, created.length);
        File dir = created[0];
        // The folder name is the new pack's id; only its p_ prefix is fixed, since the rest is
        // generated.
        assertTrue(dir.getName().startsWith("p_"));
        assertTrue(new File(dir, "tray.webp").exists());
        // contents.json holds a PackFile whose sticker_packs list has a single entry, this pack.
        StickerPacks stored = new Gson().fromJson(new FileReader(new File(dir, "contents.json")), PackFile.class).sticker_packs.get(0);
        assertEquals("Holiday", stored.name);
        // No publisher is typed in the dialog, so the stored one is the app's default_publisher
        // string.
        assertEquals(app.getString(R.string.default_publisher), stored.publisher);
        assertEquals(Collections.singletonList("😎"), stored.stickers.get(0).emojis);
        assertTrue(new File(dir, stored.stickers.get(0).image_file).exists());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyStickersPackDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen gets the folder name as its pack id and is told to show its done
        // button.
        assertEquals(dir.getName(), next.getStringExtra("sticker_pack_id"));
        assertTrue(next.getBooleanExtra("show_done_button", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        SavePackActivity activity = saveAs("");

        View dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.errorText).getVisibility());
        // The folder may not exist at all when nothing was saved, so a missing folder passes this
        // check as well as an empty one.
        assertFalse(packs.exists() && packs.list().length > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
