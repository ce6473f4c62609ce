/*
 * Manages the layers of a photo editing canvas. It inflates emoji, sticker, photo, image and text
 * views, gives them touch listeners to move, flip, select and delete them, and adds them to the
 * editor's RelativeLayout. Every added layer is appended to addedViews. Deleting or undoing a
 * layer moves it to removedViews, so the two lists act as undo and redo stacks whose last entries
 * are on top. Brush strokes share one BrushDrawingView, which is appended once per stroke through
 * onBrushDrawn, while undo and redo move its paths between drawnPaths and redoPaths. Background
 * image swaps are kept in imagePaths so undo can bring back the previous picture on lastImageView,
 * and layer-count changes are reported to actionListener.
 */
package app.editor.touch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;
import com.garvolor.emoji.maker.photoeditor.PhotoEditorView;
import com.garvolor.emoji.maker.views.AutoTextView2;
import com.garvolor.emoji.maker.views.DrawImageDraweeView;
import com.garvolor.emoji.maker.views.EditorTextView;
import com.garvolor.emoji.models.EditorTextStyle;

import app.editor.callbacks.EditorHost;
import app.photoeditor.utils.CropReadyCallback;
import app.sticker.storage.StickerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers this class as the brush view's change listener. Brush events therefore
 * arrive through onBrushDrawn, and undo and redo later cast that listener back to PhotoEditor to
 * reach these same lists.
 */
public class PhotoEditor implements BrushViewListener {
    public Context context;
    public PhotoEditorView editorView;
    /**
     * One view shared by every stroke. Undo and redo move whole paths between its drawnPaths and
     * redoPaths stacks instead of removing the view.
     */
    public BrushDrawingView brushView;
    /**
     * Taken from the builder's anchorView, which the builder never sets, so it stays null unless a
     * caller assigns it.
     */
    public View sourceView;
    public ImageView sourceImage;
    /**
     * Optional receiver of selection, style and layer-count events. Every call site checks it for
     * null first.
     */
    public EditorListener actionListener;
    /**
     * When set, clearSelection asks its activity to restore the main layout after deselecting.
     */
    public EditorHost host;
    /**
     * One instance is shared by every emoji, sticker, photo and text touch listener. While the
     * reported progress on an axis is exactly 0 it shows that axis's pair of centre guide images,
     * and once the progress leaves 0 it hides them.
     */
    public StickerTouchListener.ViewChangeListener centerHandleListener = new StickerTouchListener.ViewChangeListener() {
        @Override
        public void onVerticalChanged(View view, float progress, boolean isClockWise) {
            if (editorView != null) {
                // Exact float comparison, so only a progress of 0.0 shows the guides. bringToFront
                // keeps them above layers that were added after them.
                if (progress == 0) {
                    editorView.findViewById(R.id.top_center_image).bringToFront();
                    editorView.findViewById(R.id.top_center_image).setVisibility(View.VISIBLE);
                    editorView.findViewById(R.id.bottom_center_image).bringToFront();
                    editorView.findViewById(R.id.bottom_center_image).setVisibility(View.VISIBLE);
                } else if (editorView.findViewById(R.id.top_center_image).getVisibility() == View.VISIBLE) {
                    editorView.findViewById(R.id.top_center_image).setVisibility(View.GONE);
                    editorView.findViewById(R.id.bottom_center_image).setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onHorizontalChanged(View view, float progress, boolean isClockWise) {

            if (editorView != null) {
                if (progress == 0) {
                    editorView.findViewById(R.id.end_center_image).bringToFront();
                    editorView.findViewById(R.id.end_center_image).setVisibility(View.VISIBLE);
                    editorView.findViewById(R.id.start_center_image).bringToFront();
                    editorView.findViewById(R.id.start_center_image).setVisibility(View.VISIBLE);
                } else if (editorView.findViewById(R.id.end_center_image).getVisibility() == View.VISIBLE) {
                    editorView.findViewById(R.id.end_center_image).setVisibility(View.GONE);
                    editorView.findViewById(R.id.start_center_image).setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Obtained from the context's layout inflater service in the constructor. Every layer view is
     * inflated without a parent and added to editorView afterwards.
     */
    public final LayoutInflater inflater;
    /**
     * Copied from the builder's brushEnabled flag and handed to each EditorTouchListener created
     * by createTouchListener.
     */
    public boolean multiTouchEnabled;
    /**
     * Left margins used in turn for new emojis, so emojis added one after another don't sit
     * exactly on top of each other.
     */
    public int[] marginDimens = new int[]{
            R.dimen.l1, R.dimen.l2, R.dimen.l3, R.dimen.l4, R.dimen.l5
    };
    /**
     * Index of the next entry in marginDimens. addEmoji wraps it back to 0 once it passes the last
     * entry.
     */
    public int marginIndex = 0;

    /**
     * Layers in the order they were added, with the most recent last. A brush stroke adds another
     * reference to the shared brush view, so that view can appear several times.
     */
    public List<View> addedViews;
    /**
     * Layers taken off by close buttons or undo, newest last. Redo takes from the end.
     */
    public List<View> removedViews;
    /**
     * History of image URIs loaded into image layers. Undo of an image steps back through it while
     * more than one entry remains.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Receives the image paths that undo pops from imagePaths.
     */
    public List<String> redoPaths = new ArrayList<>();
    /**
     * The most recently added image layer. replaceImage, replaceImageWithSize and image undo load
     * new pictures into it, so it must be set before they run.
     */
    public DrawImageDraweeView lastImageView;

    /**
     * Places an emoji whose text is emojiName near the top of the canvas, starting at the next
     * staggered left margin. Brush drawing is switched off so touches reach the new view and not
     * the brush layer.
     */
    public void addEmoji(Typeface emojiFont, String emojiName) {
        View emwrapy = inflater.inflate(R.layout.editor_emoji_view, null);
        brushView.setBrushDrawingMode(false);
        final TextView emojiTextView = (TextView) emwrapy.findViewById(R.id.emoji_text);
        emojiTextView.setText(emojiName);

        // 30dp converted to pixels plus half a pixel. At a density of 2 this gives 60.5, which is
        // passed to the touch listener as a float.
        float marginDp = 30 * context.getResources().getDisplayMetrics().density + 0.5f;

        StickerTouchListener onTouchListener = new StickerTouchListener( marginDp);
        onTouchListener.attachContext(context);
        onTouchListener.singleTapListener = new StickerTouchListener.SingleTapListener() {
            @Override
            public void onDoubleTap() {
            }
            @Override
            public void onClick() {
                ImageView imgClose   = emwrapy.findViewById(R.id.imgPhotoEditorClose);
                ImageView imgFlip   = emwrapy.findViewById(R.id.imgPhotoEditorEdit);
                ImageView imgDrag   = emwrapy.findViewById(R.id.imgPhotoEditorDrag);
                View frmBorder   = emwrapy.findViewById(R.id.frmBorder);
                // True when the close button is not visible, meaning the emoji isn't selected yet.
                // A tap then selects it; otherwise the tap deselects it.
                boolean isBackgroundVisible = imgClose.getVisibility() != View.VISIBLE;
                // Each tap first tells the listener that no text style is selected, so a text
                // layer doesn't stay in edit focus while an emoji is tapped.
                if(actionListener!=null){
                    actionListener.onTextStyleChanged(null,null);
                }
                if (isBackgroundVisible) {
                    // clearSelection hides the controls on every child, this one included, before
                    // they are shown again here. As a result only this emoji ends up selected, and
                    // bringToFront raises it above the other layers.
                    clearSelection();
                    imgClose.setVisibility(View.VISIBLE);
                    imgFlip.setVisibility(View.VISIBLE);
                    imgDrag.setVisibility(View.VISIBLE);
                    frmBorder.setBackgroundResource(R.drawable.edit_border);
                    emwrapy.bringToFront();
                } else {
                    imgClose.setVisibility(View.INVISIBLE);
                    imgFlip.setVisibility(View.INVISIBLE);
                    imgDrag.setVisibility(View.INVISIBLE);
                    frmBorder.setBackgroundResource(0 );
                }
            }

            @Override
            public void onLongPress() {
            }
        };

        onTouchListener.gestureListener = new StickerTouchListener.GestureListener(){

            @Override
            public void onAction(int actionType) {

            }

            @Override
            public void onActionEnd(int actionType) {

            }

            @Override
            public void onViewFocused(View selectedView) {
                // Whatever view the gesture focuses on is raised above its siblings so it stays on
                // top while it is dragged.
                selectedView.bringToFront();
            }
        };

        onTouchListener.viewChangeListener = centerHandleListener;
        emwrapy.setOnTouchListener(onTouchListener);

        ImageView imgClose   = emwrapy.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgFlip = emwrapy.findViewById(R.id.imgPhotoEditorEdit);
        View frmBorder = emwrapy.findViewById(R.id.frmBorder);

        imgFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the emoji horizontally. Scale 1 animates to -1, and any other value,
                // including -1 or a value halfway through an animation such as 0.4, animates back
                // to 1.
                if ( emojiTextView.getScaleX() == 1) {
                    emojiTextView.animate().scaleX(-1);
                } else{
                    emojiTextView.animate().scaleX(1);
                }
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the whole emoji wrapper and reports it as EMOJI. moveToRemoved does
                // nothing if the wrapper is no longer in addedViews.
                moveToRemoved(PhotoEditor.this, emwrapy, MediaType.EMOJI);
            }
        });

        // -1 equals RelativeLayout.TRUE, so the two addRule calls below turn on align-parent-top
        // and align-parent-start.
        int rootId = -1;
        int endId = -1;
        // Width of the emoji wrapper is fixed by this dimension; its height wraps the content.
        int parentMargin = (int) context.getResources().getDimension(R.dimen.sss2);

        RelativeLayout.LayoutParams paramsn = new RelativeLayout.LayoutParams(
                parentMargin, ViewGroup.LayoutParams.WRAP_CONTENT
        );

        paramsn.addRule(RelativeLayout.ALIGN_PARENT_TOP, rootId);
        paramsn.addRule(RelativeLayout.ALIGN_PARENT_START, endId);
        paramsn.topMargin = context.getResources().getDimensionPixelSize(R.dimen.l1);
        // Wraps the cycle. With five margins, the sixth emoji finds marginIndex at 5, resets it to
        // 0 and uses l1 again.
        if(marginIndex>= marginDimens.length){
            marginIndex = 0;
        }
        // Post-increment: the current index picks the margin, and the next emoji uses the
        // following one.
        paramsn.leftMargin = context.getResources().getDimensionPixelSize(marginDimens[marginIndex++]);

        editorView.addView(emwrapy, paramsn);
        addedViews.add(emwrapy);
        if (actionListener != null) {
            // Reports the new layer count, which includes every layer and brush stroke, not just
            // emojis.
            actionListener.onItemOrderChanged(MediaType.EMOJI, addedViews.size());
        }
    }

    /**
     * Adds an image layer from the text-sticker layout at exactly width by height pixels, centred.
     * The URI is recorded in imagePaths and the view becomes lastImageView. It is reported to the
     * listener as an IMAGE layer.
     */
    public View addTextSticker(Uri imgUri, int width, int height) {
        DrawImageDraweeView imageView = (DrawImageDraweeView) inflateView(MediaType.TEXT_STICKER);

        StickerHelper.logBreadcrumb("addTextSticker");
        imageView.setImageURI(imgUri, context);
        // Recording the URI lets a later undo of this layer step back through the image history.
        imagePaths.add(imgUri.toString());
        // The listener takes the current multiTouchEnabled and actionListener values; later
        // changes to those fields don't reach it.
        EditorTouchListener editorTouchListener = createTouchListener();
        editorTouchListener.enabled = true;
        editorTouchListener.mTapCallback = new EditorTouchListener.TapCallback() {
            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap2() {
            }

            @Override
            public void onClick() {
                // A tap on an image only clears every selection and the text style. Image layers
                // never show their own selection controls here.
                clearSelection();
                if (actionListener != null) {

                    actionListener.onTextStyleChanged(null, null);
                }
            }
        };
        imageView.setOnTouchListener(editorTouchListener);
        MediaType mediaType = MediaType.IMAGE;
        // Uses the exact pixel size passed in rather than the orientation rule in addViewToEditor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


        editorView.addView(imageView, params);
        addedViews.add(imageView);
        if (actionListener != null) {
            actionListener.onItemOrderChanged(mediaType, addedViews.size());
        }
        lastImageView = imageView;
        // A z of 0 leaves drawing order among siblings to their child order.
        imageView.setZ(0);
        return imageView;
    }


    /**
     * Adds a centred image layer sized by the orientation rule in addViewToEditor. The URI is
     * recorded and the view becomes the target of later replaceImage and image undo calls.
     */
    public View addImage(Uri imgUri, int width, int height) {
        DrawImageDraweeView imageView = (DrawImageDraweeView) inflateView(MediaType.IMAGE);
        imageView.setImageURI(imgUri, context);
        imagePaths.add(imgUri.toString());
        EditorTouchListener editorTouchListener = createTouchListener();
        editorTouchListener.enabled = true;
        editorTouchListener.mTapCallback = new EditorTouchListener.TapCallback() {
            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap2() {
            }

            @Override
            public void onClick() {
                clearSelection();
                if (actionListener != null) {

                    actionListener.onTextStyleChanged(null, null);
                }
            }
        };
        imageView.setOnTouchListener(editorTouchListener);
        MediaType mediaType = MediaType.IMAGE;

        addViewToEditor(imageView, mediaType, width, height);

        lastImageView = imageView;
        imageView.setZ(0);
        return imageView;
    }

    /**
     * Same as addImage, then shrinks the new layer to 90% of its size over one second.
     */
    public View addImageAnimated(Uri imgUri, int width, int height) {
        final DrawImageDraweeView imageView = (DrawImageDraweeView) inflateView(MediaType.IMAGE);
        imgUri.toString();
        imageView.setImageURI(imgUri, context);
        imagePaths.add(imgUri.toString());
        EditorTouchListener editorTouchListener = createTouchListener();
        editorTouchListener.enabled = true;
        editorTouchListener.mTapCallback = new EditorTouchListener.TapCallback() {
            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap2() {
            }

            @Override
            public void onClick() {
                clearSelection();
                if (actionListener != null) {

                    actionListener.onTextStyleChanged(null, null);
                }
            }
        };
        imageView.setOnTouchListener(editorTouchListener);


        MediaType mediaType = MediaType.IMAGE;

        addViewToEditor(imageView, mediaType, width, height);

        lastImageView = imageView;
        imageView.setZ(0);

        // Scale animates around the view's pivot, which is its centre by default, so the image
        // shrinks in place.
        imageView.animate().scaleX(.9f).scaleY(.9f).setDuration(1000).start();
        return imageView;
    }

    /**
     * Adds an image layer the same way as addImage but runs a one-lap circular motion combined
     * with a shrink to 80%. The URI is loaded with the single-argument setter and is not recorded
     * in imagePaths.
     */
    public void addImageWithPathAnimation(Uri imgUri, int width, int height) {
        final DrawImageDraweeView imageView = (DrawImageDraweeView) inflateView(MediaType.IMAGE);
        StickerHelper.logBreadcrumb("addImageWithScaleAnimation");
        imageView.setImageURI(imgUri);
        EditorTouchListener editorTouchListener = createTouchListener();
        editorTouchListener.enabled = true;
        editorTouchListener.mTapCallback = new EditorTouchListener.TapCallback() {
            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap2() {
            }

            @Override
            public void onClick() {
                clearSelection();
                if (actionListener != null) {

                    actionListener.onTextStyleChanged(null, null);
                }
            }
        };
        imageView.setOnTouchListener(editorTouchListener);
        MediaType mediaType = MediaType.IMAGE;

        addViewToEditor(imageView, mediaType, width, height);

        lastImageView = imageView;



        Path path = new Path();

        // circular path of radius 100 around the origin, sampled into x and y coordinates
        path.addCircle(0, 0, 100, Path.Direction.CW);
        // Number of samples equals the path length in whole pixels. A circle of radius 100 is
        // about 628.32 long, giving 628 samples spaced about 1.0005 apart, so the points cover one
        // lap.
        PathMeasure pathMeasureX = new PathMeasure(path, true);
        int sampleX = (int) pathMeasureX.getLength();
        float pathLength2X = pathMeasureX.getLength();
        float distanceX2 = pathLength2X / sampleX;

        float distanceTraveledX2 = 0.0f;

        float coordinateX2[] = new float[sampleX];
        float[] pos = new float[2];
        // Stops at whichever comes first, the array size or the path's end. This keeps float
        // rounding from writing past the array.
        for (int i = 0; distanceTraveledX2 < pathLength2X && i < sampleX; i++) {
            pathMeasureX.getPosTan(distanceTraveledX2, pos, null);
            // Only the x coordinate of each sampled point is kept here; the y values come from the
            // second pass below.
            coordinateX2[i] = pos[0];
            distanceTraveledX2 += distanceX2;
        }

        // A second, identical pass over the same path collects the y coordinates. Its sample count
        // matches the x pass, so both arrays line up point for point.
        PathMeasure pathMeasureY = new PathMeasure(path, true);
        int sampleY = (int) pathMeasureY.getLength();
        float pathLength2Y = pathMeasureY.getLength();
        float distanceY2 = pathLength2Y / sampleY;

        float distanceTraveledY2 = 0.0f;

        float coordinateY2[] = new float[sampleY];
        float[] posY = new float[2];
        for (int i = 0; distanceTraveledY2 < pathLength2Y && i < sampleY; i++) {
            pathMeasureY.getPosTan(distanceTraveledY2, posY, null);
            coordinateY2[i] = posY[1];
            distanceTraveledY2 += distanceY2;
        }

        // ObjectAnimator spaces the 628 values evenly across the duration. The decelerate
        // interpolator then slows the motion towards the end of the lap.
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(imageView,
                "translationX", coordinateX2);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(imageView,
                "translationY", coordinateY2);
        xAnimator.setInterpolator(new DecelerateInterpolator());
        xAnimator.setDuration(1500);
        yAnimator.setInterpolator(new DecelerateInterpolator());
        yAnimator.setDuration(1500);
        // Only the y animator has a listener. Both animators share the same duration and start
        // together, so this end is treated as the end of the motion, and the view returns to zero
        // offset over 100 ms.
        yAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.animate().setDuration(100).translationX(0).translationY(0).start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // Both translations and the shrink all start together and run for 1500 ms.
        xAnimator.start();
        yAnimator.start();
        imageView.animate().scaleX(.8f).scaleY(.8f).setDuration(1500).start();
    }

    /**
     * Adds a sticker wrapper with close, flip and drag controls, centred at a fixed width. Its
     * touch listener handles selection and moving, and the layer is reported as STICKER.
     */
    public void addSticker(Uri imgUri) {
        StickerHelper.logBreadcrumb("addSticker2");
        final View sticker = inflater.inflate(R.layout.editor_photo_view, null);
        final DrawImageDraweeView imgSticker = (DrawImageDraweeView) sticker.findViewById(R.id.imgPhotoEditorSticker);
        final ImageView imgClose = sticker.findViewById(R.id.imgPhotoEditorClose);
        final ImageView imgFlip = sticker.findViewById(R.id.imgPhotoEditorEdit);
        final ImageView imgDrag = sticker.findViewById(R.id.imgPhotoEditorDrag);
        final View frmBorder = sticker.findViewById(R.id.frmBorder);
        // Redraws the wrapper once the image reports it has loaded, so the wrapper's drawing
        // reflects the loaded picture.
        imgSticker.setLoadImageListener(new CropReadyCallback() {
            @Override
            public void onReady() {
                sticker.invalidate();
            }
        });
        // A fade of 0 shows the image at once instead of fading it in.
        imgSticker.getHierarchy().setFadeDuration(0);
        imgSticker.setImageURI(imgUri, context);


        float marginDp = 30 * context.getResources().getDisplayMetrics().density + 0.5f;

        StickerTouchListener onTouchListener = new StickerTouchListener( marginDp);
        onTouchListener.attachContext(context);
        onTouchListener.singleTapListener = new StickerTouchListener.SingleTapListener() {
            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onClick() {
                ImageView imgClose = sticker.findViewById(R.id.imgPhotoEditorClose);
                ImageView imgFlip = sticker.findViewById(R.id.imgPhotoEditorEdit);
                ImageView imgDrag = sticker.findViewById(R.id.imgPhotoEditorDrag);
                View frmBorder = sticker.findViewById(R.id.frmBorder);
                // True when the controls are hidden, i.e. the sticker isn't selected; a tap then
                // selects it after clearing every other selection, otherwise it deselects it.
                boolean isBackgroundVisible = imgClose.getVisibility() != View.VISIBLE;
                if(actionListener!=null){
                    actionListener.onTextStyleChanged(null,null);
                }
                if (isBackgroundVisible) {
                    clearSelection();
                    imgClose.setVisibility(View.VISIBLE);
                    imgFlip.setVisibility(View.VISIBLE);
                    imgDrag.setVisibility(View.VISIBLE);
                    frmBorder.setBackgroundResource(R.drawable.edit_border);
                    sticker.bringToFront();
                } else {
                    imgClose.setVisibility(View.INVISIBLE);
                    imgFlip.setVisibility(View.INVISIBLE);
                    imgDrag.setVisibility(View.INVISIBLE);
                    frmBorder.setBackgroundResource(0 );
                }



            }

            @Override
            public void onLongPress() {
            }
        };

        onTouchListener.gestureListener = new StickerTouchListener.GestureListener(){

            @Override
            public void onAction(int actionType) {

            }

            @Override
            public void onActionEnd(int actionType) {

            }

            @Override
            public void onViewFocused(View selectedView) {
                selectedView.bringToFront();
            }
        };

        onTouchListener.viewChangeListener = centerHandleListener;
        sticker.setOnTouchListener(onTouchListener);


        imgFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Horizontal mirror toggle. Scale 1 goes to -1, and any other value goes back to
                // 1.
                if (imgSticker.getScaleX() == 1) {
                    imgSticker.animate().scaleX(-1);
                } else
                    imgSticker.animate().scaleX(1);

            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close removes the wrapper through moveToRemoved, reported as STICKER.
                moveToRemoved(PhotoEditor.this, sticker, MediaType.STICKER);
            }
        });


        addCenteredView(sticker, MediaType.STICKER);
    }

    /**
     * Adds a layer centred in the canvas, appends it to addedViews and reports the new count. The
     * sizing rule depends only on whether width is at least height, not on the actual values.
     */
    public final void addViewToEditor(View imageRootFrame, MediaType mediaType, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        RelativeLayout.LayoutParams params;
        // A 1920x1080 image fills the width and wraps its height, and a 1080x1920 image wraps its
        // width and fills the height. A square counts as the first case.
        if (width >= height) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        editorView.findViewById(R.id.imgPhotoEditorImage);
        // The view must not already have a parent, since ViewGroup.addView throws if it does.
        // Every caller inflates a fresh view.
        editorView.addView(imageRootFrame, params);
        addedViews.add(imageRootFrame);
        if (actionListener != null) {
            actionListener.onItemOrderChanged(mediaType, addedViews.size());
        }
    }

    /**
     * Adds a layer centred at the fixed width from dimension sss2 with wrapping height, then
     * records it and reports the count. Used for stickers and photos.
     */
    public final void addCenteredView(View imageRootFrame, MediaType mediaType) {
        int parentMargin = (int) context.getResources().getDimension(R.dimen.sss2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                parentMargin, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        editorView.addView(imageRootFrame, params);
        addedViews.add(imageRootFrame);
        if (actionListener != null) {
            actionListener.onItemOrderChanged(mediaType, addedViews.size());
        }
    }

    /**
     * Adds a photo layer from inflateView that is moved by an EditorTouchListener rather than a
     * StickerTouchListener. A tap toggles its controls without clearing other selections. Flip
     * mirrors horizontally with animation, and the drag handle mirrors vertically at once.
     */
    public void addPhotoWithTouch(Uri imgUri, int width, int height) {
        final   ImageView imgClose;
        final   ImageView imgDrag;
        final ImageView imgFlip;
        final   View frmBorder;
        brushView.setBrushDrawingMode(false);
        MediaType mediaType = MediaType.PHOTO;
        // inflateView tags the root with PHOTO and already gives its close button a listener; that
        // listener is replaced further down.
        final View sticker = inflateView(mediaType);
        final DrawImageDraweeView imgSticker = (DrawImageDraweeView) sticker.findViewById(R.id.imgPhotoEditorSticker);
        imgSticker.setImageURI(imgUri);
        imgClose   = sticker.findViewById(R.id.imgPhotoEditorClose);
        imgFlip   = sticker.findViewById(R.id.imgPhotoEditorEdit);
        imgDrag   = sticker.findViewById(R.id.imgPhotoEditorDrag);
        frmBorder   = sticker.findViewById(R.id.frmBorder);

        imgFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( imgSticker.getScaleX() == 1) {
                    imgSticker.animate().scaleX(-1);
                } else{
                    imgSticker.animate().scaleX(1);
                }
            }
        });

        // Vertical mirror. It is applied immediately with setScaleY, so unlike the horizontal flip
        // it has no animation.
        imgDrag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( imgSticker.getScaleY() == 1) {
                    imgSticker.setScaleY(-1);
                } else{
                    imgSticker.setScaleY(1);
                }
            }
        });

        // A view keeps only one click listener, so this replaces the one inflateView set, and
        // removal is reported as STICKER.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                moveToRemoved(PhotoEditor.this, sticker, MediaType.STICKER);
            }
        });

        EditorTouchListener editorTouchListener = createTouchListener();
        editorTouchListener.enabled = true;
        editorTouchListener.mTapCallback = new EditorTouchListener.TapCallback() {
            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap2() {
            }

            @Override
            public void onClick() {
                // Toggles the flip and close buttons and the border together, based on the close
                // button's current visibility. The drag handle is left as it is, and other layers
                // keep their selection.
                boolean isBackgroundVisible = imgClose.getVisibility() == View.VISIBLE;
                imgFlip.setVisibility(isBackgroundVisible ? View.INVISIBLE : View.VISIBLE);
                imgClose.setVisibility(isBackgroundVisible ? View.INVISIBLE : View.VISIBLE);

                frmBorder.setBackgroundResource(isBackgroundVisible ? 0 : R.drawable.rounded_border_stickers);


            }
        };
        sticker.setOnTouchListener(editorTouchListener);

        // Sized by the orientation rule from the passed width and height.
        addViewToEditor(sticker, mediaType, width, height);
    }

    /**
     * Same structure as addSticker, but the wrapper is removed and reported as PHOTO.
     */
    public void addPhoto(Uri imgUri, int width, int height) {
        StickerHelper.logBreadcrumb("addPhoto2");
        final View sticker = inflater.inflate(R.layout.editor_photo_view, null);
        final DrawImageDraweeView imgSticker = (DrawImageDraweeView) sticker.findViewById(R.id.imgPhotoEditorSticker);

        imgSticker.setLoadImageListener(new CropReadyCallback() {
            @Override
            public void onReady() {
                sticker.invalidate();
            }
        });
        imgSticker.getHierarchy().setFadeDuration(0);
        imgSticker.setImageURI(imgUri, context);

        // 30dp in pixels. Half a pixel is added when it is passed to the listener, so at a density
        // of 3 it receives 90.5.
        float px = 30 * context.getResources().getDisplayMetrics().density;

        StickerTouchListener onTouchListener = new StickerTouchListener( px + 0.5f);
        onTouchListener.attachContext(context);
        onTouchListener.singleTapListener = new StickerTouchListener.SingleTapListener() {
            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onClick() {
                ImageView imgClose = sticker.findViewById(R.id.imgPhotoEditorClose);
                ImageView imgFlip = sticker.findViewById(R.id.imgPhotoEditorEdit);
                ImageView imgDrag = sticker.findViewById(R.id.imgPhotoEditorDrag);
                View frmBorder = sticker.findViewById(R.id.frmBorder);
                // True when the controls are hidden; a tap then selects this photo after clearing
                // every other selection, otherwise it deselects it.
                boolean isBackgroundVisible = imgClose.getVisibility() != View.VISIBLE;
                if(actionListener!=null){
                    actionListener.onTextStyleChanged(null,null);
                }
                if (isBackgroundVisible) {
                    clearSelection();
                    imgClose.setVisibility(View.VISIBLE);
                    imgFlip.setVisibility(View.VISIBLE);
                    imgDrag.setVisibility(View.VISIBLE);
                    frmBorder.setBackgroundResource(R.drawable.edit_border);
                    sticker.bringToFront();
                } else {
                    imgClose.setVisibility(View.INVISIBLE);
                    imgFlip.setVisibility(View.INVISIBLE);
                    imgDrag.setVisibility(View.INVISIBLE);
                    frmBorder.setBackgroundResource(0 );
                }

            }

            @Override
            public void onLongPress() {

            }
        };

        onTouchListener.gestureListener = new StickerTouchListener.GestureListener(){

            @Override
            public void onAction(int actionType) {

            }

            @Override
            public void onActionEnd(int actionType) {

            }

            @Override
            public void onViewFocused(View selectedView) {
                selectedView.bringToFront();
            }
        };

        onTouchListener.viewChangeListener = centerHandleListener;
        sticker.setOnTouchListener(onTouchListener);

        ImageView imgClose   = sticker.findViewById(R.id.imgPhotoEditorClose);
        ImageView imgFlip   = sticker.findViewById(R.id.imgPhotoEditorEdit);
        View frmBorder   = sticker.findViewById(R.id.frmBorder);
        imgFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Horizontal mirror toggle, with the same scale logic as the other flip buttons.
                if ( imgSticker.getScaleX() == 1) {
                    imgSticker.animate().scaleX(-1);
                } else{
                    imgSticker.animate().scaleX(1);
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removal through the close button is reported as PHOTO.
                moveToRemoved(PhotoEditor.this, sticker, MediaType.PHOTO);
            }
        });
        addCenteredView(sticker, MediaType.PHOTO);
    }


    /**
     * Adds a centred, wrap-sized text layer styled by textStyle, marks it active and returns it.
     * Tapping selects it for style changes, double tap or gesture action 3 hands it to the
     * listener for editing, and gesture action 4 removes it.
     */
    public EditorTextView addText(EditorTextStyle textStyle) {
        brushView.setBrushDrawingMode(false);
        StickerHelper.logBreadcrumb("addText");
        final EditorTextView textView = (EditorTextView) inflater.inflate(R.layout.view_editor_text, null);

        textView.setTextStyle(textStyle);
        // The tag starts as the style's id. updateText later replaces it with the edited text.
        textView.setTag(textView.getTextStyle().getId());


        // The icon circle size in pixels is passed to the touch listener in place of the 30dp
        // value used for stickers.
        float px = context.getResources().getDimensionPixelSize(R.dimen.editor_icon_circle);

        StickerTouchListener onTouchListener = new StickerTouchListener( px);
        onTouchListener.attachContext(context);
        onTouchListener.viewChangeListener = centerHandleListener;
        onTouchListener.singleTapListener = new StickerTouchListener.SingleTapListener() {
            @Override
            public void onDoubleTap() {
                // Hands the view and its style to the listener for editing and hides the view
                // until updateText shows it again. Without a listener, a double tap does nothing.
                if (actionListener != null) {
                    actionListener.onTextStyleApplied(textView, textView.getTextStyle());
                    textView.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onClick() {
                if (actionListener != null) {

                    // If either listener call throws, the exception is only printed and setActive
                    // is skipped, so the text stays inactive.
                    try {
                        actionListener.onTextStyleChanged(null,
                                null);
                        actionListener.onTextStyleSelected(textView,
                                textView.getTextStyle());
                        textView.setActive(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongPress() {

            }
        };

        onTouchListener.gestureListener = new StickerTouchListener.GestureListener(){

            @Override
            public void onAction(int actionType) {
                // action 4 removes the text, action 3 opens it for editing
                if(actionType == 4 ){
                    moveToRemoved(PhotoEditor.this, textView, MediaType.TEXT);
                }else if(actionType == 3 ){
                    if (actionListener != null) {
                        actionListener.onTextStyleApplied(textView, textView.getTextStyle());
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onActionEnd(int actionType) {

            }

            @Override
            public void onViewFocused(View selectedView) {
                selectedView.bringToFront();
            }
        };

        // adding onTouch listener to make drag, rotation, scale gesture possible
        // makes view movable, scalable, and rotatable
        textView.setOnTouchListener(onTouchListener);
        MediaType mediaType = MediaType.TEXT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        editorView.addView(textView, params);
        addedViews.add(textView);
        if (actionListener != null) {
            actionListener.onItemOrderChanged(mediaType, addedViews.size());
        }
        // A new text layer starts active.
        textView.setActive(true);
        return textView;
    }

    /**
     * Deselects every direct child of the canvas by hiding its close, flip and drag controls and
     * clearing its border. findViewById searches the child and its descendants and returns null
     * where a control is absent, such as on text layers or the brush view.
     */
    public void clearSelection() {


        int childCount = editorView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View imteRoot = editorView.getChildAt(i);
            ImageView imgClose = imteRoot.findViewById(R.id.imgPhotoEditorClose);
            if (imgClose != null)
                imgClose.setVisibility(View.INVISIBLE);
            View frmBorder = imteRoot.findViewById(R.id.frmBorder);
            if (frmBorder != null)
                frmBorder.setBackgroundResource(0);
            ImageView imgFlip = imteRoot.findViewById(R.id.imgPhotoEditorEdit);
            if (imgFlip != null)
                imgFlip.setVisibility(View.INVISIBLE);
            ImageView imgDrag = imteRoot.findViewById(R.id.imgPhotoEditorDrag);
            if (imgDrag != null)
                imgDrag.setVisibility(View.INVISIBLE);
            // Text layers have no controls, so they are marked inactive directly.
            if(imteRoot instanceof AutoTextView2){
                ((AutoTextView2) imteRoot).setActive(false);
            }
            if(imteRoot instanceof EditorTextView){
                ((EditorTextView) imteRoot).setActive(false);
            }
        }
        if (host != null) {
            EditorV2Activity activity = host.activity;
            // host.activity is dereferenced without a check, so a host must carry its activity.
            activity.restoreMainLayout();
        }
    }


    /**
     * Moves a layer from the canvas to removedViews so redo can restore it, and reports the new
     * count. Nothing happens unless the view is still in addedViews, so a second close tap or a
     * view that was already undone is ignored.
     */
    public static void moveToRemoved(PhotoEditor editor, View view, MediaType mediaType) {

        if (editor.addedViews.size() > 0 && editor.addedViews.contains(view)) {
            editor.editorView.removeView(view);
            editor.addedViews.remove(view);
            editor.removedViews.add(view);
            if (editor.actionListener != null)
                editor.actionListener.onItemAlphaChanged(mediaType, editor.addedViews.size());
        }
    }

    /**
     * Applies an edited style to a text layer that is still on the canvas. The cast throws
     * ClassCastException for any other view type. If the new text is null or empty the view is
     * left untouched, and stays hidden if a double tap hid it.
     */
    public void updateText(View view, EditorTextStyle textStyle) {
        EditorTextView textView = (EditorTextView) view;
        if (textView != null && addedViews.contains(view)) {
            if (!TextUtils.isEmpty(textStyle.text)) {
                textView.setTag(textStyle.text);
                textView.setVisibility(View.VISIBLE);
                textView.setTextStyle(textStyle);
                // Re-lays out the view with its existing params so a size change from the new
                // style takes effect.
                editorView.updateViewLayout(view, view.getLayoutParams());
                int i = addedViews.indexOf(view);
                if (i > -1) addedViews.set(i, view);
            }
        }
    }


    /**
     * Inflates the layout for a media type by its ordinal, tags the root with the type and makes
     * its close button remove that root. An ordinal with no case returns null.
     */
    public final View inflateView(MediaType mediaType) {
        View rootView = null;
        // cases follow the declaration order of MediaType
        switch (mediaType.ordinal()) {
            case 1:
                rootView = inflater.inflate(R.layout.view_photo_editor_text, null);
                TextView textInput = (TextView) rootView.findViewById(R.id.tvPhotoEditorText);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.view_photo_editor_image2, null);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.view_photo_editor_text_sticker, null);
                break;
            case 4:
                rootView = inflater.inflate(R.layout.view_photo_editor_emoji2, null);
                EmojiTextView emojiTextView = (EmojiTextView) rootView.findViewById(R.id.emoji_text);
                if (emojiTextView != null) {
                    emojiTextView.setGravity(Gravity.CENTER);
                    emojiTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
            case 5:
                rootView = inflater.inflate(R.layout.view_photo_editor_sticker2, null);
                break;
            case 6:
                rootView = inflater.inflate(R.layout.view_photo_editor_photo, null);
                break;
            default:
                break;
        }
        if (rootView != null) {
            // The tag is what redo and undo read to report which media type changed.
            rootView.setTag(mediaType);
            final View root = rootView;
            int viewId = R.id.imgPhotoEditorClose;
            ImageView imgClose = rootView.findViewById(viewId);
            if (imgClose != null) {
                // Default close behaviour. Callers that set their own close listener replace this
                // one.
                imgClose.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                moveToRemoved(PhotoEditor.this, root, mediaType);
                            }
                        });
            }
        }
        return rootView;
    }


    /**
     * Builds an EditorTouchListener from the current multiTouchEnabled and actionListener values.
     * Because the values are read now, a listener assigned later isn't seen by touch listeners
     * that already exist.
     */
    public final EditorTouchListener createTouchListener() {
        EditorTouchListener touchListener = new EditorTouchListener(null, multiTouchEnabled, actionListener);
        ViewConfiguration vc = ViewConfiguration.get(context);
        int mSlop = vc.getScaledTouchSlop();
        return touchListener;
    }


    /**
     * The canvas counts as empty with no layers, or with exactly one layer that is an image. So
     * [image] gives true, while [image, text] and [text] give false.
     */
    public boolean isCanvasEmpty() {


        return addedViews.size() == 1 ? addedViews.get(0) instanceof DrawImageDraweeView :
                addedViews.size() == 0;
    }


    /**
     * Each direct child gets the opposite of the argument: true disables every child and false
     * enables them.
     */
    public void setChildrenEnabled(final boolean enabled) {
        int childCount = editorView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            editorView.getChildAt(i).setEnabled(!enabled);
        }

    }

    /**
     * Called for each finished stroke and by redo. It drops the newest removedViews entry and
     * appends the shared brush view again, so three strokes leave three references to the same
     * view in addedViews.
     */
    public void onBrushDrawn(BrushDrawingView brushDrawingView) {
        if (removedViews.size() > 0) {
            removedViews.remove(removedViews.size() - 1);
        }
        addedViews.add(brushDrawingView);
        if (actionListener != null) {
            actionListener.onItemOrderChanged(MediaType.BRUSH_DRAWING, addedViews.size());
        }

    }

    /**
     * Restores the most recently removed layer or brush stroke. For a stroke it returns whether
     * more stroke paths can be redone; otherwise it returns whether removedViews still has
     * entries.
     */
    public boolean redo() {
        boolean isRedone = false;
        if (removedViews.size() > 0) {
            View view = removedViews.get(removedViews.size() - 1);
            if (view instanceof BrushDrawingView) {
                // redo a brush stroke
                BrushDrawingView brush = brushView;
                if (brush != null) {
                    // Moves the last undone path back onto the drawn stack and redraws the brush
                    // view.
                    if (!brush.redoPaths.empty()) {
                        brush.drawnPaths.push(brush.redoPaths.pop());
                        brush.invalidate();
                    }
                    // The listener is this editor, set in the constructor. onBrushDrawn takes the
                    // brush entry off removedViews and puts it back on addedViews.
                    BrushViewListener listener = brush.brushViewChangeListener;
                    if (listener != null) {
                        ((PhotoEditor) listener).onBrushDrawn(brush);
                    }
                    // Based only on the brush's own redo stack, not on removedViews.
                    isRedone = !brush.redoPaths.empty();
                }
                return isRedone;
            } else {
                removedViews.remove(removedViews.size() - 1);
                // addView without params reuses the layout params the view kept from its earlier
                // add, so its size and position rules come back with it. The view goes on top of
                // the other children.
                editorView.addView(view);
                addedViews.add(view);

                final Object tag = view.getTag();

                if (actionListener != null && tag != null && tag instanceof MediaType) {
                    actionListener.onItemOrderChanged((MediaType) tag, addedViews.size());
                }
            }
        }
        // True while other removed layers remain for further redo calls.
        isRedone = removedViews.size() != 0;
        return isRedone;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        if (brushView != null) {
            brushView.setBrushDrawingMode(brushDrawingMode);
        }
    }

    /**
     * Loads a new picture into lastImageView and appends its URI to the history so undo can go
     * back to the previous one. The first image entry in addedViews is then moved to the end, so
     * the next undo targets it. For example, [image, text] becomes [text, image].
     */
    public void replaceImage(String uri) {
        imagePaths.add(uri);
        final String imgUri = uri;
        lastImageView.setImageURI(Uri.parse(imgUri), context);

        int lastImgPosition = -1;

        for (int i = 0; i < addedViews.size(); i++) {
            if (addedViews.get(i) instanceof DrawImageDraweeView) {
                lastImgPosition = i;
                break;
            }
        }

        if (lastImgPosition >= 0) {
            View lastView = addedViews.get(lastImgPosition);
            addedViews.remove(lastImgPosition);
            addedViews.add(lastView);
            // A z of 0 leaves drawing order to child order.
            lastView.setZ(0);

        }


    }
    /**
     * Like replaceImage, but also re-applies the orientation sizing rule to lastImageView for the
     * new image's width and height.
     */
    public void replaceImageWithSize(String uri,int width,int height) {
        imagePaths.add(uri);
        lastImageView.setImageURI(uri, context);



        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Same rule as addViewToEditor: landscape or square fills the width, portrait fills the
        // height, and both are centred.
        if (width >= height) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Setting new layout params triggers a new layout pass with the changed size.
        lastImageView.setLayoutParams(params);

        int lastImgPosition = -1;

        for (int i = 0; i < addedViews.size(); i++) {
            if (addedViews.get(i) instanceof DrawImageDraweeView) {
                lastImgPosition = i;
                break;
            }
        }

        if (lastImgPosition >= 0) {
            View lastView = addedViews.get(lastImgPosition);
            addedViews.remove(lastImgPosition);
            addedViews.add(lastView);
            lastView.setZ(0);

        }


    }

    /**
     * Reverses the newest entry in addedViews and returns whether more can be undone. A brush
     * entry pops one stroke. An image entry with history steps back one URI. Any other layer, or
     * an image without history, is taken off the canvas into removedViews.
     */
    public boolean undo() {
        boolean isUndone = false;
        if (addedViews.size() > 0) {
            View view = addedViews.get(addedViews.size() - 1);

            if (view instanceof BrushDrawingView) {
                // undo a brush stroke
                BrushDrawingView brush = brushView;

                if (brush != null) {
                    // Moves the last drawn path to the redo stack and redraws, so the stroke
                    // disappears.
                    if (!brush.drawnPaths.empty()) {
                        brush.redoPaths.push(brush.drawnPaths.pop());
                        brush.invalidate();
                    }
                    BrushViewListener listener = brush.brushViewChangeListener;
                    if (listener != null) {
                        // The listener is this editor, so these are the same lists as this
                        // object's own.
                        PhotoEditor editor = (PhotoEditor) listener;
                        if (editor.addedViews.size() > 0) {
                            View removedView = editor.addedViews.remove(editor.addedViews.size() - 1);
                            // The brush view stays on the canvas because it still draws the
                            // remaining strokes. Only its list entry moves to removedViews.
                            if (!(removedView instanceof BrushDrawingView)) {
                                editor.editorView.removeView(removedView);
                            }
                            editor.removedViews.add(removedView);
                        }
                        if (editor.actionListener != null) {
                            editor.actionListener.onItemAlphaChanged(MediaType.BRUSH_DRAWING, editor.addedViews.size());
                        }
                    }
                    // Returns whether drawn paths remain, not whether addedViews is empty.
                    isUndone = !brush.drawnPaths.empty();
                }
                return isUndone;
            } else if (view instanceof DrawImageDraweeView) {
                // With history [a, b], b moves to redoPaths, a is loaded, and true is returned
                // while the layer stays on the canvas. With only [a], the branch is skipped and
                // the layer itself is removed.
                if (imagePaths.size() > 1) {
                    final String lastPath = imagePaths.get(imagePaths.size() - 1);
                    // the image acts as background, so at least one image path is kept
                    imagePaths.remove(imagePaths.size() - 1);
                    redoPaths.add(lastPath);
                    if (!imagePaths.isEmpty()) {
                        try {
                            final String imgPath = imagePaths.get(imagePaths.size() - 1);
                            if (actionListener != null) {
                                // The listener loads the previous image when present; otherwise
                                // lastImageView is set directly.
                                actionListener.onImageSelected(Uri.parse(imgPath));
                            } else {
                                lastImageView.setImageURI(imgPath);
                            }
                        } catch (Exception e) {
                        }
                        return !imagePaths.isEmpty();
                    } else {
                        addedViews.remove(addedViews.size() - 1);
                        editorView.removeView(view);
                        removedViews.add(view);
                    }
                } else {
                    addedViews.remove(addedViews.size() - 1);
                    editorView.removeView(view);
                    removedViews.add(view);
                }

            } else {
                // undo a view
                addedViews.remove(addedViews.size() - 1);
                editorView.removeView(view);
                removedViews.add(view);
            }
            // Only views tagged with a MediaType by inflateView are reported; other layers are
            // removed without notice.
            if (actionListener != null) {
                final Object tag = view.getTag();
                if (tag != null && tag instanceof MediaType) {
                    actionListener.onItemAlphaChanged((MediaType) tag, addedViews.size());
                }
            }
            // return true if there are more views to undo
            isUndone = addedViews.size() != 0;

        }


        return isUndone;
    }


    public interface PhotoEditorListener {

    }

    /**
     * Collects what the editor needs. Both views come from the PhotoEditorView given to the
     * constructor.
     */
    public static class PhotoEditorBuilder {

        public Context context;
        public PhotoEditorView editorView;
        public BrushDrawingView brushView;
        public ImageView sourceImage;
        public View anchorView;
        /**
         * Becomes the editor's multiTouchEnabled flag, which is passed to each
         * EditorTouchListener.
         */
        public boolean brushEnabled = true;

        public PhotoEditorBuilder(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
            // The source image and brush view come from editorView. The brush view must be
            // non-null, because the editor constructor registers itself on it.
            sourceImage = editorView.getSource();
            brushView = editorView.getBrushDrawingView();
        }

    }

    /**
     * Copies the builder's fields and registers this editor as the brush view's listener, which
     * undo and redo rely on when casting. It then creates empty layer lists and sets the canvas
     * click listener.
     */
    public PhotoEditor(PhotoEditorBuilder builder, PanelClickListener clickListener) {
        context = builder.context;
        editorView = builder.editorView;
        sourceImage = builder.sourceImage;
        sourceView = builder.anchorView;
        brushView = builder.brushView;
        multiTouchEnabled = builder.brushEnabled;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        brushView.setBrushViewChangeListener(this);
        // The lists are created here, so every add, undo and redo call works on fresh empty stacks
        // for each editor.
        addedViews = new ArrayList<>();
        removedViews = new ArrayList<>();
        // Canvas taps go to a new PanelClickListener built around this editor.
        editorView.setOnClickListener(new PanelClickListener(this));

    }
}
