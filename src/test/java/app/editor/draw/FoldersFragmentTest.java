/*
 * Robolectric tests for the gallery page of MainActivity. They run against a fake MediaStore made
 * of three real PNG files. setUp registers the fake provider, runs AsyncTasks inline and grants
 * storage permission. Each test opens the activity, waits for the main looper to settle, and then
 * checks the folders listed, a tap that opens cropping, a failed decode, and multi-select that
 * leads to SavePackActivity.
 */
package app.editor.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorCropActivity;
import com.garvolor.emoji.activities.MainActivity;
import com.garvolor.emoji.activities.SavePackActivity;
import com.garvolor.emoji.models.LocalFolderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.sticker.ListItem;

/** The gallery page of MainActivity: MediaStore images by folder, single pick, multi-select. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FoldersFragmentTest {

    /** The device's MediaStore in this test: image rows (_id, _data) backed by real files. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, so the tests and the provider instance Robolectric creates share the same list.
         * setUp refills it before each test.
         */
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows get ids 1 to n in list order, with the file path as the second value. The
            // requested projection must therefore name exactly two columns, or MatrixCursor
            // rejects the row.
            for (int i = 0; i < files.size(); i++) cursor.addRow(new Object[]{String.valueOf(i + 1), files.get(i).getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The last URI segment is the row id. For example, id 3 maps to index 2, c.png.
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs immediately on the calling thread, so background loads finish within
        // the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the first test's data dir in a static cache; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        FakeMediaStore.files.clear();
        // One 40×30 red image in Camera and two 20×20 images in Birds. The folder names come from
        // the parent directories.
        FakeMediaStore.files.add(png("DCIM/Camera/a.png", 40, 30, Color.RED));
        FakeMediaStore.files.add(png("Pictures/Birds/b.png", 20, 20, Color.GREEN));
        FakeMediaStore.files.add(png("Pictures/Birds/c.png", 20, 20, Color.BLUE));
        // Registering under MediaStore's authority routes the app's MediaStore queries and file
        // opens to the fake provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private File png(String path, int w, int h, int color) throws IOException {
        File file = new File(app.getFilesDir(), "storage/" + path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // Ten rounds of 200 ms, two seconds of main-looper time in all, let posted and delayed
        // work run.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static FoldersFragment folders(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The gallery page is found by its type among the activity's fragments.
            if (fragment instanceof FoldersFragment) return (FoldersFragment) fragment;
        }
        throw new AssertionError("no gallery page");
    }

    private static RecyclerView.ViewHolder cell(FoldersFragment fragment, int position) {
        RecyclerView grid = fragment.requireView().findViewById(R.id.files_list);
        // A null holder means the cell is not laid out, which fails with its position in the
        // message.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position + " shown", holder);
        return holder;
    }

    private MainActivity open(Intent intent) {
        // setup drives the activity through create, start and resume before the looper is idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void galleryListsMediaStoreImagesGroupedByFolder() {
        FoldersFragment fragment = folders(open(new Intent(app, MainActivity.class)));

        // the camera tile, then the three images
        assertEquals(4, fragment.getAllItems().size());
        List<String> folders = new ArrayList<>();
        for (ListItem item : fragment.getDirItems()) {
            LocalFolderModel folder = (LocalFolderModel) item;
            folders.add(folder.name + ":" + folder.pictureContentList.size());
        }
        // Recent holds every image. The folders follow in the order their first images appear.
        assertEquals(Arrays.asList("Recent:3", "Camera:1", "Birds:2"), folders);
    }

    @Test
    public void tapOnImageOpensCropScreenWithIt() throws IOException {
        MainActivity activity = open(new Intent(app, MainActivity.class)
                .putExtra("identifier", "p_pack").putExtra("total", 3));
        // Cell 1 is the first image, the red a.png.
        cell(folders(activity), 1).itemView.performClick();
        idle();

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("p_pack", crop.getStringExtra("identifier"));
        assertEquals(3, crop.getIntExtra("total", 0));
        // The crop screen's data must open to the picked file itself: 40 px wide and red.
        try (InputStream in = app.getContentResolver().openInputStream(crop.getData())) {
            Bitmap picked = BitmapFactory.decodeStream(in);
            assertEquals(40, picked.getWidth());
            assertEquals(Color.RED, picked.getPixel(5, 5));
        }
    }

    @Test
    public void tapOnUnreadableImageClosesTheProgressAndStaysInTheGallery() throws IOException {
        // Overwriting a.png with text keeps its MediaStore row but makes decoding fail.
        try (FileOutputStream out = new FileOutputStream(FakeMediaStore.files.get(0))) {
            out.write("not a picture".getBytes());
        }
        MainActivity activity = open(new Intent(app, MainActivity.class));
        cell(folders(activity), 1).itemView.performClick();
        idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        // The progress dialog was shown and then dismissed, and no screen was started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressSelectsAndNextMakesPackOfTheSelection() {
        MainActivity activity = open(new Intent(app, MainActivity.class));
        FoldersFragment fragment = folders(activity);
        // A long press starts selection with the first image. A plain tap on cell 3 then adds
        // c.png.
        cell(fragment, 1).itemView.performLongClick();
        idle();
        cell(fragment, 3).itemView.performClick();
        idle();
        // both picks show side by side in the selection strip
        RecyclerView strip = fragment.requireView().findViewById(R.id.selected_images);
        assertEquals(2, strip.getChildCount());
        fragment.requireView().findViewById(R.id.next_btn).performClick();

        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavePackActivity.class.getName(), save.getComponent().getClassName());
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The selected images are passed as MediaStore content URI strings, in the order they were
        // picked.
        assertEquals(Arrays.asList(images + "/1", images + "/3"), save.getStringArrayListExtra("paths"));
    }
}
