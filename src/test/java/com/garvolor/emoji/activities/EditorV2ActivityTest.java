/*
 * Drives the sticker editor under Robolectric: opening a picture, adding and styling text, emoji
 * and brush with undo and redo, saving new and pack stickers, and leaving with or without changes.
 * setUp writes a red 300x200 PNG and grants storage permission; openPicture then starts the editor
 * on it with the same extras the crop step sends. Tests reach into the activity's fields and its
 * fragments, found by class through fragment. They drive the UI with clicks, multi-pointer events
 * and drags, idling the main looper after each step so posted work and layout run. Results are
 * checked on view state, rendered pixels, started intents, written files and local broadcasts.
 */
package com.garvolor.emoji.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;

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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.colorpicker.AddTextDialog;
import app.colorpicker.ColorPickerAdapter;
import app.editor.draw.ColorPickerFragment;
import app.editor.draw.EditPanelFragment;
import app.editor.draw.FontPanelFragment;
import app.sticker.EmojiBottomSheetFragment;

/** The sticker editor: opening, text styling, emoji and drawing with undo/redo, saving, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorV2ActivityTest {
    /**
     * Supplies the cache and files dirs, the permission grant and the LocalBroadcastManager in the
     * tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** A 300x200 red picture, as the crop screen hands it over. */
    private File picture;

    @Before
    public void setUp() throws IOException {
        // Any AsyncTask the editor starts, such as a save, then runs on the calling thread and is
        // done by the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the permission already granted, saving goes ahead without stopping at a runtime
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture = new File(app.getCacheDir(), "images/cropped.png");
        writePicture(picture, Bitmap.CompressFormat.PNG);
    }

    /**
     * The format is a parameter so the pack test can write a WEBP sticker the same way; quality
     * 100 keeps the red exact in the PNG.
     */
    private static void writePicture(File file, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
    }

    /** Runs the main looper, advancing its clock, until the condition holds (10 s real time). */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, while each round also advances the looper clock by 100
        // ms. That lets real background threads such as Fresco's decoder finish while simulated
        // timers fire.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Wrapping the interrupt lets callers use waitFor without declaring
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs pending work and the next layout frames. */
    private static void idle() {
        // 50 ms of looper time runs everything already posted plus the next layout and draw
        // frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private EditorV2Activity open(Intent intent) {
        EditorV2Activity activity = Robolectric.buildActivity(EditorV2Activity.class, intent).setup().get();
        // One idle after setup lets post-create layout and posted work settle before a test starts
        // acting.
        idle();
        return activity;
    }

    /** What EditorCropActivity.openEditor sends. */
    private EditorV2Activity openPicture() {
        Intent intent = new Intent(app, EditorV2Activity.class);
        // A file: URI, unlike the crop test's content URI, so the editor reads the picture
        // straight from the cache dir.
        intent.setData(Uri.fromFile(picture));
        // These sizes match the picture that setUp writes.
        intent.putExtra("w", 300);
        intent.putExtra("h", 200);
        return open(intent);
    }

    private static <T extends Fragment> T fragment(EditorV2Activity activity, Class<T> type) {
        // Returns the first attached fragment of the class, or null when none is attached, such as
        // a panel that was never opened.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Types text in the add-text dialog and confirms it. */
    private static EditorTextView addText(EditorV2Activity activity, String text) {
        // The click handler ignores nothing visible here; passing null stands for the tapped view,
        // and the idle lets the dialog fragment attach before it is looked up.
        activity.addTextClick(null);
        idle();
        AddTextDialog dialog = fragment(activity, AddTextDialog.class);
        dialog.inputEdit.setText(text);
        dialog.doneButton.performClick();
        idle();
        // The editor's current text view is taken to be the one just created by the dialog.
        return activity.currentTextView;
    }

    private static int[] render(View view) {
        // Bitmap.createBitmap throws on a zero size, so a view not yet laid out is rendered into
        // 1x1. Pixels come out row-major, with index y * width + x.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** A touch event with one pointer per (x, y) pair, pointer ids 0, 1, ... */
    private static MotionEvent touch(int action, float... xy) {
        // Values are read as (x, y) pairs; an odd trailing value is dropped by the integer
        // division. The event is returned undispatched and is not recycled.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Same trailing arguments as in the crop test: no meta or button state, precision 1, no
        // device, edge flags, source or flags.
        return MotionEvent.obtain(t, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Events are 10 ms apart with a midpoint move, so sliders and the brush see a real drag
        // rather than a jump.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /**
     * The picture must be the only added view, and a canvas holding just the picture still counts
     * as empty.
     */
    @Test
    public void openingShowsThePicture() {
        EditorV2Activity activity = openPicture();
        View image = activity.photoEditorView.findViewById(R.id.imgPhotoEditorImage);
        assertNotNull(image);
        assertEquals(1, activity.photoEditor.addedViews.size());
        // Fresco decodes the picture in the background; the editor then shows red in its middle.
        waitFor(() -> {
            int[] pixels = render(activity.photoEditorView);
            // For a bitmap of w x h with even h, length / 2 is the start of row h / 2, and adding
            // w / 2 reaches the centre. For example, 720x600 gives 216000 + 360, row 300, column
            // 360.
            return pixels[pixels.length / 2 + activity.photoEditorView.getWidth() / 2] == Color.RED;
        });
        assertTrue(activity.photoEditor.isCanvasEmpty());
    }

    /**
     * Each panel is opened through its activity method with the button it belongs to, and the text
     * view's style and rendering must change after each pick.
     */
    @Test
    public void textColourFontShadowAndSpacingChangeTheTextView() {
        EditorV2Activity activity = openPicture();
        EditorTextView text = addText(activity, "Hello");
        assertNotNull(text);
        assertEquals("Hello", text.text);
        assertTrue(activity.photoEditor.addedViews.contains(text));

        // Colour: a solid swatch from the colour panel.
        int[] before = render(text);
        activity.showColors((ImageView) activity.findViewById(R.id.edit_btn));
        idle();
        ColorPickerFragment colors = fragment(activity, ColorPickerFragment.class);
        RecyclerView list = colors.colorRecycler;
        ColorPickerAdapter adapter = colors.colorAdapter;
        // Scrolling first makes sure a view holder exists for the chosen swatch before it is
        // clicked.
        int swatch = 6;
        list.scrollToPosition(swatch);
        idle();
        click(list.findViewHolderForAdapterPosition(swatch).itemView);
        assertEquals(adapter.colors.get(swatch), text.getTextStyle().textColor);
        int[] coloured = render(text);
        assertFalse(Arrays.equals(before, coloured));

        // Font: another row of the font list.
        activity.showFonts((ImageView) activity.findViewById(R.id.edit_font_text));
        idle();
        FontPanelFragment fonts = fragment(activity, FontPanelFragment.class);
        RecyclerView fontList = fonts.requireView().findViewById(R.id.text_fonts_recycler_view);
        Object typeface = text.textPaint.getTypeface();
        click(fontList.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(fonts.fontAdapter.fontModels.get(2), text.getTextStyle().textFont);
        // Identity comparison: picking another font must put a different Typeface object on the
        // paint.
        assertFalse(typeface == text.textPaint.getTypeface());

        // Shadow and spacing: the edit panel.
        activity.showEdit((ImageView) activity.findViewById(R.id.edit_btn));
        idle();
        EditPanelFragment panel = fragment(activity, EditPanelFragment.class);
        View root = panel.requireView();
        int[] plain = render(text);
        ((MaterialButtonToggleGroup) root.findViewById(R.id.shadow_panel)).check(R.id.shadow_2);
        idle();
        assertEquals(3, text.getTextStyle().getShadowStyle());
        assertFalse(Arrays.equals(plain, render(text)));
        Slider spacing = root.findViewById(R.id.seekBar3);
        // Dragging the spacing slider from half to four fifths of its width must raise the
        // character spacing above 0.1.
        drag(spacing, spacing.getWidth() * 0.5f, spacing.getHeight() / 2f, spacing.getWidth() * 0.8f, spacing.getHeight() / 2f);
        assertTrue(text.getTextStyle().getCharSpacing() > 0.1f);
        // The style's spacing must be applied to the paint exactly, not just stored.
        assertEquals(text.getTextStyle().getCharSpacing(), text.textPaint.getLetterSpacing(), 0.0001f);
    }

    /**
     * The first finger starts on the centre of the bottom-right handle, a circle of
     * iconCircleSize. The second finger taps at the view's centre and lifts while the first stays
     * down, and the resize must still follow the first finger.
     */
    @Test
    public void resizingATextKeepsWorkingAfterASecondFingerTapsMidDrag() {
        EditorV2Activity activity = openPicture();
        EditorTextView text = addText(activity, "Hello");
        assertTrue(text.active);
        float half = text.iconCircleSize / 2f;
        float x = text.getWidth() - half, y = text.getHeight() - half;
        float cx = text.getWidth() / 2f, cy = text.getHeight() / 2f;
        // Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the second
        // finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, x, y, cx, cy));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, x, y, cx, cy));
        // The first finger carries on 30px further out from the centre.
        float d = (float) Math.hypot(x - cx, y - cy);
        // Moves 30 px outward along the line from the centre. For an offset of (60, 80), d is 100
        // and the move adds (18, 24).
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + (x - cx) * 30 / d, y + (y - cy) * 30 / d));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        idle();
        assertTrue(text.getScaleX() > 1);
    }

    /**
     * Choosing the border colour mode must show the width slider with its icon and value text, and
     * dragging from half to one fifth must change the border width by more than 0.01.
     */
    @Test
    public void borderColourModeShowsTheWidthSlider() {
        EditorV2Activity activity = openPicture();
        EditorTextView text = addText(activity, "Hello");
        activity.showColors((ImageView) activity.findViewById(R.id.edit_btn));
        idle();
        View root = fragment(activity, ColorPickerFragment.class).requireView();
        ((MaterialButtonToggleGroup) root.findViewById(R.id.toggle_button)).check(R.id.border_color_btn);
        idle();
        Slider slider = root.findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.seek_image).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.seek_value_text).getVisibility());
        float width = text.getTextStyle().getBorderWidth();
        drag(slider, slider.getWidth() * 0.5f, slider.getHeight() / 2f, slider.getWidth() * 0.2f, slider.getHeight() / 2f);
        assertNotEquals(width, text.getTextStyle().getBorderWidth(), 0.01f);
    }

    /**
     * The edit panel is looked up again after the font panel has been shown, so the second shadow
     * pick goes through whatever panel instance is attached then.
     */
    @Test
    public void switchingShadowsKeepsTheChosenFont() {
        EditorV2Activity activity = openPicture();
        EditorTextView text = addText(activity, "Hello");
        activity.showEdit((ImageView) activity.findViewById(R.id.edit_btn));
        idle();
        View panel = fragment(activity, EditPanelFragment.class).requireView();
        ((MaterialButtonToggleGroup) panel.findViewById(R.id.shadow_panel)).check(R.id.shadow_1);
        idle();
        activity.showFonts((ImageView) activity.findViewById(R.id.edit_font_text));
        idle();
        FontPanelFragment fonts = fragment(activity, FontPanelFragment.class);
        RecyclerView fontList = fonts.requireView().findViewById(R.id.text_fonts_recycler_view);
        click(fontList.findViewHolderForAdapterPosition(2).itemView);
        Object font = fonts.fontAdapter.fontModels.get(2);
        assertEquals(font, text.getTextStyle().textFont);
        activity.showEdit((ImageView) activity.findViewById(R.id.edit_btn));
        idle();
        panel = fragment(activity, EditPanelFragment.class).requireView();
        ((MaterialButtonToggleGroup) panel.findViewById(R.id.shadow_panel)).check(R.id.shadow_2);
        idle();
        assertEquals(3, text.getTextStyle().getShadowStyle());
        assertEquals(font, text.getTextStyle().textFont);
    }

    /**
     * The text must break over several lines, and its padding, laid-out width and one handle
     * circle must fit within the view's width.
     */
    @Test
    public void longTextWrapsWithinTheViewAndItsHandles() {
        EditorV2Activity activity = openPicture();
        EditorTextView t = addText(activity, "The quick brown fox jumps over the lazy dog again");
        // Line count and widths are read only after the pending layout has run.
        waitFor(() -> !t.isLayoutRequested());
        assertTrue(t.layout.getLineCount() > 1);
        assertTrue(t.getPaddingLeft() + t.layout.getWidth() + t.getPaddingRight() + t.iconCircleSize <= t.getWidth());
    }

    @Test
    public void colourPanelAndDoneLeaveTheCanvasItsSize() {
        EditorV2Activity activity = openPicture();
        addText(activity, "Hi");
        click(activity.findViewById(R.id.done_edit_btn));
        waitFor(() -> !activity.photoEditorView.isLayoutRequested());
        int height = activity.photoEditorView.getHeight();
        assertTrue(height > 0);
        activity.showColors((ImageView) activity.findViewById(R.id.edit_btn));
        idle();
        click(activity.findViewById(R.id.done_edit_btn));
        waitFor(() -> !activity.photoEditorView.isLayoutRequested());
        assertEquals(height, activity.photoEditorView.getHeight());
    }

    @Test
    public void emojiAndDrawingUndoAndRedo() {
        EditorV2Activity activity = openPicture();
        activity.addEmojiClick(null);
        idle();
        EmojiBottomSheetFragment sheet = fragment(activity, EmojiBottomSheetFragment.class);
        // The sheet lists the bundled emoji (assets/emojis2.json), two-code-point ones too.
        assertTrue(sheet.emojis.containsAll(Arrays.asList("\uD83D\uDE00", "\u2764\uFE0F")));
        // A hidden loading view means the emoji list has finished loading.
        assertEquals(View.GONE, sheet.loadingView.getVisibility());
        sheet.listener.updateItem(0, 0, "\uD83D\uDE00");
        idle();
        View emoji = activity.photoEditor.addedViews.get(1);
        assertTrue(emoji.getParent() == activity.photoEditorView);

        activity.showMagicDraw(null);
        idle();
        BrushDrawingView brush = activity.photoEditor.brushView;
        assertEquals(View.VISIBLE, brush.getVisibility());
        int[] clean = render(brush);
        drag(brush, 40, 40, 200, 160);
        assertEquals(1, brush.drawnPaths.size());
        int[] drawn = render(brush);
        assertFalse(Arrays.equals(clean, drawn));
        assertEquals(3, activity.photoEditor.addedViews.size());

        // Undo walks back in reverse order, the stroke first and then the emoji, leaving only the
        // picture. Redo restores them in the original order, and renders compare pixel for pixel
        // with the earlier captures.
        activity.editorUndo(null);
        assertEquals(0, brush.drawnPaths.size());
        assertTrue(Arrays.equals(clean, render(brush)));
        activity.editorUndo(null);
        assertNull(emoji.getParent());
        assertEquals(1, activity.photoEditor.addedViews.size());

        activity.editorRedo(null);
        assertTrue(emoji.getParent() == activity.photoEditorView);
        activity.editorRedo(null);
        assertEquals(1, brush.drawnPaths.size());
        assertTrue(Arrays.equals(drawn, render(brush)));
    }

    @Test
    public void savingANewStickerWritesA512PngAndOpensTheEmojiStep() {
        EditorV2Activity activity = openPicture();
        addText(activity, "Hi");
        activity.apply(null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garvolor.emoji.activities.StickerEmojisActivity", next.getComponent().getClassName());
        ArrayList<String> paths = next.getStringArrayListExtra("paths");
        assertEquals(1, paths.size());
        assertEquals(paths.get(0), next.getData().toString());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(paths.get(0)).getPath());
        assertEquals(512, saved.getWidth());
        assertEquals(512, saved.getHeight());
        // The single text on the canvas is expected to become the sticker's only tag.
        assertEquals(Arrays.asList("Hi"), next.getStringArrayListExtra("tags"));
    }

    @Test
    public void editingAPackStickerOverwritesItAsSmallWebpAndBroadcasts() throws IOException {
        File sticker = new File(app.getFilesDir(), "stickerpacks/pack1/st1.webp");
        writePicture(sticker, Bitmap.CompressFormat.WEBP);
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("UPDATE_MY_PACKS");
        filter.addAction("UPDATE_MY_PACK");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, filter);
        // What the pack screen's edit action sends.
        Intent intent = new Intent(app, EditorV2Activity.class);
        intent.setData(Uri.fromFile(sticker));
        intent.putExtra("show_add_text", false);
        intent.putExtra("EXTRA_IS_STICKER", true);
        intent.putExtra("EXTRA_EDIT_STICKER", true);
        intent.putExtra("sticker_pack_id", "pack1");
        intent.putExtra("sticker_id", "st1.webp");
        EditorV2Activity activity = open(intent);
        // The length before editing is kept so the test can show the file was rewritten.
        long oldLength = sticker.length();
        addText(activity, "Edited");
        activity.apply(null);
        waitFor(() -> received.size() == 2);
        assertEquals(Arrays.asList("UPDATE_MY_PACKS", "UPDATE_MY_PACK"), received);
        waitFor(activity::isFinishing);
        // A WEBP file is a RIFF container: the first four bytes read RIFF and bytes 8 to 11 read
        // WEBP, with the chunk size in between.
        byte[] head = new byte[12];
        try (FileInputStream in = new FileInputStream(sticker)) {
            assertEquals(12, in.read(head));
        }
        assertEquals("RIFF", new String(head, 0, 4));
        assertEquals("WEBP", new String(head, 8, 4));
        // The rewritten sticker must stay under 100 KiB and keep a 512 px width.
        assertTrue(sticker.length() < 100 * 1024);
        assertFalse(sticker.length() == oldLength);
        Bitmap saved = BitmapFactory.decodeFile(sticker.getPath());
        assertEquals(512, saved.getWidth());
    }

    /**
     * With text added, back must show a dialog instead of finishing. Its positive button carries
     * the discard text, and pressing it finishes the activity.
     */
    @Test
    public void backOnAChangedCanvasAsksToDiscard() {
        EditorV2Activity activity = openPicture();
        addText(activity, "Keep?");
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        Button discard = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.discard), discard.getText().toString());
        click(discard);
        assertTrue(activity.isFinishing());
    }

    /**
     * With nothing added, apply starts no next step, and back finishes at once with no dialog in
     * between.
     */
    @Test
    public void emptyCanvasLeavesAtOnceAndSavesNothing() {
        EditorV2Activity activity = openPicture();
        activity.apply(null);
        idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
