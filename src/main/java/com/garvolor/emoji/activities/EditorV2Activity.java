/*
 * Runs the sticker editor screen around a PhotoEditor that onCreate builds on the layout's
 * PhotoEditorView. onCreate loads the first image from a "path" extra, the intent's data URI or a
 * text-sticker template, checking the size against AdConfig.MAX_SIZE first, then wires the style
 * view models and the editor's action listener. Click handlers keep at most one panel fragment on
 * the back stack and show, hide and re-constrain the toolbars and ads container to match. Saving
 * captures the editor view on the UI thread and passes the bitmap to background tasks; addedTexts
 * gathers the texts later sent as tags.
 */
package com.garvolor.emoji.activities;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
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
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;
import com.garvolor.emoji.maker.photoeditor.PhotoEditorView;
import com.garvolor.emoji.maker.views.DrawImageSizePreview;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.models.TextSticker;
import com.garvolor.emoji.vm.DrawStyleViewModel;
import com.garvolor.emoji.vm.TextStyleViewModel;
import com.theartofdev.edmodo.cropper.CropImage;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;

import app.editor.BackStackListener;
import app.editor.DelayedSaveTask;
import app.editor.DiscardCancelListener;
import app.editor.DiscardConfirmListener;
import app.editor.StickerEditTask;
import app.editor.StickerSaveTask;
import app.editor.TextHelpListener;
import app.editor.callback.ColorSeekCallback;
import app.editor.callbacks.DrawStyleObserver;
import app.editor.callbacks.HidePreviewRunnable;
import app.editor.callbacks.TextStyleObserver;
import app.editor.touch.EditorListener;
import app.editor.touch.MediaType;
import app.editor.touch.PhotoEditor;
import app.editor.touch.PhotoEditorGLView;
import app.editor.touch.RenderCallback;
import app.editor.touch.SaveBitmapCallback;
import app.editor.touch.SaveOptions;
import app.sticker.AdConfig;
import app.sticker.AppPreferences;
import app.sticker.EmojiBottomSheetFragment;
import app.sticker.PackSelectionListener;
import app.colorpicker.AddTextDialog;
import app.photoeditor.utils.BitmapLoader;
import app.photoeditor.utils.BitmapUtils;
import app.editor.draw.ColorPickerFragment;
import app.editor.draw.DrawEditorFragment;
import app.editor.draw.EditPanelFragment;
import app.editor.draw.FontPanelFragment;
import app.editor.draw.TextSizeListener;
import app.sticker.storage.StickerHelper;
import app.stickers.util.StickerPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Hosts the editor screen: loads one image from a file path or content URI, then drives text,
 * emoji, drawing and colour/font panels and saves the result as a sticker.
 */
public class EditorV2Activity extends AppCompatActivity implements TextSizeListener, ColorSeekCallback {
    /**
     * Null until the first showProgress call, which is why dismissProgress checks it. Each later
     * call replaces it with a new dialog.
     */
    public AlertDialog progressDialog;
    /**
     * Built in onCreate before the permission check, so it is set even when onCreate returns
     * early. onBackPressed, apply and resetEditorLayout test it for null, but most click handlers
     * call it directly.
     */
    public PhotoEditor photoEditor;
    /**
     * Holds the most recent instance, set in onCreate and never cleared in the code shown, so it
     * keeps referring to the activity after it is finished.
     */
    public static EditorV2Activity instance = null;
    /**
     * Written only when the loaded image is added as an ordinary view. The animated sticker base,
     * the edited-sticker case and the text-sticker template leave it null.
     */
    public View pendingView;
    /**
     * The UUID of the panel most recently opened by showEdit, showColors, showFonts or
     * addDrawClick. It is not reset when that panel is popped, so a lookup by this tag can return
     * null; the instanceof test in onTextStyleSelected rejects null.
     */
    public String currentFragmentTag = null;
    /**
     * Texts from confirmed add-text dialogs, in the order confirmed, with duplicates kept. It is
     * created as an ArrayList, and openStickerEmojis relies on that when it casts the list for the
     * "tags" extra.
     */
    public List<String> addedTexts = new ArrayList<>();
    public PhotoEditorView photoEditorView;
    /**
     * The text the panels edit: the last one added or tapped.
     */
    public EditorTextView currentTextView;
    /**
     * Shared with the panels through the activity-scoped ViewModelProvider. Every selectItem call
     * on it reaches TextStyleObserver.
     */
    public TextStyleViewModel textStyleViewModel;

    /**
     * Steps run in a fixed order: theme, layout, PhotoEditor, permission gate, an initial save
     * pass, image loading, then observers and the action listener. Returning early at the
     * permission check or the size check skips every later step, including the listener wiring.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme is applied before setContentView, because views inflated earlier would keep
        // the previous theme.
        StickerPackUtil.applyTheme(this);
        instance = this;
        // A failure in the memory logging is printed and ignored, so it cannot stop the screen
        // from being created.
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
        // BackStackListener receives the activity and is registered before any panel transaction,
        // so it sees every later back-stack change.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
        this.photoEditorView = (PhotoEditorView) findViewById(R.id.photoEditorView);
        // A tap on the editor background deselects the current item and restores the main layout.
        // restoreMainLayout also pops any open panel.
        this.photoEditorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorV2Activity.this.photoEditor.clearSelection();
                EditorV2Activity.this.restoreMainLayout();
            }
        });
        // Pinch zoom, the brush view and the edit toolbar must be set on the builder before the
        // PhotoEditor is built from it.
        PhotoEditor.PhotoEditorBuilder photoEditorBuilder = new PhotoEditor.PhotoEditorBuilder(this, this.photoEditorView);
        photoEditorBuilder.brushEnabled = true;
        findViewById(R.id.delete_btn);
        photoEditorBuilder.brushView = (BrushDrawingView) this.photoEditorView.findViewById(R.id.brush);
        photoEditorBuilder.anchorView = findViewById(R.id.edit_toolbar);
        this.photoEditor = new PhotoEditor(photoEditorBuilder, null);
        // Drawing stays off until showMagicDraw turns it on; onBackPressed turns it off again.
        this.photoEditor.setBrushDrawingMode(false);
        // Without write-storage permission the method returns here, so no image is loaded from the
        // intent, no editor listener is set and the "show_add_text" extra is ignored.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            return;
        }
        // Runs the save pipeline with an empty path and default settings
        PhotoEditor photoEditor2 = this.photoEditor;
        PhotoEditor.PhotoEditorListener onSaveListener = new PhotoEditor.PhotoEditorListener() {
        };
        SaveOptions.Builder settingsBuilder = new SaveOptions.Builder();
        SaveOptions saveSettings = new SaveOptions(settingsBuilder);
        Log.d("PhotoEditor", "Image Path: ");
        PhotoEditorView parentView = photoEditor2.editorView;
        // The save callback gets an empty path, default SaveOptions and a listener with no
        // overrides, so every listener hook keeps its default behaviour.
        SaveBitmapCallback saveTask = new SaveBitmapCallback(photoEditor2, "", saveSettings, onSaveListener);
        // The value 0 is View.VISIBLE. While the filter GL view is showing, the bitmap has to come
        // from a GL render: a RenderCallback wrapping saveTask is installed, renderRequested is
        // set, and only then is a render requested. Otherwise the source view's bitmap is passed
        // to onBitmapReady directly.
        if (parentView.filterView.getVisibility() == 0) {
            PhotoEditorGLView glView = parentView.filterView;
            glView.renderCallback = new RenderCallback(parentView, saveTask);
            glView.renderRequested = true;
            glView.requestRender();
        } else {
            saveTask.onBitmapReady(parentView.source.getBitmap());
        }
        // A file path in the "path" extra takes precedence over the intent's data URI; "w" and "h"
        // default to 0 when absent.
        if (getIntent().hasExtra("path")) {
            String stringExtra = getIntent().getStringExtra("path");
            // These values are passed as the width and height to addImage or addImageAnimated.
            // When the extras are missing, 0 is passed.
            int intExtra = getIntent().getIntExtra("w", 0);
            int intExtra2 = getIntent().getIntExtra("h", 0);
            try {
                // Sizes are compared in whole KB, truncated: a 1023-byte file counts as 0 KB, so a
                // file just above the limit in bytes can still pass.
                long length = new File(stringExtra).length() / 1024;
                // A file that is too large shows a centred long toast and leaves through
                // onBackPressed before anything is loaded.
                if (length > AdConfig.MAX_SIZE.intValue()) {
                    Toast makeText2 = Toast.makeText(this, "Image is so big", Toast.LENGTH_LONG);
                    makeText2.setGravity(android.view.Gravity.CENTER, 0, 0);
                    makeText2.show();
                    // This calls this class's own onBackPressed, which has no panel to pop here,
                    // so the outcome depends on whether the canvas is empty. The return stops
                    // onCreate before any image, observer or listener is set up.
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
                    // With "EXTRA_IS_STICKER" the file is loaded as the animated sticker base, and
                    // the returned view is not kept.
                    this.photoEditor.addImageAnimated(Uri.fromFile(new File(stringExtra)), intExtra, intExtra2);
                } else {
                    this.pendingView = this.photoEditor.addImage(Uri.fromFile(new File(stringExtra)), intExtra, intExtra2);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else if (getIntent().getData() != null) {
            try {
                // These are read inside the outer try, so a failure anywhere in this branch is
                // printed and the activity stays open with no image loaded.
                int intExtra3 = getIntent().getIntExtra("w", 0);
                int intExtra4 = getIntent().getIntExtra("h", 0);
                try {
                    // The size check for a content URI uses the provider's "_size" column; without
                    // a cursor or that column the check is skipped and the image is loaded anyway.
                    Cursor query = getContentResolver().query(getIntent().getData(), null, null, null, null);
                    if (query != null) {
                        int columnIndex = query.getColumnIndex("_size");
                        // The result of moveToFirst is not checked. On an empty cursor the getLong
                        // below throws, and the catch lets loading go on without a size check.
                        query.moveToFirst();
                        if (columnIndex >= 0) {
                            // For example, a 5,242,880-byte image gives 5120 KB, which is then
                            // compared with MAX_SIZE.
                            long j = query.getLong(columnIndex) / 1024;
                            // The cursor is closed only inside the branch where the "_size" column
                            // exists.
                            query.close();
                            if (j > AdConfig.MAX_SIZE.intValue()) {
                                Toast makeText3 = Toast.makeText(this, R.string.image_size_big, Toast.LENGTH_LONG);
                                makeText3.setGravity(android.view.Gravity.CENTER, 0, 0);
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
                    // An edited sticker is added as an ordinary view, and the view is not stored
                    // in pendingView.
                    this.photoEditor.addImage(getIntent().getData(), intExtra3, intExtra4);
                } else if (getIntent().hasExtra("EXTRA_IS_STICKER")) {
                    this.photoEditor.addImageAnimated(getIntent().getData(), intExtra3, intExtra4);
                } else {
                    this.pendingView = this.photoEditor.addImage(getIntent().getData(), intExtra3, intExtra4);
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        } else if (getIntent().hasExtra("EXTRA_TEXT_STICKER_DATA")) {
            // A text-sticker template opens as a centred square of EXTRA_IMAGE_SIZE pixels.
            TextSticker textSticker = getIntent().getParcelableExtra("EXTRA_TEXT_STICKER_DATA");
            // Both sides use this one value, so a missing EXTRA_IMAGE_SIZE passes 0 for width and
            // height.
            int size = getIntent().getIntExtra("EXTRA_IMAGE_SIZE", 0);
            this.photoEditor.addTextSticker(Uri.parse(textSticker.getImageUri()), size, size);
        }
        // The panels publish the text and drawing styles through these activity-scoped models.
        this.textStyleViewModel = new ViewModelProvider(this).get(TextStyleViewModel.class);
        // TextStyleObserver and DrawStyleObserver are bound to the activity's lifecycle and
        // receive it as their target. They react to every selectItem published by the panels or by
        // the text callbacks below.
        this.textStyleViewModel.getSelectedItem().observe(this, new TextStyleObserver(this));
        new ViewModelProvider(this).get(DrawStyleViewModel.class).getSelectedItem().observe(this, new DrawStyleObserver(this));
        // The listener is assigned only after the image is added. It is never assigned when
        // onCreate returned early, so none of the text callbacks below run in that case.
        this.photoEditor.actionListener = new EditorListener() {
            @Override
            public void onTextStyleSelected(View view, EditorTextStyle editorTextStyle) {
                // The view is cast without a check, so a view that is not an EditorTextView throws
                // ClassCastException here.
                EditorTextView editorTextView = (EditorTextView) view;
                EditorV2Activity.this.currentTextView = editorTextView;
                // The style is published before the open panel is refreshed, so a panel that reads
                // the model during refresh sees the style of the text just tapped.
                EditorV2Activity.this.textStyleViewModel.selectItem(editorTextStyle);
                // While the text toolbar is showing, a tap on a text only refreshes the open
                // EditPanelFragment, found by currentFragmentTag, and returns.
                if (EditorV2Activity.this.findViewById(R.id.text_toolbar).getVisibility() == 0) {
                    // A failed lookup or refresh is only printed, and handling falls through to
                    // showing the text toolbar with the slide-up animation.
                    try {
                        if (EditorV2Activity.this.currentFragmentTag != null) {
                            Fragment fragment = EditorV2Activity.this.getSupportFragmentManager().findFragmentByTag(EditorV2Activity.this.currentFragmentTag);
                            if (fragment instanceof EditPanelFragment) {
                                ((EditPanelFragment) fragment).refresh();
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
                EditorV2Activity.this.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                EditorV2Activity.this.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
                EditorV2Activity.this.findViewById(R.id.edit_toolbar).setVisibility(View.GONE);
                EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.VISIBLE);
                // The toolbar is already visible before the animation starts; the listener sets
                // the same visibilities again at both ends of the animation.
                Animation loadAnimation = AnimationUtils.loadAnimation(EditorV2Activity.this, R.anim.enter_slide_up);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        EditorV2Activity.this.findViewById(R.id.edit_toolbar).setVisibility(View.GONE);
                        EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                EditorV2Activity.this.findViewById(R.id.text_toolbar).startAnimation(loadAnimation);
            }

            @Override
            public void onTextStyleChanged(View view, EditorTextStyle editorTextStyle) {
                EditorV2Activity.this.restoreMainLayout();
            }

            @Override
            public void onItemOrderChanged(MediaType stickerType, int i2) {
                MediaType textType = MediaType.TEXT;
            }

            @Override
            public void onItemAlphaChanged(MediaType stickerType, int count) {
            }

            // Re-edits an existing text in the add-text dialog. The remove call drops only the
            // first entry equal to the old text, so a text added twice keeps one copy. A cancelled
            // edit does not put the old text back into addedTexts.
            @Override
            public void onTextStyleApplied(final View view, final EditorTextStyle editorTextStyle) {
                // The old text is taken out of addedTexts, which is later sent as the sticker's
                // tags.
                EditorV2Activity.this.addedTexts.remove(editorTextStyle.text);
                try {
                    StickerHelper.logLowMemory(EditorV2Activity.this);
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
                // Any open panel is popped before the text dialog covers the editor.
                if (EditorV2Activity.this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // Only the top entry is popped. This is enough because the panel handlers keep
                    // at most one entry on the stack.
                    EditorV2Activity.this.getSupportFragmentManager().popBackStack();
                }
                // The layout is reset before the text toolbar is hidden, so the editor fills the
                // screen while the dialog is open.
                EditorV2Activity.this.resetEditorLayout();
                EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.GONE);
                // The dialog opens pre-filled with the current text. The callback is attached
                // after the instance is created, so it must be assigned before the dialog reports
                // a result.
                AddTextDialog newInstance = AddTextDialog.newInstance(EditorV2Activity.this, editorTextStyle.text);
                newInstance.callback = new AddTextDialog.AddTextCallback() {
                    @Override
                    public void onCancel() {
                        // On cancel the view is restored with its unchanged style and marked
                        // inactive.
                        EditorV2Activity.this.photoEditor.updateText(view, editorTextStyle);
                        EditorV2Activity.this.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                        EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.GONE);
                        EditorV2Activity.this.findViewById(R.id.edit_toolbar).setVisibility(View.VISIBLE);
                        EditorV2Activity.this.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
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
                        // The captured style object is changed in place: its text field is
                        // overwritten, and the same object is passed to updateText.
                        EditorTextStyle editorTextStyle2 = editorTextStyle;
                        // A confirmed edit is applied only when a style exists; the view is then
                        // marked active and the text toolbar stays open.
                        if (editorTextStyle2 != null) {
                            editorTextStyle2.text = str;
                            // Only confirmed text is recorded. Together with the remove above, a
                            // confirmed re-edit replaces the old tag with the new one.
                            EditorV2Activity.this.addedTexts.add(str);
                            EditorV2Activity.this.photoEditor.updateText(view, editorTextStyle2);
                        }
                        try {
                            View view2 = view;
                            if (view2 instanceof EditorTextView) {
                                ((EditorTextView) view2).setActive(true);
                            }
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                        // After a confirmed edit the text toolbar stays open and the edit toolbar
                        // is hidden. This is the reverse of onCancel, which hides the text toolbar
                        // and shows the edit toolbar.
                        EditorV2Activity.this.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                        EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.VISIBLE);
                        EditorV2Activity.this.findViewById(R.id.edit_toolbar).setVisibility(View.GONE);
                        EditorV2Activity.this.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
                    }
                };
            }

            @Override
            public void onImageSelected(Uri uri) {
            }

            @Override
            public void onItemPressed(MediaType stickerType) {
            }

            @Override
            public void onItemReleased(MediaType stickerType) {
            }
        };
        // Ads start hidden. They are shown again by restoreMainLayout, the text-toolbar path of
        // onTextStyleSelected and the text dialog callbacks.
        findViewById(R.id.ads_container).setVisibility(View.GONE);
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
                // Rotation is reset to 0 when the animator ends, so the toolbar is not left
                // tilted.
                EditorV2Activity.this.findViewById(R.id.edit_toolbar).setRotation(0.0f);
            }
        });
        // Only the start delay is set; this animator is never started in this method.
        loadAnimator.setStartDelay(1000L);
        try {
            // Opens the add-text dialog straight away when launched with "show_add_text" set to
            // true.
            if (getIntent().hasExtra("show_add_text") && getIntent().getBooleanExtra("show_add_text", false)) {
                // A null view is acceptable here, because openTextEditor never uses the view it is
                // given.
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
        // File.createTempFile adds a generated number between the prefix and the suffix, giving
        // names such as TEMP_<digits>.png, so repeated calls never overwrite each other. The
        // result of mkdirs is ignored; if the folder cannot be made, createTempFile throws
        // IOException and null is returned.
        try {
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            File createTempFile = File.createTempFile("TEMP_", ".png", file);
            String absolutePath = createTempFile.getAbsolutePath();
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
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
        // The name is joined into the path without any check, so a null name produces a folder
        // called "null". The result of mkdirs is ignored, and it is false when the folder already
        // exists.
        File file = new File(getFilesDir() + "/stickerpacks/" + str + "/");
        file.mkdirs();
        return file;
    }

    /**
     * Centres the bitmap on a transparent square whose side is the larger dimension, scales it to
     * 512x512 and writes it as WEBP, returning null if it cannot be made smaller than 100 KB.
     */
    public final File saveStickerImage(Bitmap bitmap, String str, String str2) {
        // The caller still owns the input bitmap, which is not recycled here; only the two
        // intermediate bitmaps are.
        Bitmap bitmap2 = bitmap;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(height, width);
            int i = 100;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.WEBP;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // ARGB_4444 uses 2 bytes per pixel. A 4000x3000 input therefore allocates a 4000x4000
            // canvas of 32,000,000 bytes before scaling, which is why OutOfMemoryError is caught
            // below.
            Bitmap createBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_4444);
            // A 300x200 image gets a 300x300 canvas and is drawn at (0, 50), so its aspect ratio
            // survives the square 512 scale.
            new Canvas(createBitmap).drawBitmap(bitmap2, (max - width) / 2, (max - height) / 2, null);
            // Passing false for filter turns off bilinear filtering, so a 300-pixel square is
            // stretched to 512 without smoothing.
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(createBitmap, 512, 512, false);
            createScaledBitmap.compress(compressFormat, 100, byteArrayOutputStream);
            // Sizes are whole KB, truncated: 102,399 bytes gives 99 and is accepted, so the real
            // limit is below 102,400 bytes.
            int length = byteArrayOutputStream.toByteArray().length / 1024;
            // Lowers the WEBP quality until the sticker is under 100 KB
            while (length >= 100 && i > 5) {
                // A fresh stream is needed for each attempt; otherwise the new encoding would be
                // appended to the old bytes and the measured size would only grow.
                byteArrayOutputStream.close();
                byteArrayOutputStream = new ByteArrayOutputStream();
                // The quality falls by 5 from 100 to 95, 90 and so on down to 5, which is at most
                // 19 re-encodings. The loop stops when i reaches 5, even if the sticker is still
                // too large.
                i -= 5;
                createScaledBitmap.compress(compressFormat, i, byteArrayOutputStream);
                length = byteArrayOutputStream.toByteArray().length / 1024;
            }
            try {
                // Both bitmaps can be recycled once the final bytes are in the stream, because
                // only those bytes are written to disk.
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
            // The second argument names the pack folder and the first names the file inside it.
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

    /**
     * Handles three request codes: 250 for a validation result, 300 for a replacement image, and
     * 200 for a picked photo. Other codes reach only the superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 250 reads the result's validation error but does not act on it.
        if (i == 250) {
            if (i2 == RESULT_CANCELED && intent != null) {
                intent.getAction();
                intent.getStringExtra("validation_error");
            }
        } else if (i == 300) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(findViewById(R.id.photoEditorView).getId(), ConstraintSet.TOP, findViewById(R.id.toolbar).getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(findViewById(R.id.photoEditorView2).getId(), ConstraintSet.TOP, findViewById(R.id.toolbar).getId(), ConstraintSet.BOTTOM);
            constraintSet.applyTo(constraintLayout);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.photoEditorView).setVisibility(View.VISIBLE);
            findViewById(R.id.photoEditorView2).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_toolbar).setVisibility(View.VISIBLE);
            if (intent != null && intent.getData() != null && i2 == RESULT_OK) {
                // replaceImage receives the data URI as a string, not as a Uri.
                this.photoEditor.replaceImage(intent.getData().toString());
                intent.getData().toString();
            }
        } else if (i == 200 && i2 == RESULT_OK) {
            try {
                Uri uri = CropImage.getPickImageResultUri(this, intent);
                // Only the image bounds are read, and they give the original pixel size passed to
                // addPhoto. BitmapFactory reports -1 for both sides when the stream cannot be
                // decoded.
                BitmapFactory.Options decodeBounds = BitmapLoader.readImageOptions(getContentResolver(), uri);
                this.photoEditor.addPhoto(uri, decodeBounds.outWidth, decodeBounds.outHeight);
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
        // The null check lets this method run even when the PhotoEditor does not exist, for
        // example from a dialog callback.
        PhotoEditor photoEditor2 = this.photoEditor;
        if (photoEditor2 != null) {
            photoEditor2.clearSelection();
        }
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Both editor views get the parent's top as their top, in place of the bottom of the now
        // hidden toolbar. onActivityResult for request 300 reconnects them to the toolbar.
        constraintSet.connect(findViewById(R.id.photoEditorView).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(findViewById(R.id.photoEditorView2).getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.applyTo(constraintLayout);
        findViewById(R.id.edit_toolbar).setVisibility(View.GONE);
        findViewById(R.id.ads_container).setVisibility(View.GONE);
    }

    /**
     * Back buttons in the layout take the same path as the system back key, including the discard
     * dialog.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * The order of checks decides the outcome: an open panel is popped first, then an empty canvas
     * leaves the screen, and otherwise the discard dialog is shown. Only the path with no
     * PhotoEditor plays the back transition.
     */
    @Override
    public void onBackPressed() {
        // With a panel on the back stack, back switches drawing off and pops the panel; only if
        // that throws does handling fall through to the discard logic.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                if (this.photoEditor != null) {
                    // Drawing and touch on added items are turned off before the panel is popped,
                    // so leaving the drawing panel also ends brush mode.
                    this.photoEditor.setBrushDrawingMode(false);
                    this.photoEditor.setChildrenEnabled(false);
                }
                // With a back-stack entry present, the superclass pops that entry instead of
                // finishing the activity.
                super.onBackPressed();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PhotoEditor photoEditor2 = this.photoEditor;
        if (photoEditor2 != null) {
            // An empty canvas is left at once; otherwise the discard dialog asks first.
            if (photoEditor2.isCanvasEmpty()) {
                super.onBackPressed();
            } else {
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                dialogBuilder.setMessage(getString(R.string.alert_discard_photo2));
                dialogBuilder.setTitle(getString(R.string.alert_discard_photo1));
                // Both button listeners receive the activity, and whatever they do is decided
                // there.
                dialogBuilder.setPositiveButton(getString(R.string.discard), new DiscardConfirmListener(this));
                dialogBuilder.setNegativeButton(getString(R.string.cancel), new DiscardCancelListener(this));
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                // Fetches the dialog's positive button (-1), which only exists after show().
                alertDialog.getButton(-1);
            }
        } else {
            super.onBackPressed();
            StickerPackUtil.playBackTransition(this);
        }
    }

    /**
     * Shows a centred guide anchored on the text toolbar, dismissed by a tap anywhere.
     */
    public static void showTextHelpTip(final EditorV2Activity editorActivity) {
        // This is static and takes the activity as a parameter, so the text dialog callbacks can
        // call it with EditorV2Activity.this. TextHelpListener receives the same activity.
        final String string = editorActivity.getString(R.string.btn_text);
        final String string2 = editorActivity.getString(R.string.edit_text_help);
        View findViewById = editorActivity.findViewById(R.id.text_toolbar);
        new GuideView.Builder(editorActivity)
                .setTitle(string)
                .setContentText(string2)
                .setGravity(Gravity.center)
                .setDismissType(DismissType.anywhere)
                .setTargetView(findViewById)
                .setTitleTextSize(12)
                .setContentTextSize(16)
                .setLineIndicatorHeight(8)
                .setLineIndicatorWidthSize(2)
                .setGuideListener(new TextHelpListener(editorActivity))
                .build()
                .show();
    }

    /**
     * The clicked view is ignored, and the dialog always starts with empty text.
     */
    public void addTextClick(View view) {
        openTextEditor("", view);
    }

    /**
     * Opens the add-text dialog with the given text; a confirmed text is added as a new text view
     * that the panels then edit.
     */
    public void openTextEditor(String text, View view) {
        // Logging failures are printed and ignored, so the dialog still opens.
        try {
            this.photoEditor.clearSelection();
            FirebaseCrashlytics.getInstance().log("addTextClick");
            StickerHelper.logLowMemory(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The layout is reset first so the editor fills the screen behind the dialog.
        AddTextDialog newInstance = AddTextDialog.newInstance(this, text);
        resetEditorLayout();
        findViewById(R.id.text_toolbar).setVisibility(View.GONE);
        // Unlike the re-edit callback in onTextStyleApplied, both results here show the text help
        // tip.
        newInstance.callback = new AddTextDialog.AddTextCallback() {
            @Override
            public void onCancel() {
                EditorV2Activity.this.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                EditorV2Activity.this.findViewById(R.id.text_toolbar).setVisibility(View.GONE);
                EditorV2Activity.this.findViewById(R.id.edit_toolbar).setVisibility(View.VISIBLE);
                EditorV2Activity.this.findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
                EditorV2Activity.showTextHelpTip(EditorV2Activity.this);
            }

            @Override
            public void onTextConfirmed(String str) {
                EditorTextStyle editorTextStyle = new EditorTextStyle();
                editorTextStyle.text = str;
                // The text is recorded before addText runs, so it stays in addedTexts even if
                // adding the view throws.
                EditorV2Activity.this.addedTexts.add(str);
                try {
                    // The new view becomes the panels' target, and publishing its style lets
                    // TextStyleObserver follow the new text.
                    EditorV2Activity.this.currentTextView = EditorV2Activity.this.photoEditor.addText(editorTextStyle);
                    EditorV2Activity.this.textStyleViewModel.selectItem(editorTextStyle);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                EditorV2Activity.showTextHelpTip(EditorV2Activity.this);
            }
        };
    }

    /**
     * restoreMainLayout pops any open panel before the selection is cleared.
     */
    public void editTextDone(View view) {
        updateEditIcons();
        restoreMainLayout();
        this.photoEditor.clearSelection();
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
    public final void restoreMainLayout() {
        // Shows the toolbar, ads and edit toolbar and hides the text toolbar.
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
        findViewById(R.id.edit_toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.text_toolbar).setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Clearing the top constraint undoes the connect made by showEdit, showColors and
        // showFonts. The editor views' top constraints are left as they are.
        constraintSet.clear(findViewById(R.id.text_toolbar).getId(), ConstraintSet.TOP);
        constraintSet.applyTo(constraintLayout);
        updateEditIcons();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The cast requires the clicked view to be an ImageView; any other view throws
     * ClassCastException.
     */
    public void showEdit(View view) {
        FirebaseCrashlytics.getInstance().log("showEdit");
        ImageView imageView = (ImageView) view;
        updateEditIcons();
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        findViewById(R.id.ads_container).setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Puts the text toolbar below the second editor view before opening the panel.
        constraintSet.connect(findViewById(R.id.text_toolbar).getId(), ConstraintSet.TOP, findViewById(R.id.photoEditorView2).getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
        EditPanelFragment editPanelFragment = new EditPanelFragment();
        // At most one panel stays on the back stack: the previous one is popped before the new one
        // is added.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        // A fresh random tag each time lets the text-edit listener find the current panel with
        // currentFragmentTag.
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        // The edit panel goes over the whole content area, whereas colour and font panels replace
        // the contents of R.id.connn.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, editPanelFragment, uuid).addToBackStack(null).commit();
    }

    /**
     * The save entry point. An empty canvas plays the up_rotate3 animator on the edit toolbar and
     * returns without saving.
     */
    public void apply(View view) {
        try {
            // With nothing added to the canvas the toolbar is only animated and nothing is saved.
            if (this.photoEditor != null && this.photoEditor.isCanvasEmpty()) {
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
                        // The toolbar's horizontal offset is reset when the animator ends, so it
                        // returns to its place.
                        EditorV2Activity.this.findViewById(R.id.edit_toolbar).setTranslationX(0.0f);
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
            // Only a non-empty canvas reaches applyOrg, which captures the view immediately, with
            // no delay.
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
        // DelayedSaveTask receives the activity and the button.
        try {
            showProgress();
            if (view != null) {
                view.setEnabled(false);
                view.setClickable(false);
            }
            this.photoEditor.clearSelection();
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.text_toolbar).setVisibility(View.GONE);
            findViewById(R.id.edit_toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
            // new Handler() with no argument binds to the calling thread's Looper, so this method
            // must run on a thread that has one, such as the UI thread.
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
        // Two nested catches cover a failure before the capture and a failure in it. Both paths
        // re-enable the button and hide the progress dialog through handleSaveFailure.
        try {
            showProgress();
            if (view != null) {
                view.setEnabled(false);
                view.setClickable(false);
            }
            // The selection is cleared and the toolbars are set before the capture, so the
            // captured bitmap is taken with nothing selected.
            this.photoEditor.clearSelection();
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.text_toolbar).setVisibility(View.GONE);
            findViewById(R.id.edit_toolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.ads_container).setVisibility(View.VISIBLE);
            try {
                // Editing an existing sticker needs both the pack id and the sticker id; without
                // either, a failure toast is shown and nothing is saved.
                if (getIntent().hasExtra("EXTRA_EDIT_STICKER")) {
                    String stringExtra = getIntent().getStringExtra("sticker_pack_id");
                    String stringExtra2 = getIntent().getStringExtra("sticker_id");
                    if (stringExtra == null || stringExtra2 == null) {
                        dismissProgress();
                        Toast.makeText(this, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The view is drawn into a bitmap on the UI thread, and only the encoding and
                    // storing run on the new thread. StickerEditTask takes the sticker id before
                    // the pack id.
                    Bitmap captureView = BitmapUtils.captureBitmap(this.photoEditorView, this);
                    new Thread(new StickerEditTask(this, captureView, view, stringExtra2, stringExtra)).start();
                } else {
                    Bitmap captureView2 = BitmapUtils.captureBitmap(this.photoEditorView, this);
                    new Thread(new StickerSaveTask(this, captureView2, view)).start();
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
        // The path is a local file: it is scanned, turned into a file URI, and sent both as the
        // intent data and as the only entry in "paths".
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
                // A "total" extra is copied as an int, and 0 is used if its value cannot be read
                // as one.
                intent.putExtra("total", getIntent().getIntExtra("total", 0));
            }
        }
        Uri fromFile = Uri.fromFile(new File(str));
        arrayList.add(fromFile.toString());
        intent.putStringArrayListExtra("paths", arrayList);
        intent.setData(fromFile);
        // The same list object the editor keeps is passed as "tags", without a copy.
        intent.putStringArrayListExtra("tags", (ArrayList) this.addedTexts);
        // This call goes through the startActivity override, which adds "APP_STACK" and plays the
        // forward transition.
        startActivity(intent);
    }

    /**
     * A new dialog is built on every call and replaces the reference, so only the latest one can
     * be dismissed by dismissProgress.
     */
    public void showProgress() {
        try {
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            // The layout is inflated with a null root because the dialog owns the view's layout
            // parameters.
            dialogBuilder.setView(getLayoutInflater().inflate(R.layout.dialog_download_progress, (ViewGroup) null));
            this.progressDialog = dialogBuilder.create();
            // Not shown once the activity is finishing or destroyed, to avoid a window leak.
            if (!isDestroyed() && !isFinishing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is dismissed once the activity is finishing, and failures while dismissing are
     * printed and ignored.
     */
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
        // Any failure in the save paths ends here, so the button, the progress dialog and the
        // message always change together.
        if (view != null) {
            view.setEnabled(true);
            view.setClickable(true);
        }
        dismissProgress();
        Toast.makeText(this, R.string.toast_upload_sticker_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text toolbar is placed below the second editor view, with its bottom constraint removed,
     * before the colour panel replaces the contents of R.id.connn.
     */
    public void showColors(View view) {
        FirebaseCrashlytics.getInstance().log("showColors");
        ImageView imageView = (ImageView) view;
        updateEditIcons();
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        findViewById(R.id.ads_container).setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The bottom constraint is removed as well as the top one being set, unlike in showFonts
        // and showEdit.
        constraintSet.clear(findViewById(R.id.text_toolbar).getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(findViewById(R.id.text_toolbar).getId(), ConstraintSet.TOP, findViewById(R.id.photoEditorView2).getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
        ColorPickerFragment colorPickerFragment = new ColorPickerFragment();
        // Popping the previous panel before the new transaction keeps at most one entry on the
        // back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        getSupportFragmentManager().beginTransaction().replace(R.id.connn, colorPickerFragment, uuid).addToBackStack(null).commit();
    }

    /**
     * This works like showColors but keeps the text toolbar's bottom constraint.
     */
    public void showFonts(View view) {
        FirebaseCrashlytics.getInstance().log("showFonts");
        ImageView imageView = (ImageView) view;
        updateEditIcons();
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        findViewById(R.id.ads_container).setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.activity_editor_view);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(findViewById(R.id.text_toolbar).getId(), ConstraintSet.TOP, findViewById(R.id.photoEditorView2).getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
        FontPanelFragment fontPanelFragment = new FontPanelFragment();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        getSupportFragmentManager().beginTransaction().replace(R.id.connn, fontPanelFragment, uuid).addToBackStack(null).commit();
    }

    /**
     * Opens the drawing panel; its style drives the brush through DrawStyleObserver.
     */
    public void addDrawClick(View view) {
        // Unlike the colour and font panels, the drawing panel first resets the layout, so the
        // editor fills the screen under it.
        StickerHelper.logBreadcrumb("addDrawClick");
        this.photoEditor.clearSelection();
        resetEditorLayout();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        String uuid = UUID.randomUUID().toString();
        this.currentFragmentTag = uuid;
        DrawEditorFragment drawEditorFragment = new DrawEditorFragment();
        // The activity serves as both listeners through its TextSizeListener and ColorSeekCallback
        // methods below.
        drawEditorFragment.drawChangeListener = this;
        drawEditorFragment.editorDrawPreviewListener = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.connn, drawEditorFragment, uuid).addToBackStack(null).commit();
    }

    // The size preview over the canvas follows the drawing panel's size slider while it is held.
    @Override
    public void onOpened() {
        // The preview appears as soon as the slider is grabbed.
        findViewById(R.id.size_image_preview).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClosed() {
        // Hiding is delayed by 500 ms through HidePreviewRunnable, so the preview stays visible
        // briefly after the slider is released.
        findViewById(R.id.size_image_preview).postDelayed(new HidePreviewRunnable(this), 500);
    }

    /**
     * The preview is resized to the current slider value on every change.
     */
    @Override
    public void onTextSizeChanged(float value) {
        ((DrawImageSizePreview) findViewById(R.id.size_image_preview)).setDrawSize(value);
    }

    // The editor has no colour seek bar of its own, so the drawing panel's mode changes need no
    // action here.
    @Override
    public void update(float value) {
    }

    /**
     * Like update above, the line and image mode selections take no action in the editor.
     */
    @Override
    public void onImageModeSelected(int position) {
    }

    @Override
    public void onLineModeSelected(int position) {
    }

    /**
     * Turns on brush drawing with a red brush of size 15; the colour and size are only set when
     * the brush view exists.
     */
    public void showMagicDraw(View view) {
        // Hides only the ads container, and leaves the toolbars as they are.
        StickerHelper.logBreadcrumb("showMagicDraw");
        this.photoEditor.clearSelection();
        findViewById(R.id.ads_container).setVisibility(View.GONE);
        BrushDrawingView brushDrawingView = this.photoEditor.brushView;
        if (brushDrawingView != null) {
            // The colour is set before drawing mode is turned on and the size after; both steps
            // are skipped when the builder gave no brush view.
            brushDrawingView.setBrushColor(-65536);
        }
        PhotoEditor photoEditor2 = this.photoEditor;
        photoEditor2.setBrushDrawingMode(true);
        BrushDrawingView brushDrawingView2 = this.photoEditor.brushView;
        if (brushDrawingView2 != null) {
            brushDrawingView2.setBrushSize(15.0f);
        }
        // Touch on added items is turned on here; onBackPressed turns it off when leaving a panel.
        this.photoEditor.setChildrenEnabled(true);
    }

    /**
     * Deselects and makes room for the editor without opening any panel or dialog.
     */
    public void addDecorClick(View view) {
        this.photoEditor.clearSelection();
        FirebaseCrashlytics.getInstance().log("addDecorClick");
        resetEditorLayout();
        // Hides the new-item marker only when the current layout has it.
        if (findViewById(R.id.new_ind) != null) {
            findViewById(R.id.new_ind).setVisibility(View.INVISIBLE);
        }
    }

    public void editorUndo(View view) {
        this.photoEditor.undo();
    }

    public void editorRedo(View view) {
        this.photoEditor.redo();
    }

    /**
     * The event is logged with no parameters, only its name.
     */
    public void addEmojiClick(View view) {
        this.photoEditor.clearSelection();
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("addEmojiClick", null);
        try {
            StickerHelper.logLowMemory(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        final EmojiBottomSheetFragment emojiBottomSheetFragment = new EmojiBottomSheetFragment();
        emojiBottomSheetFragment.listener = new PackSelectionListener() {
            @Override
            public void updateItem(int i, int i2, String str) {
                emojiBottomSheetFragment.dismiss();
                try {
                    // Only the string argument is used, as the emoji passed to addEmoji with a
                    // null first argument; the two int arguments are ignored.
                    StickerHelper.logBreadcrumb("addEmoji");
                    // The sheet is dismissed before the emoji is added.
                    EditorV2Activity.this.photoEditor.addEmoji(null, str);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }

            @Override
            public void selectItem(int i, int i2) {
            }
        };
        // Set before show so that the sheet is configured before it is displayed.
        emojiBottomSheetFragment.loadFromFirestore = false;
        emojiBottomSheetFragment.show(getSupportFragmentManager(), AppPreferences.getEmojiSheetTag());
    }

    /**
     * Every activity started from this screen, including StickerEmojisActivity, goes through this
     * override.
     */
    @Override
    public void startActivity(Intent intent) {
        ArrayList<String> arrayList;
        // Passes the screen chain on as "APP_STACK"; this activity's name is added only when the
        // incoming intent already had a chain, otherwise an empty list is sent.
        if (getIntent().hasExtra("APP_STACK")) {
            arrayList = getIntent().getStringArrayListExtra("APP_STACK");
            // The list read from the incoming intent is extended and forwarded. A chain with one
            // entry arrives at the next screen with EditorV2Activity as its second entry.
            arrayList.add(EditorV2Activity.class.getSimpleName());
        } else {
            arrayList = new ArrayList<>();
        }
        intent.putStringArrayListExtra("APP_STACK", arrayList);
        super.startActivity(intent);
        // The transition is played after the start request, for every activity launched from here.
        StickerPackUtil.playForwardTransition(this);
    }

    /**
     * The picked image comes back through onActivityResult, which adds it to the canvas with
     * addPhoto.
     */
    public void addPhotoClick(View view) {
        CropImage.startPickImageActivity(this);
    }

    public PhotoEditor getPhotoEditor() {
        return this.photoEditor;
    }

    /**
     * The colour resource the theme gives as colorAccent (editor_accent where the theme gives a
     * plain colour value).
     */
    public static int getAccentColorRes(Context context) {
        // resolveAttribute is called with resolveRefs set to true. When the attribute resolves to
        // a colour resource its id is returned; when the theme gives a literal colour, resourceId
        // is 0 and editor_accent is used.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.resourceId != 0 ? value.resourceId : R.color.editor_accent;
    }

    /**
     * The colour resource the theme gives as colorPrimary (editor_primary where the theme gives a
     * plain colour value).
     */
    public static int getPrimaryColorRes(Context context) {
        // Resolves colorPrimary in the same way, returning editor_primary when the theme gives a
        // literal colour and resourceId is 0.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.resourceId != 0 ? value.resourceId : R.color.editor_primary;
    }
}
