package app.editor;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.StickerEmojisActivity;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;
import com.garvolor.emoji.maker.photoeditor.PhotoEditorView;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import e.p.b.e0;
import e.p.b.n0;

import app.AppConfig;
import app.sticker.AppPreferences;
import app.sticker.EmojiBottomSheetFragment;
import app.sticker.StickerListener;
import app.editor.engine.EditorListener;
import app.editor.engine.ImageSaveSettings;
import app.editor.engine.ImageSaveTask;
import app.editor.engine.PhotoEditor;
import app.editor.engine.PhotoEditorGLView;
import app.editor.engine.RenderCallback;
import app.editor.engine.StickerType;
import app.editor.engine.TextStyleKeys;
import app.colorpicker.AddTextDialog;
import app.editor.util.BitmapLoader;
import app.editor.util.BitmapUtils;
import app.editor.draw.ColorPickerFragment;
import app.editor.draw.EditPanelFragment;
import app.editor.draw.FontPanelFragment;
import app.fragments.TextPanelFragment;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Hosts the editor screen: loads one image from a file path or content URI, then drives text,
 * emoji, drawing and colour/font panels and saves the result as a sticker.
 */
public class EditorActivity extends e.b.c.l_2 {
    public e.b.c.i_2 progressDialog;
    public PhotoEditor photoEditor;
    /**
     * Holds the most recent instance, set in onCreate and never cleared in the code shown, so it
     * keeps referring to the activity after it is finished.
     */
    public static EditorActivity instance = null;
    public View pendingView;
    public String currentFragmentTag = null;
    public List<String> addedTexts = new ArrayList<>();
    public PhotoEditorView photoEditorView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StickerPackUtil.applyTheme(this);
        instance = this;
        try {
            StickerHelper.logLowMemory(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_editor);
        TextView textView = (TextView) findViewById(R.id.dummy_text3);
        TextView textView2 = (TextView) findViewById(R.id.dummy_text2);
        int currentTextColor = textView2.getCurrentTextColor();
        int currentTextColor2 = textView.getCurrentTextColor();
        // The back-stack listener is added to the manager's listener list, which starts out null
        // and is created here on first use.
        e0 fragmentManager = W();
        BackStackListener backStackListener = new BackStackListener(this);
        if (fragmentManager.l == null) {
            fragmentManager.l = new ArrayList<>();
        }
        fragmentManager.l.add(backStackListener);
        this.photoEditorView = (PhotoEditorView) findViewById(R.id.photoEditorView);
        this.photoEditorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorActivity.this.photoEditor.deselectAll();
                EditorActivity.this.showMainToolbar();
            }
        });
        // Pinch zoom, the brush view and the edit toolbar must be set on the builder before the
        // PhotoEditor is built from it.
        PhotoEditor.PhotoEditorBuilder photoEditorBuilder = new PhotoEditor.PhotoEditorBuilder(this, this.photoEditorView);
        photoEditorBuilder.pinchZoomEnabled = true;
        findViewById(R.id.delete_btn);
        photoEditorBuilder.brushDrawingView = (BrushDrawingView) this.photoEditorView.findViewById(R.id.brush);
        photoEditorBuilder.toolbarView = findViewById(R.id.edit_toolbar);
        this.photoEditor = new PhotoEditor(photoEditorBuilder, null);
        this.photoEditor.setBrushDrawingMode(false);
        // Without write-storage permission the method returns here, so no image is loaded from the
        // intent, no editor listener is set and the "show_add_text" extra is ignored.
        if (e.j.c.a.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            return;
        }
        // Runs the save pipeline with an empty path and default settings
        PhotoEditor photoEditor2 = this.photoEditor;
        PhotoEditor.OnSaveListener onSaveListener = new PhotoEditor.OnSaveListener() {
        };
        ImageSaveSettings.Builder settingsBuilder = new ImageSaveSettings.Builder();
        ImageSaveSettings saveSettings = new ImageSaveSettings(settingsBuilder, null);
        Log.d("PhotoEditor", "Image Path: ");
        PhotoEditorView parentView = photoEditor2.parentView;
        ImageSaveTask saveTask = new ImageSaveTask(photoEditor2, "", saveSettings, onSaveListener);
        if (parentView.filterView.getVisibility() == 0) {
            PhotoEditorGLView glView = parentView.filterView;
            glView.renderCallback = new RenderCallback(parentView, saveTask);
            glView.renderRequested = true;
            glView.requestRender();
        } else {
            saveTask.onBitmapReady(parentView.sourceImage.getBitmap());
        }
        // A file path in the "path" extra takes precedence over the intent's data URI; "w" and "h"
        // default to 0 when absent.
        if (getIntent().hasExtra("path")) {
            String stringExtra = getIntent().getStringExtra("path");
            int intExtra = getIntent().getIntExtra("w", 0);
            int intExtra2 = getIntent().getIntExtra("h", 0);
            try {
                // Sizes are compared in whole KB, truncated: a 1023-byte file counts as 0 KB, so a
                // file just above the limit in bytes can still pass.
                long length = new File(stringExtra).length() / 1024;
                // A file that is too large shows a centred long toast and leaves through
                // onBackPressed before anything is loaded.
                if (length > AppConfig.maxImageSizeKb.intValue()) {
                    Toast makeText2 = Toast.makeText(this, "Image is so big", 1);
                    makeText2.setGravity(17, 0, 0);
                    makeText2.show();
                    onBackPressed();
                    return;
                }
                String.valueOf(length);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                // "EXTRA_IS_STICKER" loads the image as the sticker base; otherwise it is added as
                // a view and remembered in pendingView.
                if (getIntent().hasExtra("EXTRA_IS_STICKER")) {
                    this.photoEditor.loadStickerImage(Uri.fromFile(new File(stringExtra)), intExtra, intExtra2);
                } else {
                    this.pendingView = this.photoEditor.addImageView(Uri.fromFile(new File(stringExtra)), intExtra, intExtra2);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (getIntent().getData() != null) {
            try {
                int intExtra3 = getIntent().getIntExtra("w", 0);
                int intExtra4 = getIntent().getIntExtra("h", 0);
                try {
                    // The size check for a content URI uses the provider's "_size" column; without
                    // a cursor or that column the check is skipped and the image is loaded anyway.
                    Cursor query = getContentResolver().query(getIntent().getData(), null, null, null, null);
                    if (query != null) {
                        int columnIndex = query.getColumnIndex("_size");
                        query.moveToFirst();
                        if (columnIndex >= 0) {
                            long j = query.getLong(columnIndex) / 1024;
                            // The cursor is closed only inside the branch where the "_size" column
                            // exists.
                            query.close();
                            if (j > AppConfig.maxImageSizeKb.intValue()) {
                                Toast makeText3 = Toast.makeText(this, R.string.image_size_big, 1);
                                makeText3.setGravity(17, 0, 0);
                                makeText3.show();
                                onBackPressed();
                                return;
                            }
                            String.valueOf(j);
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // "EXTRA_EDIT_STICKER" is checked before "EXTRA_IS_STICKER", so an intent with
                // both adds the image as a view and does not keep it in pendingView.
                if (getIntent().hasExtra("EXTRA_EDIT_STICKER")) {
                    this.photoEditor.addImageView(getIntent().getData(), intExtra3, intExtra4);
                } else if (getIntent().hasExtra("EXTRA_IS_STICKER")) {
                    this.photoEditor.loadStickerImage(getIntent().getData(), intExtra3, intExtra4);
                } else {
                    this.pendingView = this.photoEditor.addImageView(getIntent().getData(), intExtra3, intExtra4);
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        // This map is filled with a yellow colour and end gravity but is not passed anywhere in
        // this method.
        HashMap hashMap = new HashMap();
        hashMap.put(TextStyleKeys.COLOR, -256);
        hashMap.put(TextStyleKeys.GRAVITY, Integer.valueOf(Gravity.END));
        this.photoEditor.editorListener = new EditorListener() {
            @Override
            public void onTextEditEditorListener(View view, EditorTextStyle editorTextStyle) {
                EditorTextView editorTextView = (EditorTextView) view;
                // While the text toolbar is showing, a tap on a text only refreshes the open
                // TextPanelFragment, found by currentFragmentTag, and returns.
                if (EditorActivity.this.findViewById(R.id.text_toolbar).getVisibility() == 0) {
                    try {
                        if (EditorActivity.this.currentFragmentTag != null) {
                            e.p.b.m_2 fragment = EditorActivity.this.W().I(EditorActivity.this.currentFragmentTag);
                            if (fragment instanceof TextPanelFragment) {
                                ((TextPanelFragment) fragment).refresh();
                                return;
                            }
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
                // Otherwise the main toolbar, ads and text toolbar are shown and the edit toolbar
                // is hidden; the animation listener enforces the same state once the slide-up
                // ends.
                EditorActivity.this.findViewById(R.id.toolbar).setVisibility(0);
                EditorActivity.this.findViewById(R.id.ads_container).setVisibility(0);
                EditorActivity.this.findViewById(R.id.edit_toolbar).setVisibility(8);
                EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(0);
                Animation loadAnimation = AnimationUtils.loadAnimation(EditorActivity.this, R.anim.enter_slide_up);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        EditorActivity.this.findViewById(R.id.edit_toolbar).setVisibility(8);
                        EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(0);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                EditorActivity.this.findViewById(R.id.text_toolbar).startAnimation(loadAnimation);
            }

            @Override
            public void onViewDeselected(View view, EditorTextStyle editorTextStyle) {
                EditorActivity.this.showMainToolbar();
            }

            @Override
            public void onAddViewListener(StickerType stickerType, int i2) {
                StickerType textType = StickerType.TEXT;
            }

            @Override
            public void onRemoveViewListener(StickerType stickerType) {
            }

            @Override
            public void onEditTextChangeListener(final View view, final EditorTextStyle editorTextStyle) {
                // The old text is taken out of addedTexts, which is later sent as the sticker's
                // tags.
                EditorActivity.this.addedTexts.remove(editorTextStyle.text);
                try {
                    StickerHelper.logLowMemory(EditorActivity.this);
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
                // Any open panel is popped before the text dialog covers the editor.
                if (EditorActivity.this.W().K() > 0) {
                    EditorActivity.this.W().Z();
                }
                EditorActivity.this.resetEditorLayout();
                EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(8);
                AddTextDialog newInstance = AddTextDialog.newInstance(EditorActivity.this, editorTextStyle.text);
                newInstance.callback = new AddTextDialog.AddTextCallback() {
                    @Override
                    public void onCancel() {
                        // On cancel the view is restored with its unchanged style and marked
                        // inactive.
                        EditorActivity.this.photoEditor.updateText(view, editorTextStyle);
                        EditorActivity.this.findViewById(R.id.toolbar).setVisibility(0);
                        EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(8);
                        EditorActivity.this.findViewById(R.id.edit_toolbar).setVisibility(0);
                        EditorActivity.this.findViewById(R.id.ads_container).setVisibility(0);
                        try {
                            View view2 = view;
                            if (view2 instanceof EditorTextView) {
                                ((EditorTextView) view2).setActive(false);
                            }
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    }

                    @Override
                    public void onTextConfirmed(String str) {
                        EditorTextStyle editorTextStyle2 = editorTextStyle;
                        // A confirmed edit is applied only when a style exists; the view is then
                        // marked active and the text toolbar stays open.
                        if (editorTextStyle2 != null) {
                            editorTextStyle2.text = str;
                            EditorActivity.this.photoEditor.updateText(view, editorTextStyle2);
                        }
                        try {
                            View view2 = view;
                            if (view2 instanceof EditorTextView) {
                                ((EditorTextView) view2).setActive(true);
                            }
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                        EditorActivity.this.findViewById(R.id.toolbar).setVisibility(0);
                        EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(0);
                        EditorActivity.this.findViewById(R.id.edit_toolbar).setVisibility(8);
                        EditorActivity.this.findViewById(R.id.ads_container).setVisibility(0);
                    }
                };
            }

            @Override
            public void onSourceImageChanged(Uri uri) {
            }

            @Override
            public void onStartViewChangeListener(StickerType stickerType) {
            }

            @Override
            public void onStopViewChangeListener(StickerType stickerType, int i2) {
            }
        };
        findViewById(R.id.ads_container).setVisibility(8);
        Animator loadAnimator = AnimatorInflater.loadAnimator(this, R.animator.up_rotate);
        loadAnimator.setTarget(findViewById(R.id.edit_toolbar));
        loadAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                EditorActivity.this.findViewById(R.id.edit_toolbar).setRotation(0.0f);
            }
        });
        // Only the start delay is set; this animator is never started in this method.
        loadAnimator.setStartDelay(1000L);
        try {
            // Opens the add-text dialog straight away when launched with "show_add_text" set to
            // true.
            if (getIntent().hasExtra("show_add_text") && getIntent().getBooleanExtra("show_add_text", false)) {
                addTextClick(null);
            }
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes the bitmap as a lossless PNG to a unique temp file under cache/images and returns its
     * path, or null on an I/O error.
     */
    public final String saveTempImage(Bitmap bitmap) {
        try {
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            File createTempFile = File.createTempFile("TEMP_", ".png", file);
            String absolutePath = createTempFile.getAbsolutePath();
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return absolutePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates the pack folder under files/stickerpacks if needed; the name is joined into the path
     * as given.
     */
    public final File getStickerPackDir(String str) {
        File file = new File(getFilesDir() + "/stickerpacks/" + str + "/");
        file.mkdirs();
        return file;
    }

    /**
     * Centres the bitmap on a transparent square whose side is the larger dimension, scales it to
     * 512x512 and writes it as WEBP, returning null if it cannot be made smaller than 100 KB.
     */
    public final File saveStickerImage(Bitmap bitmap, String str, String str2) {
        Bitmap bitmap2 = bitmap;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(height, width);
            int i = 100;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap createBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_4444);
            // A 300x200 image gets a 300x300 canvas and is drawn at (0, 50), so its aspect ratio
            // survives the square 512 scale.
            new Canvas(createBitmap).drawBitmap(bitmap2, (max - width) / 2, (max - height) / 2, null);
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, 512, 512, false);
            createScaledBitmap.compress(compressFormat, 100, byteArrayOutputStream);
            int length = byteArrayOutputStream.toByteArray().length / 1024;
            // Lowers the WEBP quality until the sticker is under 100 KB
            while (length >= 100 && i > 5) {
                byteArrayOutputStream.close();
                byteArrayOutputStream = new ByteArrayOutputStream();
                i -= 5;
                createScaledBitmap.compress(compressFormat, i, byteArrayOutputStream);
                length = byteArrayOutputStream.toByteArray().length / 1024;
            }
            try {
                createBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                createScaledBitmap.recycle();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Checked after the loop, since quality 5 may still be 100 KB or more.
            if (length >= 100) {
                return null;
            }
            File stickerPackDir = getStickerPackDir(str2);
            stickerPackDir.getAbsolutePath();
            // The file name is used exactly as passed, so an existing sticker with that name is
            // overwritten.
            File file = new File(stickerPackDir, "" + str);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            try {
                fileOutputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return file;
        } catch (Exception | OutOfMemoryError e4) {
            System.gc();
            StickerHelper.logAndRecord("PackManager saveImage", e4);
            e4.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 250 reads the result's validation error but does not act on it.
        if (i == 250) {
            if (i2 == 0 && intent != null) {
                intent.getAction();
                intent.getStringExtra("validation_error");
            }
        } else if (i == 300) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
            e.h.c.d_2 constraintSet = new e.h.c.d_2();
            constraintSet.e(constraintLayout);
            constraintSet.f(findViewById(R.id.photoEditorView).getId(), 3, findViewById(R.id.toolbar).getId(), 4);
            constraintSet.f(findViewById(R.id.photoEditorView2).getId(), 3, findViewById(R.id.toolbar).getId(), 4);
            findViewById(R.id.toolbar).setVisibility(0);
            findViewById(R.id.photoEditorView).setVisibility(0);
            findViewById(R.id.photoEditorView2).setVisibility(0);
            findViewById(R.id.edit_toolbar).setVisibility(0);
            if (intent != null && intent.getData() != null && i2 == -1) {
                this.photoEditor.loadImage(intent.getData());
                intent.getData().toString();
            }
        } else if (i == 200 && i2 == -1) {
            try {
                Uri uri = g.j.c.a.a.b.g.b.q(this, intent);
                BitmapFactory.Options decodeBounds = BitmapLoader.decodeBounds(getContentResolver(), uri);
                this.photoEditor.addPhotoImage(uri, decodeBounds.outWidth, decodeBounds.outHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears selection and hides the toolbar, edit toolbar and ads, pinning both editor views to
     * the top of the parent so the editor fills the screen while a dialog is open.
     */
    public final void resetEditorLayout() {
        PhotoEditor photoEditor2 = this.photoEditor;
        if (photoEditor2 != null) {
            photoEditor2.deselectAll();
        }
        findViewById(R.id.toolbar).setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        e.h.c.d_2 constraintSet = new e.h.c.d_2();
        constraintSet.e(constraintLayout);
        constraintSet.f(findViewById(R.id.photoEditorView).getId(), 3, 0, 3);
        constraintSet.f(findViewById(R.id.photoEditorView2).getId(), 3, 0, 3);
        findViewById(R.id.edit_toolbar).setVisibility(8);
        findViewById(R.id.ads_container).setVisibility(8);
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a panel on the back stack, back switches drawing off and cleans up but does not pop
        // the panel here; only if that throws does handling fall through to the discard logic.
        if (W().K() > 0) {
            try {
                if (this.photoEditor != null) {
                    this.photoEditor.setBrushDrawingMode(false);
                    this.photoEditor.setBrushEnabled(false);
                }
                EditorCleanup.cleanup();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PhotoEditor photoEditor2 = this.photoEditor;
        if (photoEditor2 != null) {
            // With changes the editor cleans up and stays; the discard dialog is shown only when
            // hasChanges() is false.
            if (photoEditor2.hasChanges()) {
                EditorCleanup.cleanup();
            } else {
                g.i.b.c.o.b dialogBuilder = new g.i.b.c.o.b(this);
                dialogBuilder.a_4.g = getString(R.string.alert_discard_photo2);
                dialogBuilder.a_4.e = getString(R.string.alert_discard_photo1);
                dialogBuilder.p(getString(R.string.discard), new DiscardClickListener(this));
                dialogBuilder.n(getString(R.string.cancel), new CancelClickListener(this));
                e.b.c.i_2 alertDialog = dialogBuilder.a();
                alertDialog.show();
                // Fetches the dialog's positive button (-1), which only exists after show().
                alertDialog.d(-1);
            }
        } else {
            EditorCleanup.cleanup();
            StickerPackUtil.playBackTransition(this);
        }
    }

    /**
     * Fades in, over 400 ms, a full-screen prompt anchored on the text toolbar, added directly to
     * the window's decor view.
     */
    public static void showTextHelpTip(final EditorActivity editorActivity) {
        final String string = editorActivity.getString(R.string.btn_text);
        final String string2 = editorActivity.getString(R.string.edit_text_help);
        View findViewById = editorActivity.findViewById(R.id.text_toolbar);
        TextHelpPromptListener promptListener = new TextHelpPromptListener(editorActivity);
        q.a.a.a.f_2 prompt = new q.a.a.a.f_2(editorActivity, findViewById, null);
        prompt.N = 2;
        prompt.O = 2;
        float density = editorActivity.getResources().getDisplayMetrics().density;
        prompt.setTitle(string);
        if (string2 != null) {
            prompt.setContentText(string2);
        }
        prompt.setTitleTextSize(12);
        prompt.setContentTextSize(16);
        prompt.M = promptListener;
        // Sizes given in dp are multiplied by density: on a density-3 screen 8 dp becomes 24 px
        // and 2 dp becomes 6 px.
        prompt.o = 8.0f * density;
        prompt.J = density * 2.0f;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        prompt.setLayoutParams(layoutParams);
        prompt.setClickable(false);
        ViewGroup viewGroup = (ViewGroup) ((Activity) prompt.getContext()).getWindow().getDecorView();
        viewGroup.addView(prompt);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        prompt.startAnimation(alphaAnimation);
    }

    public void addTextClick(View view) {
        try {
            this.photoEditor.deselectAll();
            FirebaseCrashlytics.getInstance().log("addTextClick");
            StickerHelper.logLowMemory(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The dialog starts with empty text; the layout is reset first so the editor fills the
        // screen behind it.
        AddTextDialog newInstance = AddTextDialog.newInstance(this, "");
        resetEditorLayout();
        findViewById(R.id.text_toolbar).setVisibility(8);
        newInstance.callback = new AddTextDialog.AddTextCallback() {
            @Override
            public void onCancel() {
                EditorActivity.this.findViewById(R.id.toolbar).setVisibility(0);
                EditorActivity.this.findViewById(R.id.text_toolbar).setVisibility(8);
                EditorActivity.this.findViewById(R.id.edit_toolbar).setVisibility(0);
                EditorActivity.this.findViewById(R.id.ads_container).setVisibility(0);
                EditorActivity.showTextHelpTip(EditorActivity.this);
            }

            @Override
            public void onTextConfirmed(String str) {
                EditorTextStyle editorTextStyle = new EditorTextStyle();
                editorTextStyle.text = str;
                try {
                    EditorActivity.this.photoEditor.addText(editorTextStyle);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                EditorActivity.showTextHelpTip(EditorActivity.this);
            }
        };
    }

    public void editTextDone(View view) {
        updateEditIcons();
        showMainToolbar();
        this.photoEditor.deselectAll();
    }

    /**
     * Looks up the three edit icons but changes none of them.
     */
    public final void updateEditIcons() {
        ImageView[] imageViewArr = {(ImageView) findViewById(R.id.edit_font_text), (ImageView) findViewById(R.id.edit_btn), (ImageView) findViewById(R.id.done_edit_btn)};
        for (int i = 0; i < 3; i++) {
            ImageView imageView = imageViewArr[i];
        }
    }

    /**
     * Restores the main layout: detaches the text toolbar's top constraint, applies the set, then
     * pops any open panel.
     */
    public final void showMainToolbar() {
        findViewById(R.id.toolbar).setVisibility(0);
        findViewById(R.id.ads_container).setVisibility(0);
        findViewById(R.id.edit_toolbar).setVisibility(0);
        findViewById(R.id.text_toolbar).setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        e.h.c.d_2 constraintSet = new e.h.c.d_2();
        constraintSet.e(constraintLayout);
        constraintSet.d(findViewById(R.id.text_toolbar).getId(), 3);
        constraintSet.c(constraintLayout, true);
        // The set is applied first and then cleared from the layout, so later constraint changes
        // start from the current views.
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
        updateEditIcons();
        if (W().K() > 0) {
            W().Z();
        }
    }

    public void showEdit(View view) {
        FirebaseCrashlytics.getInstance().log("showEdit");
        ImageView imageView = (ImageView) view;
        updateEditIcons();
        findViewById(R.id.toolbar).setVisibility(8);
        findViewById(R.id.ads_container).setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        e.h.c.d_2 constraintSet = new e.h.c.d_2();
        constraintSet.e(constraintLayout);
        // Puts the text toolbar below the second editor view before opening the panel.
        constraintSet.f(findViewById(R.id.text_toolbar).getId(), 3, findViewById(R.id.photoEditorView2).getId(), 4);
        constraintSet.c(constraintLayout, true);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
        EditPanelFragment editPanelFragment = new EditPanelFragment();
        // At most one panel stays on the back stack: the previous one is popped before the new one
        // is added.
        if (W().K() > 0) {
            W().Z();
        }
        // A fresh random tag each time lets the text-edit listener find the current panel with
        // currentFragmentTag.
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        e0 fragmentManager = W();
        e.p.b.a transaction = new e.p.b.a(fragmentManager);
        // The edit panel goes over the whole content area, whereas colour and font panels replace
        // the contents of R.id.connn.
        transaction.h(android.R.id.content, editPanelFragment, uuid, 1);
        transaction.d(null);
        transaction.e();
    }

    public void apply(View view) {
        try {
            // When hasChanges() is true, the toolbar is only animated and nothing is saved; the
            // save path runs only when it is false.
            if (this.photoEditor != null && this.photoEditor.hasChanges()) {
                Animator loadAnimator = AnimatorInflater.loadAnimator(this, R.animator.up_rotate3);
                loadAnimator.setTarget(findViewById(R.id.edit_toolbar));
                loadAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        EditorActivity.this.findViewById(R.id.edit_toolbar).setTranslationX(0.0f);
                    }
                });
                loadAnimator.start();
                return;
            }
            try {
                StickerHelper.logLowMemory(this);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            applyOrg(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress dialog and runs DelayedSaveTask after one second, so the deselection and
     * toolbar changes draw before the capture.
     */
    public void applyOrgOrg(final View view) {
        try {
            showProgress();
            if (view != null) {
                view.setEnabled(false);
                view.setClickable(false);
            }
            this.photoEditor.deselectAll();
            findViewById(R.id.toolbar).setVisibility(0);
            findViewById(R.id.text_toolbar).setVisibility(8);
            findViewById(R.id.edit_toolbar).setVisibility(0);
            findViewById(R.id.ads_container).setVisibility(0);
            new Handler().postDelayed(new DelayedSaveTask(this, view), 1000);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
        }
        // The button is enabled again as soon as the save is posted, not when it finishes.
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
        }
    }

    /**
     * Captures the editor view on the UI thread, then encodes and stores the sticker on a new
     * background thread.
     */
    public void applyOrg(final View view) {
        try {
            showProgress();
            if (view != null) {
                view.setEnabled(false);
                view.setClickable(false);
            }
            this.photoEditor.deselectAll();
            findViewById(R.id.toolbar).setVisibility(0);
            findViewById(R.id.text_toolbar).setVisibility(8);
            findViewById(R.id.edit_toolbar).setVisibility(0);
            findViewById(R.id.ads_container).setVisibility(0);
            try {
                // Editing an existing sticker needs both the pack id and the sticker id; without
                // either, a failure toast is shown and nothing is saved.
                if (getIntent().hasExtra("EXTRA_EDIT_STICKER")) {
                    String stringExtra = getIntent().getStringExtra("sticker_pack_id");
                    String stringExtra2 = getIntent().getStringExtra("sticker_id");
                    if (stringExtra == null || stringExtra2 == null) {
                        dismissProgress();
                        Toast.makeText(this, R.string.toast_upload_sticker_failed, 0).show();
                        return;
                    }
                    Bitmap captureView = BitmapUtils.captureView(this.photoEditorView, this);
                    new Thread(new EditTaskStickers(this, captureView, view, stringExtra2, stringExtra)).start();
                } else {
                    Bitmap captureView2 = BitmapUtils.captureView(this.photoEditorView, this);
                    new Thread(new SaveTaskStickers(this, captureView2, view)).start();
                }
            } catch (Exception | OutOfMemoryError e) {
                System.gc();
                handleSaveFailure(view);
                e.printStackTrace();
            }
        } catch (Exception | OutOfMemoryError e2) {
            e2.printStackTrace();
            System.gc();
            handleSaveFailure(view);
            dismissProgress();
        }
        // As in applyOrgOrg, the button comes back before the background save ends, so a second
        // tap can start a second save.
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
        }
    }

    public void keyboardClick(View view) {
        ImageView imageView = (ImageView) view;
        updateEditIcons();
    }

    /**
     * Starts StickerEmojisActivity with the file URI as data and in "paths", the collected text as
     * "tags", and "identifier" and "total" carried over when present.
     */
    public final void openStickerEmojis(String str) {
        Intent intent = new Intent(this, StickerEmojisActivity.class);
        ArrayList<String> arrayList = new ArrayList<>();
        // The media scan is started but its result is not waited for.
        MediaScannerConnection.scanFile(this, new String[]{str}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String str2, Uri uri) {
            }
        });
        if (getIntent() != null) {
            if (getIntent().hasExtra("identifier")) {
                intent.putExtra("identifier", getIntent().getStringExtra("identifier"));
            }
            if (getIntent().hasExtra("total")) {
                intent.putExtra("total", getIntent().getIntExtra("total", 0));
            }
        }
        Uri fromFile = Uri.fromFile(new File(str));
        arrayList.add(fromFile.toString());
        intent.putStringArrayListExtra("paths", arrayList);
        intent.setData(fromFile);
        intent.putStringArrayListExtra("tags", (ArrayList) this.addedTexts);
        startActivity(intent);
    }

    /**
     * A new dialog is built on every call and replaces the reference, so only the latest one can
     * be dismissed by dismissProgress.
     */
    public void showProgress() {
        try {
            g.i.b.c.o.b dialogBuilder = new g.i.b.c.o.b(this);
            dialogBuilder.s(getLayoutInflater().inflate(R.layout.dialog_download_progress, (ViewGroup) null));
            this.progressDialog = dialogBuilder.a();
            // Not shown once the activity is finishing or destroyed, to avoid a window leak.
            if (!isDestroyed() && !isFinishing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        try {
            if (!isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the button again, hides progress and shows the failure toast; it must run on the UI
     * thread.
     */
    public final void handleSaveFailure(View view) {
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
        }
        dismissProgress();
        Toast.makeText(this, R.string.toast_upload_sticker_failed, 0).show();
    }

    public void showColors(View view) {
        FirebaseCrashlytics.getInstance().log("showColors");
        ImageView imageView = (ImageView) view;
        updateEditIcons();
        findViewById(R.id.toolbar).setVisibility(8);
        findViewById(R.id.ads_container).setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        e.h.c.d_2 constraintSet = new e.h.c.d_2();
        constraintSet.e(constraintLayout);
        // The bottom constraint is removed as well as the top one being set, unlike in showFonts
        // and showEdit.
        constraintSet.d(findViewById(R.id.text_toolbar).getId(), 4);
        constraintSet.f(findViewById(R.id.text_toolbar).getId(), 3, findViewById(R.id.photoEditorView2).getId(), 4);
        constraintSet.c(constraintLayout, true);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
        ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
        if (W().K() > 0) {
            W().Z();
        }
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        e0 fragmentManager = W();
        n0 transaction = new e.p.b.a(fragmentManager);
        transaction.i(R.id.connn, colorPickerFragment, uuid);
        transaction.d(null);
        transaction.e();
    }

    public void showFonts(View view) {
        FirebaseCrashlytics.getInstance().log("showFonts");
        ImageView imageView = (ImageView) view;
        updateEditIcons();
        findViewById(R.id.toolbar).setVisibility(8);
        findViewById(R.id.ads_container).setVisibility(8);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        e.h.c.d_2 constraintSet = new e.h.c.d_2();
        constraintSet.e(constraintLayout);
        constraintSet.f(findViewById(R.id.text_toolbar).getId(), 3, findViewById(R.id.photoEditorView2).getId(), 4);
        constraintSet.c(constraintLayout, true);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
        FontPanelFragment fontPanelFragment = new FontPanelFragment();
        if (W().K() > 0) {
            W().Z();
        }
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        e0 fragmentManager = W();
        n0 transaction = new e.p.b.a(fragmentManager);
        transaction.i(R.id.connn, fontPanelFragment, uuid);
        transaction.d(null);
        transaction.e();
    }

    public void addDrawClick(View view) {
        StickerHelper.logBreadcrumb("addDrawClick");
        this.photoEditor.deselectAll();
    }

    /**
     * Turns on brush drawing with a red brush of size 15; the colour and size are only set when
     * the brush view exists.
     */
    public void showMagicDraw(View view) {
        StickerHelper.logBreadcrumb("showMagicDraw");
        this.photoEditor.deselectAll();
        findViewById(R.id.ads_container).setVisibility(8);
        BrushDrawingView brushDrawingView = this.photoEditor.brushDrawingView;
        if (brushDrawingView != null) {
            brushDrawingView.setBrushColor(-65536);
        }
        PhotoEditor photoEditor2 = this.photoEditor;
        photoEditor2.setBrushDrawingMode(true);
        BrushDrawingView brushDrawingView2 = this.photoEditor.brushDrawingView;
        if (brushDrawingView2 != null) {
            brushDrawingView2.setBrushSize(15.0f);
        }
        this.photoEditor.setBrushEnabled(true);
    }

    public void addDecorClick(View view) {
        this.photoEditor.deselectAll();
        FirebaseCrashlytics.getInstance().log("addDecorClick");
        resetEditorLayout();
        // Hides the new-item marker only when the current layout has it.
        if (findViewById(R.id.new_ind) != null) {
            findViewById(R.id.new_ind).setVisibility(4);
        }
    }

    public void editorUndo(View view) {
        this.photoEditor.undo();
    }

    public void editorRedo(View view) {
        this.photoEditor.redo();
    }

    public void addEmojiClick(View view) {
        this.photoEditor.deselectAll();
        FirebaseAnalytics.getInstance(getApplicationContext()).a("addEmojiClick", null);
        try {
            StickerHelper.logLowMemory(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        final EmojiBottomSheetFragment emojiBottomSheetFragment = new EmojiBottomSheetFragment();
        emojiBottomSheetFragment.listener = new StickerListener() {
            @Override
            public void onStickerSelected(int i, int i2, String str) {
                emojiBottomSheetFragment.dismiss();
                try {
                    StickerHelper.logBreadcrumb("addEmoji");
                    // The sheet is dismissed before the emoji is added.
                    EditorActivity.this.photoEditor.addEmoji(null, str);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            @Override
            public void onStickerDismissed(int i, int i2) {
            }
        };
        emojiBottomSheetFragment.useRemoteEmojis = false;
        emojiBottomSheetFragment.show(W(), AppPreferences.getEmojiSheetTag());
    }

    @Override
    public void startActivity(Intent intent) {
        ArrayList<String> arrayList;
        // Passes the screen chain on as "APP_STACK"; this activity's name is added only when the
        // incoming intent already had a chain, otherwise an empty list is sent.
        if (getIntent().hasExtra("APP_STACK")) {
            arrayList = getIntent().getStringArrayListExtra("APP_STACK");
            arrayList.add(EditorActivity.class.getSimpleName());
        } else {
            arrayList = new ArrayList<>();
        }
        intent.putStringArrayListExtra("APP_STACK", arrayList);
        super.startActivity(intent);
        StickerPackUtil.playForwardTransition(this);
    }

    public void addPhotoClick(View view) {
        g.j.c.a.a.b.g.b.v(this);
    }
}
