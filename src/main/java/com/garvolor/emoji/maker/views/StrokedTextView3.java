/*
 * Draws text in layers on offscreen bitmaps. When the view gets a size, onSizeChanged creates
 * three view-sized bitmaps with canvases and a vertical gradient shader. onDraw then runs the
 * TextView's own drawing three times with one reconfigured paint: a border stroke into fillCanvas,
 * an extra wider stroke into shadowCanvas for OUTLINE style only, and an embossed gradient fill
 * into outlineCanvas. It then merges the fill over the border and paints the layers onto the view.
 * A pinch gesture, fed through onTouchEvent to ScaleListener, sets a shared scale that enlarges
 * both the text size and the stroke widths.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.garvolor.emoji.models.TextFormat;

import app.editor.OutlineStyle;
import app.photoeditor.utils.GradientFactory;

public class StrokedTextView3 extends AppCompatTextView {
    /**
     * Border stroke width in pixels, computed as format.borderWidth times density plus 0.5. For
     * borderWidth 2 at density 3 it is 6.5, and onDraw multiplies it by scale.
     */
    public float borderStrokePx;
    /**
     * These offscreen layers are sized to the view in onSizeChanged. Once fillCanvas is non-null,
     * onDraw switches from the plain TextView path to the layered path.
     */
    public Bitmap fillBitmap;
    public Canvas fillCanvas;
    public Bitmap shadowBitmap;
    public Canvas shadowCanvas;
    public Bitmap outlineBitmap;
    public Canvas outlineCanvas;
    /**
     * Vertical gradient used by the fill pass. It is rebuilt on each real size change and when a
     * format is set on a view that has already been laid out.
     */
    public Shader gradientShader;
    public int font = 0;
    public GradientFactory gradient = null;
    public TextFormat format = new TextFormat();
    public float outlineStrokePx, shadowStrokePx;
    /**
     * Pinch zoom factor shared by the text size and the stroke widths, kept between 1 and
     * maxScale.
     */
    public float scale = 1.0f;
    public float maxScale = 6.0f;
    /**
     * Text size in pixels, captured at construction. Every pinch multiplies this value by scale
     * instead of compounding the current size.
     */
    public float baseTextSize;
    public ScaleGestureDetector scaleDetector;

    public StrokedTextView3(Context c, AttributeSet a) {
        super(c, a);
        // get base size
        baseTextSize = getTextSize();
        // The detector passes pinches to ScaleListener, which changes scale and text size.
        // onTouchEvent feeds it every event.
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        borderStrokePx = (format.borderWidth * dm.density + 0.5f);
        // Outline and shadow stroke widths are fixed once here, so later density changes are not
        // picked up for them.
        outlineStrokePx = (6 * dm.density + 0.5f);
        // At density 2 the outline stroke is 12.5 px and the shadow stroke 18.5 px, so the shadow
        // layer reaches past the outline layer.
        shadowStrokePx = (9 * dm.density + 0.5f);
    }


    public int getFont(){
        return font;
    }

    public void setFont(int font){
        this.font=font;
    }

    public int getBorderColor() {
        return format.borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.format.borderColor = borderColor;
    }

    public float getBorderWidth() {
        return format.borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.format.borderWidth = borderWidth;
        // Recomputed here so that a width set after construction, or through setTextFormat,
        // reaches the next onDraw.
        borderStrokePx = (borderWidth * getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getsTextColor() {
        return format.textColor;
    }

    public void setsTextColor(final int textColor) {
        // Only the stored value changes here; onDraw switches the TextView's own color for each
        // pass.
        this.format.textColor = textColor;

    }

    public TextFormat getTextFormat(){
        // Builds a new snapshot rather than returning the stored format. The text is trimmed, and
        // the text color is read from the TextView, which after a layered draw holds
        // format.textColor.
        TextFormat f=new TextFormat();
        f.text=this.getText().toString().trim();
        f.textColor=getCurrentTextColor();
        f.borderColor=getBorderColor();
        f.borderWidth=getBorderWidth();
        f.textSize=format.textSize;
        f.textFont=format.textFont;
        f.align=format.align;
        f.textType=format.textType;
        return f;
    }

    public void setTextFormat(TextFormat format){
        try{
            // These setters write into the previous format object before it is replaced below. The
            // borderStrokePx computed by setBorderWidth stays in effect.
            this.setBorderWidth(format.borderWidth);
            this.setBorderColor(format.borderColor);
            this.setsTextColor(format.textColor);
            // textFont is used as a font resource id. If loading it throws, the catch below skips
            // the remaining steps, including storing the format.
            this.setTypeface(ResourcesCompat.getFont(getContext(),format.textFont));
            this.setText(format.text);
            this.setGravity(format.align);
            this.format=format;
            // Before the first layout the size is zero, so the shader is left to onSizeChanged,
            // which builds it from the format stored above.
            if (getWidth() > 0 && getHeight() > 0) {
                gradient = new GradientFactory(getContext(), new Point(getWidth(), getHeight()), format.color.colors);
                // The gradient runs top to bottom over the height that GradientFactory reports,
                // and its end colors are clamped beyond that.
                this.gradientShader = new LinearGradient(0, 0, 0, gradient.size.y, gradient.colors, null, Shader.TileMode.CLAMP);
            }
            invalidate();

        }catch(Exception e){
            e.printStackTrace();
        }
        
    }

    @Override
    public void onDraw(Canvas dc) {
        if (dc == null)
            return;

        try {
            // Until onSizeChanged has created the layers, or if any step throws, control falls
            // through to the plain TextView draw at the end.
            if (fillCanvas != null) {

                // save and the later restore bracket the scroll translation so that it does not
                // accumulate from frame to frame.
                fillCanvas.save();
                shadowCanvas.save();
                outlineCanvas.save();

                // ===================================
                // reset previous drawing
                // ===================================
                fillCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                // The same bitmaps are reused every frame, so each one is cleared to transparent
                // first.
                shadowCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
                outlineCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

                // ===================================
                // translate by scroll offset
                // ===================================
                fillCanvas.translate(0, -getScrollY());
                // Shifting up by the scroll offset puts the visible part of the text at the top of
                // each bitmap. The view canvas is shifted back by the same amount when the layers
                // are merged.
                outlineCanvas.translate(0, -getScrollY());
                shadowCanvas.translate(0, -getScrollY());

                // ===================================
                // border
                // ===================================
                TextPaint tp = getPaint();


                // getPaint returns the TextView's own paint. Each super.onDraw pass therefore
                // draws with whatever style, width, mask filter and shader the paint holds at that
                // moment.
                tp.setStyle(Paint.Style.STROKE); // this time, use stroke to draw text
                tp.setAntiAlias(true);
                // The scale is clamped here as well as in onScale, and the result is written back:
                // for example, 7 becomes 6 and 0.8 becomes 1.
                float scale = Math.max(1, Math.min(this.scale, this.maxScale));

                this.scale = scale;
                // OUTLINE style uses the fixed outline width and other styles use the border
                // width. At density 2 and scale 2 the outline stroke is 25 px.
                if (format.textType == OutlineStyle.OUTLINE)
                    tp.setStrokeWidth(outlineStrokePx * this.scale);
                else
                    tp.setStrokeWidth(borderStrokePx * this.scale);
                try {
                    // super.onDraw paints with the current text color, so the color is switched
                    // before each pass. This first pass draws the border stroke into fillCanvas.
                    this.setTextColor(format.borderColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onDraw(fillCanvas);

                // Only OUTLINE style gets this wider stroke in the text color. It goes into the
                // shadow layer, which ends up behind the border layer.
                if (format.textType == OutlineStyle.OUTLINE) {
                    tp.setStyle(Paint.Style.STROKE); // this time, use stroke to draw text
                    tp.setStrokeWidth(shadowStrokePx * this.scale);
                    this.setTextColor(format.textColor);

                    super.onDraw(shadowCanvas);
                }


                // The third pass fills the glyphs into the outline layer. It applies emboss with
                // light direction (1,5,1), ambient 0.5, specular 10 and blur radius 7.5, and
                // colors them with the gradient shader.
                tp.setStyle(Paint.Style.FILL); // Set text fill style
                // Clearing the shadow layer keeps any shadow set on the TextView out of the fill
                // pass.
                tp.setShadowLayer(0f, 0f, 0f, 0);
                this.setTextColor(format.textColor);

                // ===================================
                // emboss
                // ===================================


                tp.setMaskFilter(new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f));
                tp.setShadowLayer(0f, 0f, 0f, 0);

                // ===================================
                // text color
                // ===================================
                tp.setShader(this.gradientShader);

                super.onDraw(outlineCanvas);

                // The mask filter and shader are removed right away. Otherwise the shared paint
                // would carry them into the next frame's border pass and into the fallback draw.
                tp.setMaskFilter(null);
                tp.setShader(null);

                // ===================================
                // restore canvases
                // ===================================

                fillCanvas.restore();
                shadowCanvas.restore();
                outlineCanvas.restore();



                // ===================================
                // merge canvases
                // ===================================

                fillCanvas.drawBitmap(outlineBitmap, 0, 0, null);


                // fillBitmap now holds the filled text over the border. The view canvas is shifted
                // down by the scroll offset to undo the earlier upward shift.
                dc.save();
                dc.translate(0, getScrollY());

                // Layers are painted shadow first, then fill, so the wider text-colored stroke
                // shows only around the border.
                if (format.textType == OutlineStyle.OUTLINE)
                    dc.drawBitmap(shadowBitmap, 0, 0, null);

                dc.drawBitmap(fillBitmap, 0, 0, null);
                dc.restore();



                // Returning skips the plain TextView draw, which would otherwise paint the text a
                // fourth time.
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        super.onDraw(dc);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        if ((w > 0 && h > 0)) {

            if (w != oldw || h != oldh) {

                final Point p = new Point(w, h);
                // Bitmaps are rebuilt only on a real size change (the shader also when a format is
                // set); zero sizes are skipped because createBitmap rejects them.
                gradient = new GradientFactory(getContext(), p, format.color.colors);
                this.gradientShader = new LinearGradient(0, 0, 0, gradient.size.y, gradient.colors, null, Shader.TileMode.CLAMP);


                // ARGB_4444 stores 4 bits per channel, which halves the memory of each of the
                // three full-view layers compared with ARGB_8888.
                fillBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

                shadowBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                shadowCanvas = new Canvas(shadowBitmap);

                fillCanvas = new Canvas(fillBitmap);

                outlineBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                outlineCanvas = new Canvas(outlineBitmap);


            }
            // A zero width or height skips both the layer rebuild and this super call.
            super.onSizeChanged(w, h, oldw, oldh);
        }

    }

    /**
     * Inner class, so it updates the enclosing view's scale and text size directly.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float focusX, focusY;

        public ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // Returning true tells the detector to go on and deliver onScale calls for this
            // gesture.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();

            // getScaleFactor is the span ratio since the previous event, so multiplying
            // accumulates the pinch. For example, scale 1.5 times factor 1.2 gives 1.8, and a 40
            // px base text becomes 72 px.
            scale *= detector.getScaleFactor();
            scale = Math.max(1, Math.min(scale, maxScale));
            // Text size is set in raw pixels from baseTextSize, so it always equals base times
            // scale.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);

            invalidate();

            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both the TextView and the detector see every event. Returning true keeps the rest of the
        // gesture, including second-finger events, coming to this view.
        super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);

        return true;
    }

}
