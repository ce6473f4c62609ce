/*
 * Drives the crop screen and the adjust screen under Robolectric with native graphics, from a
 * picked picture through each cut mode to the intent that opens the editor. setUp writes a
 * two-coloured PNG and shares it through FileProvider, and each test opens the crop activity on
 * that URI. Tests then act through clicks or synthetic touch strokes and inspect the started
 * intent: its target class, its extras and the decoded picture it points to. Asynchronous loading
 * and saving are awaited by idling the shared main looper in waitFor. The adjust screen is opened
 * from the crop screen's intent after a Parcel round trip, so its extras are checked as a device
 * would deliver them.
 */
package com.garvolor.emoji.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.photoeditor.AdjustCroppingView;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.sticker.CustomPath;

/** The crop screen's modes and the adjust screen, up to the PNG handed to the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorCropActivityTest {
    /**
     * Supplies the cache dir, the content resolver and the context for FileProvider in every
     * helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** A 300x200 picture, red on the left half and blue on the right, shared by FileProvider. */
    private Uri image;

    @Before
    public void setUp() throws Exception {
        // Any AsyncTask the activities start then runs synchronously on the calling thread, so its
        // result is in place by the next looper idle rather than racing a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider keeps the first test's data dir in a static cache; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it needs access turned on and is read below
        // with a null instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Columns 0 to 149 are red and 150 to 299 blue; the tests tell the halves apart by exact
        // colour, so nothing may blend the split.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 150; x < 300; x++) for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, Color.BLUE);
        // getUriForFile below throws IllegalArgumentException for a file outside the provider's
        // configured roots, so the picture must live under this folder of the cache dir.
        File file = new File(app.getCacheDir(), "images/picked.png");
        // Each test gets a fresh data dir, so the images folder has to be created every time.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Color.RED and Color.BLUE survive the round trip exactly, as the
            // pixel assertions require.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = FileProvider.getUriForFile(app, "com.garvolor.emoji.provider", file);
    }

    /**
     * Makes up to 300 rounds, each advancing the main looper clock by 50 ms and sleeping 10 ms of
     * real time so background threads can progress. That gives at most 15 s of simulated time. The
     * condition is checked once more after the loop, and the assertion fails the test if it never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued; the get that follows removes it, so a later call sees the
        // next start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private Bitmap decode(Uri uri) throws IOException {
        // Closing the stream is left to try-with-resources; decodeStream returns null for data it
        // cannot decode.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private EditorCropActivity openCrop() throws InterruptedException {
        // setup() runs create, start and resume; the crop view then loads the picture
        // asynchronously.
        EditorCropActivity crop = Robolectric.buildActivity(EditorCropActivity.class,
                new Intent(app, EditorCropActivity.class).setData(image)).setup().get();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // The tests take a non-null whole-image rect as the sign that the picture has loaded;
        // earlier taps or strokes would act on an empty view.
        waitFor(() -> cropView.getWholeImageRect() != null);
        return crop;
    }

    private EditorCropAdjustActivity openAdjust(Intent intent) throws InterruptedException {
        // The intent is used as given, so callers pass either the crop screen's parcelled intent
        // or one built by hand.
        EditorCropAdjustActivity adjust = Robolectric.buildActivity(EditorCropAdjustActivity.class, intent).setup().get();
        AdjustCroppingView brush = adjust.findViewById(R.id.adjust_brush2);
        // The brush view only becomes visible once the screen has its picture, so waiting on it
        // orders the rest after loading.
        waitFor(() -> brush.getVisibility() == View.VISIBLE);
        // a frame on screen starts the picture's fade-in (Fresco's 300 ms), which ends before the capture
        View picture = adjust.findViewById(R.id.imgPhotoEditorSticker);
        // The target bitmap is thrown away; only the draw call matters.
        picture.draw(new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
        // One second of looper time outlasts the 300 ms fade, so later captures see the picture
        // fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return adjust;
    }

    /** Where the 300x200 picture is shown, fitted in a view of the image area. */
    private static RectF shown(View view) {
        // Fit-centre placement: with a 720x1000 view, scale is min(2.4, 5) = 2.4, the picture is
        // 720x480, left is 0 and top is (1000 - 480) / 2 = 260.
        float scale = Math.min(view.getWidth() / 300f, view.getHeight() / 200f);
        float left = (view.getWidth() - 300 * scale) / 2, top = (view.getHeight() - 200 * scale) / 2;
        return new RectF(left, top, left + 300 * scale, top + 200 * scale);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are equal, so every event looks like the start of its own
        // gesture to anything that measures durations.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool only after the view has finished with it during
        // dispatch.
        event.recycle();
    }

    /** A second finger at (x + 50, y + 50) while the first is at (x, y). */
    private static void secondFinger(View view, int action, float x, float y) {
        // Pointer ids 0 and 1 keep the first finger's id the same as in the single-pointer events
        // of touch.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i].x = x + 50 * i;
            at[i].y = y + 50 * i;
        }
        long now = SystemClock.uptimeMillis();
        // The pointer index 1 in the action bits makes POINTER_DOWN and POINTER_UP refer to the
        // second finger while the first stays down; the trailing arguments are meta and button
        // state 0, precision 1 and zero device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke through the points, with a move every few pixels. */
    private static void stroke(View view, float[][] points) {
        // Needs at least one point; a single point gives just a down and an up.
        touch(view, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (int i = 1; i < points.length; i++) {
            // Each segment is split into 20 moves that end exactly on its end point. For example,
            // 0 to 100 moves through 5, 10, ... 100, so the next segment starts where this one
            // stopped.
            for (int step = 1; step <= 20; step++) {
                float x = points[i - 1][0] + (points[i][0] - points[i - 1][0]) * step / 20f;
                float y = points[i - 1][1] + (points[i][1] - points[i - 1][1]) * step / 20f;
                touch(view, MotionEvent.ACTION_MOVE, x, y);
            }
        }
        float[] last = points[points.length - 1];
        touch(view, MotionEvent.ACTION_UP, last[0], last[1]);
    }

    /** As on a device, the extras cross a Parcel on their way to the next screen. */
    private static Intent delivered(Intent intent) {
        // Serializable extras such as the CustomPath come back from getSerializableExtra as
        // deserialized copies rather than the sender's object, so a non-serializable extra would
        // fail here as on a device.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Adapter position 1 of the shapes list is expected to be the oval; the next button then saves
     * the cut and opens the editor.
     */
    @Test
    public void ovalShapeSetsTheCropperAndTheCutOpensInTheEditorWithItsSize() throws Exception {
        EditorCropActivity crop = openCrop();
        crop.findViewById(R.id.btn_shapes).performClick();
        RecyclerView shapes = crop.findViewById(R.id.shapes_recycler_view);
        // A view holder exists only after the RecyclerView has laid out, which happens in the
        // idled looper frames.
        waitFor(() -> shapes.findViewHolderForAdapterPosition(1) != null);
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        assertEquals(CropImageView.CropShape.OVAL, cropView.getCropShape());
        crop.findViewById(R.id.next_button).performClick();

        Intent editor = nextStarted(crop);
        assertEquals(EditorV2Activity.class.getName(), editor.getComponent().getClassName());
        // The cut must be a newly written file, not the picked picture's URI.
        assertNotEquals(image, editor.getData());
        // the cut is saved as a PNG (its transparency kept) and its size goes with it
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which fills outWidth, outHeight and outMimeType without
        // decoding pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = app.getContentResolver().openInputStream(editor.getData())) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/png", options.outMimeType);
        assertEquals(options.outWidth, editor.getIntExtra("w", 0));
        assertEquals(options.outHeight, editor.getIntExtra("h", 0));
    }

    /**
     * The traced square is the red half of the shown picture, inset by a quarter each way. For a
     * picture shown 720 wide, the red half is 360 wide and the inset leaves 180 in the middle of
     * it. Every edge therefore stays clear of blue.
     */
    @Test
    public void manualLassoKeepsTheInsideOfThePath() throws Exception {
        EditorCropActivity crop = openCrop();
        // as when a pack's add tile opened the gallery
        crop.getIntent().putExtra("identifier", "p_trip").putExtra("total", 2);
        View layer = crop.findViewById(R.id.sticker_draw_view);
        RectF red = shown(layer);
        red.right = red.centerX();
        red.inset(red.width() / 4, red.height() / 4);
        // The square ends where it began, and its lift alone is expected to start the adjust
        // screen, with no button click.
        stroke(layer, new float[][]{{red.left, red.top}, {red.right, red.top}, {red.right, red.bottom},
                {red.left, red.bottom}, {red.left, red.top}});

        // No wait is made here; the start is expected to happen synchronously within the ACTION_UP
        // dispatch.
        Intent adjustIntent = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditorCropAdjustActivity.class.getName(), adjustIntent.getComponent().getClassName());
        EditorCropAdjustActivity adjust = openAdjust(delivered(adjustIntent));
        adjust.findViewById(R.id.adjust_done_btn).performClick();

        Intent editor = nextStarted(adjust);
        assertEquals("p_trip", editor.getStringExtra("identifier"));
        assertEquals(2, editor.getIntExtra("total", 0));
        Bitmap cut = decode(editor.getData());
        // A 4 px tolerance allows for rounding between view and picture coordinates and for the
        // stroke's sampling.
        assertEquals(red.width(), cut.getWidth(), 4);
        assertEquals(red.height(), cut.getHeight(), 4);
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // Scanning the whole middle row proves no pixel from the blue half leaked into the cut.
        for (int x = 0; x < cut.getWidth(); x++) {
            assertNotEquals(Color.BLUE, cut.getPixel(x, cut.getHeight() / 2));
        }
    }

    /**
     * The second finger goes down and up while the first rests at the top-right corner, and the
     * first then finishes the outline. Pointer 1 sits 50 px beyond the traced square, so the
     * bounds check fails if its coordinates were drawn into the path.
     */
    @Test
    public void secondFingerMidLassoKeepsTheOutlineOnTheTracedShape() throws Exception {
        EditorCropActivity crop = openCrop();
        View layer = crop.findViewById(R.id.sticker_draw_view);
        RectF traced = shown(layer);
        traced.inset(traced.width() / 4, traced.height() / 4);
        touch(layer, MotionEvent.ACTION_DOWN, traced.left, traced.top);
        touch(layer, MotionEvent.ACTION_MOVE, traced.centerX(), traced.top);
        secondFinger(layer, MotionEvent.ACTION_POINTER_DOWN, traced.right, traced.top);
        secondFinger(layer, MotionEvent.ACTION_POINTER_UP, traced.right, traced.top);
        float[][] rest = {{traced.right, traced.centerY()}, {traced.right, traced.bottom},
                {traced.left, traced.bottom}, {traced.left, traced.top}};
        for (float[] point : rest) touch(layer, MotionEvent.ACTION_MOVE, point[0], point[1]);
        touch(layer, MotionEvent.ACTION_UP, traced.left, traced.top);

        Intent adjustIntent = delivered(shadowOf(crop).getNextStartedActivity());
        CustomPath path = (CustomPath) adjustIntent.getSerializableExtra("path");
        // The path must open with a move, not a line from some earlier point.
        assertTrue(path.mCmds.get(0) instanceof CustomPath.MoveCommand);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Growing the expected box by 1 px on each side allows for rounding on the traced edges.
        traced.inset(-1, -1);
        assertTrue(bounds + " within " + traced, traced.contains(bounds));
    }

    /**
     * Opens the adjust screen directly with no path extra, draws a horizontal stroke through the
     * middle, saves, then renders the brush view again. The centre pixel must still be drawn and
     * coloured, neither transparent nor plain black.
     */
    @Test
    public void brushStrokeStaysTintedOnScreenAfterTheCutIsSaved() throws Exception {
        EditorCropAdjustActivity adjust = openAdjust(new Intent(app, EditorCropAdjustActivity.class).setData(image));
        AdjustCroppingView brush = adjust.findViewById(R.id.adjust_brush2);
        RectF shown = shown(brush);
        stroke(brush, new float[][]{{shown.left, shown.centerY()}, {shown.right, shown.centerY()}});
        adjust.findViewById(R.id.adjust_done_btn).performClick();
        nextStarted(adjust);

        Bitmap screen = Bitmap.createBitmap(brush.getWidth(), brush.getHeight(), Bitmap.Config.ARGB_8888);
        brush.draw(new Canvas(screen));
        int stroke = screen.getPixel((int) shown.centerX(), (int) shown.centerY());
        assertNotEquals(0, Color.alpha(stroke));
        assertNotEquals(Color.BLACK, stroke);
    }

    /**
     * The 10000x10000 path encloses any shown picture, so before erasing the whole image is kept.
     */
    @Test
    public void eraserClearsPixelsAndTheSavedPngOpensInTheEditor() throws Exception {
        CustomPath everything = new CustomPath();
        everything.moveTo(0, 0);
        everything.lineTo(10000, 0);
        everything.lineTo(10000, 10000);
        everything.lineTo(0, 10000);
        everything.close();
        EditorCropAdjustActivity adjust = openAdjust(new Intent(app, EditorCropAdjustActivity.class)
                .setData(image).putExtra("path", everything).putExtra("identifier", "p_pack"));
        View brush = adjust.findViewById(R.id.adjust_brush2);
        RectF shown = shown(brush);
        adjust.findViewById(R.id.adj_erase_btn).performClick();
        // The stroke starts and ends 20 px outside the picture, so the eraser crosses its full
        // width.
        stroke(brush, new float[][]{{shown.left - 20, shown.centerY()}, {shown.right + 20, shown.centerY()}});
        adjust.findViewById(R.id.adjust_done_btn).performClick();

        Intent editor = nextStarted(adjust);
        assertEquals(EditorV2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals("p_pack", editor.getStringExtra("identifier"));
        Bitmap cut = decode(editor.getData());
        // The saved cut is expected at the on-screen size of the picture, within 2 px, not at the
        // source's 300 px.
        assertEquals(Math.round(shown.width()), cut.getWidth(), 2);
        // The middle row at a quarter width lies on the erased line and must be fully transparent;
        // the points at one eighth and seven eighths of the height lie off it and keep red and
        // blue.
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() / 4, cut.getHeight() / 2)));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 4, cut.getHeight() / 8));
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() * 3 / 4, cut.getHeight() * 7 / 8));
    }

    /**
     * The adjust screen must get the original picture as its data and a mask reference in the mask
     * extra that is not just the picture's URI.
     */
    @Test
    public void autoCropSendsTheMaskToTheAdjustScreen() throws Exception {
        EditorCropActivity crop = openCrop();
        crop.findViewById(R.id.btn_auto_crop).performClick();

        Intent adjustIntent = nextStarted(crop);
        assertEquals(EditorCropAdjustActivity.class.getName(), adjustIntent.getComponent().getClassName());
        assertEquals(image, adjustIntent.getData());
        assertNotEquals(image.toString(), adjustIntent.getStringExtra("mask"));

        // the stand-in's mask is all foreground: the whole picture is kept, opaque
        EditorCropAdjustActivity adjust = openAdjust(delivered(adjustIntent));
        adjust.findViewById(R.id.adjust_done_btn).performClick();
        Bitmap cut = decode(nextStarted(adjust).getData());
        // 300 / 200 = 1.5, so the kept picture has the source's aspect ratio whatever size it is
        // saved at.
        assertEquals(1.5f, cut.getWidth() / (float) cut.getHeight(), 0.05f);
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 4, cut.getHeight() / 2));
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() * 3 / 4, cut.getHeight() / 2));
    }
}
