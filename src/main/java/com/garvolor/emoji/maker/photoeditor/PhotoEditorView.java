/*
 * Builds a layered image-editing surface: a source image view centred in this layout, with a GL
 * filter view and a brush drawing view stacked over it. Both overlays start hidden and are pinned
 * to the source's top and bottom edges, so they cover the same vertical span as the image. The XML
 * attributes can supply the starting image. Applying a filter shows the filter view, copies in the
 * source's current bitmap, sets either a custom effect or a filter type, and asks for a new
 * render.
 */
package com.garvolor.emoji.maker.photoeditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvolor.emoji.R;

import app.editor.touch.CustomEffect;
import app.editor.touch.FilterType;
import app.editor.touch.PhotoEditorGLView;
import app.editor.touch.SourceImageView;
import app.editor.touch.ViewBitmapLoadCallback;

public class PhotoEditorView extends RelativeLayout {
    public SourceImageView source;
    public BrushDrawingView brushDrawingView;
    public PhotoEditorGLView filterView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new SourceImageView(getContext());
        // ID 1 is the anchor that the ALIGN_TOP and ALIGN_BOTTOM rules of both overlays refer to,
        // so changing it here means changing those rules too.
        source.setId(1);
        // With adjustViewBounds and a WRAP_CONTENT height, the source's height follows the image's
        // aspect ratio, and the overlays take that height through their alignment rules.
        source.setAdjustViewBounds(true);
        final LayoutParams imgSrcParam =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        source.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgSrcParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PhotoEditorView);
            // Index 0 is the first attribute of the PhotoEditorView styleable; when that attribute
            // is absent the result is null and the source starts empty.
            Drawable imgSrcDrawable = a.getDrawable(0);
            if (imgSrcDrawable != null) {
                source.setImageDrawable(imgSrcDrawable);
            }
        }

        brushDrawingView = new BrushDrawingView(getContext(), null);
        brushDrawingView.setVisibility(GONE);
        brushDrawingView.setId(R.id.brush);
        final LayoutParams brushDrawingParam =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        brushDrawingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        brushDrawingParam.addRule(RelativeLayout.ALIGN_TOP, 1);
        brushDrawingParam.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

        filterView = ( new PhotoEditorGLView(getContext()));
        filterView.setId(3);
        filterView.setVisibility(GONE);
        final LayoutParams filterViewParam =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        filterViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        filterViewParam.addRule(RelativeLayout.ALIGN_TOP, 1);
        filterViewParam.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

        source.imageListener = new ViewBitmapLoadCallback(this);
        // Children draw in the order they are added: source first, then the filter layer, then the
        // brush layer on top.
        addView(source, imgSrcParam);
        addView(filterView, filterViewParam);
        addView(brushDrawingView, brushDrawingParam);
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    public ImageView getSource() {
        return source;
    }

    public void setFilterEffect(final CustomEffect customEffect) {
        filterView.setVisibility(VISIBLE);
        // The bitmap is read again on every call, so the filter works on whatever the source holds
        // at the moment of the call.
        filterView.setSourceBitmap(source.getBitmap());
        filterView.customEffect = customEffect;
        // The effect field is assigned before the render request so the frame that gets scheduled
        // already uses it.
        filterView.requestRender();
    }

    /**
     * Hands the filter type to the filter view, refreshes the bitmap and requests a render.
     */
    public void setFilterEffect(final FilterType filterType) {
        filterView.setVisibility(VISIBLE);
        filterView.setSourceBitmap(source.getBitmap());
        // Only filterType is assigned here; a customEffect set by the other overload stays on the
        // filter view.
        filterView.filterType = filterType;
        filterView.requestRender();
    }
}
