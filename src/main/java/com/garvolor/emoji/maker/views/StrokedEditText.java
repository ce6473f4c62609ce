/*
 * Edit field that renders its text as layered lettering instead of a plain glyph run. Styling
 * lives in a TextFormat that the setters update and that getTextFormat snapshots. onSizeChanged
 * allocates three view-sized offscreen bitmaps and a GradientFactory, then reapplies the colour to
 * build the fill shader. Each frame draws a stroked border pass into the primary layer, an
 * optional wide outline pass into the tertiary layer, and a filled, possibly gradient and embossed
 * pass into the secondary layer. It then merges the fill onto the border and copies the layers to
 * the screen.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import app.editor.FillType;
import app.editor.OutlineStyle;
import app.photoeditor.utils.GradientFactory;
import app.photoeditor.utils.CanvasBuffers;
import app.sticker.storage.StickerHelper;

import com.garvolor.emoji.models.ColorModel;
import com.garvolor.emoji.models.TextFormat;

public class StrokedEditText extends AppCompatEditText {
    public GradientFactory shaderBuilder = null;

    public TextFormat format = new TextFormat();
    public Shader formatShader;


    public CanvasBuffers layers = new CanvasBuffers(this);

    public StrokedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Shader getFormatShader() {
        // Any fill type other than FillType.ONE uses the shader built by setColor; for ONE this
        // returns null, so the plain text colour fills the glyphs.
        if (format.color.colorType != FillType.ONE) {
            return this.formatShader;
        }
        return null;
    }

    private final Paint.Align getTextAlign() {
        int gravity = getGravity();
        switch (gravity & 7) {
            case 2:
                return Paint.Align.LEFT;
            case 4:
                return Paint.Align.CENTER;
            default:
                return Paint.Align.RIGHT;
        }
    }

    private Layout.Alignment getTextFormatAlign() {
        if (this.format != null) {
            switch (this.format.getAlign()) {
                case 17:
                    return Layout.Alignment.ALIGN_CENTER;
                case 8388627:
                    return Layout.Alignment.ALIGN_NORMAL;
                case 8388629:
                    return Layout.Alignment.ALIGN_OPPOSITE;
            }
        }
        // A null format, or any value not listed above, falls back to centred text.
        return Layout.Alignment.ALIGN_CENTER;
    }

    public Bitmap getBitmap() {
        // Returns the primary layer as onDraw last left it, with the fill merged onto the border.
        // The tertiary outline is not in it, and the bitmap is null until the first size change.
        clearFocus();
        return layers.primaryBitmap;
    }

    public int getBorderColor() {
        return this.format.borderColor;
    }

    public float getBorderWidth() {
        return this.format.borderWidth;
    }

    public int[] getGradientColors() {
        return this.format.color.colors;
    }

    public View nextRequestView;

    public View getNextRequestView() {
        return nextRequestView;
    }

    public TextFormat getTextFormat() {
        TextFormat textFormat = new TextFormat();
        try {
            // A failure while reading the text is logged, and the remaining fields are still
            // copied.
            textFormat.text = getText().toString().trim();
            textFormat.spannable = getText();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The snapshot's text colour is the first fill colour, so colors must hold at least one
        // entry.
        textFormat.textColor = this.format.color.colors[0];
        textFormat.borderColor = getBorderColor();
        textFormat.borderWidth = getBorderWidth();
        textFormat.textSize = this.format.textSize;
        textFormat.align = this.format.align;

        // The ColorModel is assigned by reference, so the snapshot and this view share it.
        textFormat.color = this.format.color;
        textFormat.textType = this.format.textType;
        textFormat.textFont = this.format.textFont;

        return textFormat;
    }

    public OutlineStyle getTextType() {
        return this.format.textType;
    }

    public int getsTextColor() {
        return this.format.textColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no text the default drawing runs, so the hint still shows.
        if (getText() == null) {
            super.onDraw(canvas);
        } else if (getText().length() == 0) {
            super.onDraw(canvas);
        } else if (this.layers.primaryCanvas == null) {
            // Layers are created in onSizeChanged; nothing is drawn before that.
        } else {
            this.layers.primaryCanvas.save();
            this.layers.tertiaryCanvas.save();
            this.layers.secondaryCanvas.save();

            // The bitmaps persist between draws, so each layer is cleared to transparent to remove
            // the previous frame.
            this.layers.primaryCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.layers.tertiaryCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.layers.secondaryCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // Shifting by the scroll offset renders the visible part of the scrolled text into
            // each layer.
            this.layers.primaryCanvas.translate(0.0f, (float) (-getScrollY()));
            this.layers.secondaryCanvas.translate(0.0f, (float) (-getScrollY()));
            this.layers.tertiaryCanvas.translate(0.0f, (float) (-getScrollY()));

            TextPaint p = getPaint();
            p.setStyle(Paint.Style.STROKE);
            if (this.format.textType == OutlineStyle.OUTLINE) {
                // The border stroke is 6 dp plus half a pixel: at density 2 that is 12.5 pixels.
                p.setStrokeWidth(getResources().getDisplayMetrics().density * 6.0f + 0.5f);
            } else {
                p.setStrokeWidth(getResources().getDisplayMetrics().density * 6.0f + 0.5f);
            }
            // TextView draws with the current text colour, so each pass sets its colour through
            // setTextColor before calling super.onDraw.
            setTextColor(this.format.borderColor);
            if (getTextType() == OutlineStyle.DOUBLE_OUTLINE) {
                // DOUBLE_OUTLINE adds a copy of the border shifted 4 dp down, with a 1-pixel blur
                // in the border colour.
                p.setShadowLayer(1.0f, 0.0f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()), this.format.borderColor);
            }
            super.onDraw(this.layers.primaryCanvas);
            // The shadow and mask filter are cleared so they do not carry into the outline and
            // fill passes.
            p.clearShadowLayer();
            p.setMaskFilter(null);

            if (this.format.textType == OutlineStyle.OUTLINE) {
                p.setStyle(Paint.Style.STROKE);
                // The outline stroke is 9 dp, which is 18.5 pixels at density 2. It is wider than
                // the 12.5-pixel border, so it shows as a ring in the fill colour around the
                // border.
                float width = getResources().getDisplayMetrics().density * 9.0f;
                p.setStrokeWidth(width + 0.5f);
                setTextColor(this.format.color.colors[0]);
                p.setShader(getFormatShader());
                super.onDraw(this.layers.tertiaryCanvas);
            }

            p.setStyle(Paint.Style.FILL);
            setTextColor(this.format.color.colors[0]);
            if (this.format.isEmboss()) {
                new EmbossMaskFilter(new float[]{0.0f, -3f, 0.5f}, 0.8f, 13.0f, 7.0f);
                // The emboss lights the fill from the given direction, with ambient 0.5, specular
                // 10 and blur radius 7.5.
                p.setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f));
            }
            p.setShader(getFormatShader());
            super.onDraw(this.layers.secondaryCanvas);
            // Clearing the shader matters because the next frame's border pass sets none and would
            // otherwise stroke with the gradient.
            p.setMaskFilter(null);
            p.setShader(null);

            this.layers.primaryCanvas.restore();
            this.layers.tertiaryCanvas.restore();
            this.layers.secondaryCanvas.restore();

            // Merges the fill over the border, so the primary layer holds the finished lettering.
            layers.primaryCanvas.drawBitmap(layers.secondaryBitmap, 0.0f, 0.0f, null);

            canvas.save();
            // The view canvas is already shifted by the scroll, so adding it back lines the layers
            // up with the visible area.
            canvas.translate(0.0f, (float) getScrollY());
            if (this.format.textType == OutlineStyle.OUTLINE) {
                canvas.drawBitmap(layers.tertiaryBitmap, 0.0f, 0.0f, null);
            }
            canvas.drawBitmap(layers.primaryBitmap, 0.0f, 0.0f, null);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero or negative sizes are ignored, because Bitmap.createBitmap rejects them.
        if (w <= 0 || h <= 0) {
            return;
        }
        Point size = new Point(w, h);
        // Layers are rebuilt only when the size really changes; an unchanged size keeps the
        // existing bitmaps.
        if (!(w == oldw && h == oldh)) {
            try {
                Bitmap bitmap2 = this.layers.secondaryBitmap;
                if (bitmap2 != null) {
                    // Old bitmaps are recycled before new ones replace them; a failure here is
                    // logged and allocation continues.
                    bitmap2.recycle();
                }
                bitmap2 = this.layers.tertiaryBitmap;
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
                bitmap2 = this.layers.primaryBitmap;
                if (bitmap2 != null) {
                    bitmap2.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.shaderBuilder = new GradientFactory(getContext(), size, this.getGradientColors());
            // ARGB_4444 uses 2 bytes per pixel, so a 1000x400 view needs 800,000 bytes per layer,
            // or 2.4 MB for all three.
            this.layers.primaryBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            this.layers.secondaryBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            this.layers.tertiaryBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            this.layers.tertiaryCanvas = new Canvas(this.layers.tertiaryBitmap);
            this.layers.primaryCanvas = new Canvas(this.layers.primaryBitmap);
            this.layers.secondaryCanvas = new Canvas(this.layers.secondaryBitmap);

            StickerHelper.logLowMemory(getContext());
            // Reapplying the color rebuilds formatShader with the new GradientFactory sized to the
            // view.
            setColor(this.format.color);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setAlign(int align) {
        this.format.align = align;
        setGravity(align);
    }

    public void setBorderColor(int color) {
        OutlineStyle type = OutlineStyle.THICK_OUTLINE;

        format.borderColor = color;

        // A transparent border turns OUTLINE into THICK_OUTLINE, and a visible border turns PLAIN
        // into THICK_OUTLINE.
        if (color == 0) {
            if (getTextType() == OutlineStyle.OUTLINE) {
                setTextType(type);
            }
        } else {
            if (getTextType() == OutlineStyle.PLAIN) {
                setTextType(type);
                // setTextType overwrites borderColor with its own preset, so the requested colour
                // is written back afterwards.
                this.format.borderColor = color;
            }
        }
    }

    public void setBorderWidth(float width) {
        this.format.borderWidth = width;
    }

    public void setColor(ColorModel color) {
        this.format.setColor(color);

        // shaderBuilder is null until the first size change, so before then only the format is
        // updated.
        if (this.shaderBuilder != null) {
            this.shaderBuilder.colors = color.colors;
            this.formatShader = this.shaderBuilder.createGradientForDirection(color.colorType);
        }
        invalidate();
    }

    public void setHasShadow(Boolean hasShadow) {
        this.format.hasShadow = hasShadow;
    }

    public void setNextRequestView(View nextRequestView) {
        this.nextRequestView = nextRequestView;
    }

    public void setTextFormat(TextFormat format) {
        try {
            // The caller's TextFormat is adopted, so later setters change that same object.
            this.format = format;
            // Trims the text and collapses a line break padded by single spaces, so "a \n b"
            // becomes "a\nb".
            setText(format.text.trim().trim().replaceAll(" \n ", "\n"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Styling is applied in a separate try, so a text failure does not stop it; setBorderColor
        // here can also change textType through setTextType.
        try {
            setBorderWidth(format.borderWidth);
            setBorderColor(format.borderColor);
            setColor(format.color);
            setTypeface(ResourcesCompat.getFont(getContext(), format.textFont));
            setGravity(format.align);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Stores the number as given, in the caller's unit: setTextSize(COMPLEX_UNIT_SP, 24)
        // records 24. TextView's one-argument setTextSize also routes here.
        this.format.textSize = size;
    }

    public void setTextType(OutlineStyle type) {
        FillType one = FillType.ONE;
        format.textType = type;
        // Switches on enum ordinal, so reordering OutlineStyle constants changes which branch runs.
        switch (type.ordinal()) {
            case 0: {
                setLetterSpacing(0f);
                setBorderColor(Color.TRANSPARENT);
                break;
            }
            // For cases 1 to 3, letter spacing is 0.05 em. If the current text colour equals the
            // preset border colour, the fill is reset to one solid colour so the letters stay
            // visible.
            case 1: {
                setLetterSpacing(0.05f);
                setBorderColor(Color.WHITE);
                // getCurrentTextColor reflects the last setTextColor call, which onDraw leaves at
                // the first fill colour.
                if (getCurrentTextColor() == format.borderColor) {
                    setColor(new ColorModel(one, new int[]{Color.WHITE}));
                    setBorderColor(Color.WHITE);
                }
                break;
            }
            case 2: {
                setLetterSpacing(0.05f);
                setBorderColor(Color.BLACK);
                if (getCurrentTextColor() == format.borderColor) {
                    setColor(new ColorModel(one, new int[]{Color.WHITE}));
                    setBorderColor(Color.BLACK);
                }
                break;
            }
            case 3: {
                setLetterSpacing(0.05f);
                setBorderColor(Color.BLACK);
                if (getCurrentTextColor() == format.borderColor) {
                    setColor(new ColorModel(one, new int[]{Color.BLACK}));
                    setBorderColor(Color.BLACK);
                }
                break;
            }

        }
    }

    public void setTypeFace(int font) {
        final Typeface typeface = ResourcesCompat.getFont(getContext(), font);

        // The font resource id is kept in the format so that getTextFormat carries it.
        this.format.textFont = font;
        setTypeface(typeface);

    }
}
