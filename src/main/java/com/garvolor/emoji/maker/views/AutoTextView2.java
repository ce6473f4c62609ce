/*
 * Renders one text item in several stacked paint passes, with a margin of one icon width on every
 * side for a selection frame and three corner handles that appear while the view is active. All
 * styling comes from a TextFormat. setTextFormat copies in the format's text and rebuilds the
 * paint and StaticLayout through initPaint. onMeasure re-wraps that layout to the available width
 * and builds a gradient for the measured size. onDraw then reuses the single TextPaint for a
 * double-outline shadow, a coloured outline, a border stroke and finally the fill, and each pass
 * resets only the paint settings it needs, so their order matters.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.TextFormat;

import app.editor.FillType;
import app.editor.OutlineStyle;
import app.photoeditor.utils.GradientFactory;

public class AutoTextView2 extends View {

    /**
     * Created anew on every onMeasure and null until the first one; onDraw and drawText refresh
     * the shader only once it exists.
     */
    public GradientFactory gradientHelper = null;
    /**
     * When true, onDraw adds the selection frame and handle icons after the text.
     */
    public boolean active;
    /**
     * Built by initPaint at the text's one-line width and rebuilt by onMeasure when the width is
     * limited; on API 23 and later drawText draws this object.
     */
    public StaticLayout layout;
    public TextPaint textPaint;
    public Context context;
    /**
     * Value in dp; with density 2.0, dpToPx turns 40 into 80 px.
     */
    public int textSize = 40;
    /**
     * Last gradient built by onMeasure, onDraw or drawText; getFormatShader hands it out only for
     * fill types other than ONE.
     */
    public Shader shader;
    /**
     * Set from the real size in onSizeChanged and zero before the first layout; used for the
     * handle positions and the frame.
     */
    public int viewWidth, viewHeight;
    public String text = "This is some text.";
    public TextFormat textFormat = (new TextFormat());
    /**
     * initPaint overwrites the starting value with the close icon's pixel width, which then serves
     * as the margin on every side of the text.
     */
    public int iconSize = 63;
    /**
     * Factor applied to every stroke width at draw time.
     */
    public float scale = 1.0f;
    /**
     * Pixel widths derived in initPaint: medium from 6 dp, large from 9 dp and small from the
     * format's border width.
     */
    public float smallStrokeWidth, mediumStrokeWidth, largeStrokeWidth;



    public AutoTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();

    }


    public void setsTextColor(int textColor) {

        textFormat.textColor = textColor;
    }

    public void setBorderColor(int backgroundColor) {

        textFormat.borderColor = backgroundColor;
    }

    public void setBorderWidth(float backgroundWidth) {
        textFormat.borderWidth = backgroundWidth;
    }

    public int getBorderColor() {
        return 0;
    }

    public float getBorderWidth() {
        return 0;
    }

    public void setActive(boolean active) {
        // The invalidate is skipped when the flag does not change, so repeated calls cause no
        // extra redraws.
        if (this.active != active) {
            this.active = active;
            invalidate();
        }
    }

    public void setTypeFace(int textFont) {
        // The paint only picks up the new font the next time initPaint runs, for example through
        // setTextFormat.
        ResourcesCompat.getFont(getContext(), textFont);
        textFormat.textFont = textFont;
    }

    public void setAlign(int align) {
    }

    public void setColorType(FillType colorType) {
    }

    public void setGradientColors(int[] colors) {
    }

    public void setHasShadow(Boolean hasShadow) {
    }

    public void setTextType(OutlineStyle textType) {
    }


    public FillType getColorType() {
        return textFormat.color.colorType;
    }

    public void setTextFormat(TextFormat textFormat) {

        try {
            // The format is stored by reference, so the colours and styles that onDraw reads show
            // the caller's later changes; text, font and layout are only refreshed in this method.
            // An exception, such as from a null format, is printed, and whatever was already
            // assigned stays.
            this.textFormat = (textFormat);
            text = textFormat.text;
            initPaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public int[] getGradientColors() {
        return textFormat.color.colors;
    }




    public TextFormat getTextFormat() {


        return textFormat;
    }

    public OutlineStyle getTextType() {
        return textFormat.textType;
    }

    /**
     * Rebuilds the paint from scratch, then derives the stroke widths and a StaticLayout as wide
     * as the measured text, so the text stays on one line until onMeasure narrows it. It reads
     * both textFormat and text, so these must be set first.
     */
    public final void initPaint() {

        // set paint to defaults
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(dpToPx(textSize));
        // The close icon is rendered here only to learn its width.
        Bitmap d = drawableToBitmap(getContext(), R.drawable.close_circle222);
        iconSize = d.getWidth();

        if (textFormat != null) {

            Typeface typeface = (ResourcesCompat.getFont(getContext(), textFormat.textFont));


            textPaint.setTypeface(typeface);
        } else {
            Typeface typeface = (ResourcesCompat.getFont(getContext(), R.font.luck));
            textPaint.setTypeface(typeface);

        }

        // At density 3.0, medium is 6*3+0.5 = 18.5 and large is 9*3+0.5 = 27.5, and a border width
        // of 2 gives small 6.5; the 0.5 is a rounding offset, and the result stays a float.
        mediumStrokeWidth = 6 * getResources().getDisplayMetrics().density + 0.5f;
        smallStrokeWidth = this.textFormat.borderWidth * getResources().getDisplayMetrics().density + 0.5f;
        largeStrokeWidth = 9 * getResources().getDisplayMetrics().density + 0.5f;


        textPaint.setStrokeWidth(largeStrokeWidth * scale);

        textPaint.setMaskFilter(null);
        // Before the first onMeasure the shader is null, so the first paint has no gradient.
        textPaint.setShader(getFormatShader());
        textPaint.setStyle(Paint.Style.STROKE);

        // The float width is cast down to a whole number of pixels; empty text gives width 0.
        int textWidth = (int) textPaint.measureText(text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                    .setAlignment(getTextFormatAlign())
                    .setIncludePad(false)
                    .setLineSpacing(0, 1)
                    .build();
        }
        layout = new StaticLayout(text, textPaint, textWidth, getTextFormatAlign(), 1, 0, false);


    }


    public final int dpToPx(float dp) {

        // Rounds to the nearest pixel; 40 dp at density 2.625 is 105.0, plus 0.5 gives 105.5, and
        // the cast makes it 105.
        int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);


        return px;

    }

    /**
     * Returns a gradient only for fill types other than ONE and only after a shader has been
     * built; otherwise null, and the paint keeps its solid colour.
     */
    private Shader getFormatShader() {

        if (textFormat.color.colorType != FillType.ONE) {
            if (shader != null)
                return shader;

        }
        return null;
    }

    /**
     * Only the exact values CENTER, START|CENTER_VERTICAL and END|CENTER_VERTICAL are matched; any
     * other gravity, or a null format, centres the text.
     */
    private Layout.Alignment getTextFormatAlign() {
        if (textFormat != null) {
            int align = textFormat.getAlign();
            if (align == Gravity.CENTER) {
                return Layout.Alignment.ALIGN_CENTER;
            } else if (align == (Gravity.START | Gravity.CENTER_VERTICAL)) {
                return Layout.Alignment.ALIGN_NORMAL;
            } else if (align == (Gravity.END | Gravity.CENTER_VERTICAL)) {
                return Layout.Alignment.ALIGN_OPPOSITE;
            }
        }

        return Layout.Alignment.ALIGN_CENTER;
    }

    /**
     * onDraw calls this just before the fill pass, after the earlier passes have cleared the mask
     * filter, so only the fill gets embossed.
     */
    public void applyEmboss() {
        if (!this.textFormat.isEmboss()) {
            return;
        }
        EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[]{0, -3, .5f},
                .8f,         // ambient light
                13f,        // specular
                7f);

        float blurType[] = new float[]{1, 5, 1};

        // The arguments are the light direction (1, 5, 1), ambient 0.5, specular 10 and blur
        // radius 7.5.
        EmbossMaskFilter emboss = new EmbossMaskFilter(blurType
                , 0.5f,
                10f,
                7.5f);
        textPaint.setMaskFilter(emboss);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw reads these cached values for the frame and handle positions.
        viewWidth = getWidth();
        viewHeight = getHeight();

    }

    /**
     * Returns a text size in dp that fits viewWidth: with textSize 40 and text 800 px wide in a
     * 400 px view it gives 40*400/800 = 20. It also resets the paint's text size.
     */
    private float getRightSize() {


        textPaint.setTextSize(dpToPx(textSize));
        float textWidth = textPaint.measureText(text);

        return (textWidth < viewWidth) ? textSize : (textSize * viewWidth / textWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            // Adds one icon width on each side; a 300 px layout with no padding and 60 px icons
            // wants 420. Under an AT_MOST limit of 400 the text is re-wrapped to 400-120 = 280 and
            // the width stays 400. Math.max keeps the wrap width at 0 or more when the margins
            // alone exceed the limit.
            int desiredWidth = layout.getWidth() + getPaddingLeft() + getPaddingRight() + iconSize * 2;
            if (widthMode == MeasureSpec.AT_MOST && desiredWidth > width) {
                // text is too wide, lay it out again within the available width
                int layoutWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight() - iconSize * 2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, layoutWidth)
                            .setAlignment(getTextFormatAlign())
                            .setIncludePad(false)
                            .setLineSpacing(0, 1)
                            .build();
                } else {
                    layout = new StaticLayout(text, textPaint, layoutWidth, getTextFormatAlign(), 1, 0, false);
                }
            } else {
                width = desiredWidth;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // The height is measured after the width so that a re-wrapped layout's extra lines are
            // counted; it is clamped under AT_MOST and taken as is when UNSPECIFIED.
            int desiredHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom() + iconSize * 2;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, height);
            } else {
                height = desiredHeight;
            }
        }

        // The gradient is sized to the whole measured view, icon margins included, not just to the
        // text.
        Point point = new Point(width, height);
        gradientHelper = new GradientFactory(getContext(), point, getGradientColors());
        gradientHelper.size = (point);
        gradientHelper.colors = (textFormat.color.colors);
        shader = gradientHelper.createGradientForDirection(getColorType());
        setMeasuredDimension(width, height);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An exception in any text pass is printed and the remaining passes are skipped, but the
        // frame and handles below are still drawn.
        try {

            if (gradientHelper != null) {

                // Colours are read again on every frame, so colour changes in the format show
                // without a new measure, while the gradient size stays from the last measure.
                gradientHelper.colors = (textFormat.color.colors);
                shader = gradientHelper.createGradientForDirection(getColorType());

            }

            // Every style other than the first enum constant gets 0.05 em of letter spacing.
            if (getTextType().ordinal() != 0) {
                textPaint.setLetterSpacing(0.05f);
            } else {
                textPaint.setLetterSpacing(0f);
            }

            // draw text
            int xPos = (viewWidth / 2);

            float textWidth = textPaint.measureText(text);

            int yPos = (int) ((viewHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));

            // First pass: the border colour is filled and stroked at medium width with a hard
            // shadow, under everything drawn after it.
            if (getTextType() == OutlineStyle.DOUBLE_OUTLINE) {

                textPaint.clearShadowLayer();
                textPaint.setColor(this.textFormat.borderColor);
                textPaint.setShader(null);
                textPaint.setMaskFilter(null);


                textPaint.setStrokeWidth(mediumStrokeWidth * scale);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                Resources r = getResources();
                float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4, r.getDisplayMetrics());
                float shadowDistanceY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2, r.getDisplayMetrics());
                // The shadow radius is almost zero, which gives a sharp copy of the glyphs
                // shadowSize below them, for example 12 px at density 3.0.
                textPaint.setShadowLayer(.01f, 0, shadowSize, textFormat.borderColor);


                drawText(canvas);


            }

            // The outline uses the large width in the first fill colour, or in the gradient for
            // fill types other than ONE; the border pass that follows is drawn over it.
            if (textFormat.textType == OutlineStyle.OUTLINE) {

                textPaint.setStrokeWidth(largeStrokeWidth * scale);

                textPaint.setMaskFilter(null);
                textPaint.setShader(getFormatShader());
                textPaint.setStyle(Paint.Style.STROKE);
                // colors needs at least one entry; index 0 is the main colour.
                int inner = textFormat.color.colors[0];
                textPaint.setColor(inner);
                drawText(canvas);

            }


            if (textFormat.textType != OutlineStyle.PLAIN) {

                textPaint.clearShadowLayer();
                textPaint.setColor(this.textFormat.borderColor);
                textPaint.setShader(null);
                textPaint.setMaskFilter(null);

                // the outline width is chosen by the text type's position in its enum
                int ordinal = this.textFormat.textType.ordinal();
                // At density 3.0, ordinals 1 and 2 stroke at 18.5*scale; for other ordinals
                // besides 3, the width left by the earlier passes stays.
                if (ordinal == 1 || ordinal == 2) {
                    textPaint.setStrokeWidth(mediumStrokeWidth * scale);
                } else if (ordinal == 3) {
                    textPaint.setStrokeWidth(smallStrokeWidth * scale);
                }
                textPaint.setStyle(Paint.Style.STROKE);
                drawText(canvas);
            }

            // Last pass: a 1 px FILL_AND_STROKE slightly thickens the glyphs, and the emboss and
            // gradient go on only this fill.
            textPaint.clearShadowLayer();

            textPaint.setStrokeWidth(1);

            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(this.textFormat.color.colors[0]);
            applyEmboss();
            textPaint.setShader(getFormatShader());
            drawText(canvas);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept outside the try above so the frame and handles still appear when a text pass fails.
        if (active) {


            Paint paint = new Paint();

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(smallStrokeWidth * scale);
            int white = ContextCompat.getColor(getContext(), R.color.shadow);
            paint.setColor(white);
            paint.setAntiAlias(true);
            // With a 420x200 view, 60 px icons, stroke 6.5, scale 1 and no padding, the frame runs
            // from (30, 30) to (353.5, 133.5).
            canvas.drawRect(iconSize / 2, iconSize / 2, viewWidth - smallStrokeWidth * scale - iconSize + getPaddingLeft(), viewHeight - smallStrokeWidth * scale - iconSize + getPaddingTop(), paint);

            try {

                // The close icon sits at the top-left, pencil at the bottom-left and sync at the
                // bottom-right, each inset by the stroke width; every bitmap is rendered again on
                // every frame.
                canvas.drawBitmap(drawableToBitmap(getContext(), R.drawable.close_circle222), 0, 0, null);
                canvas.drawBitmap(drawableToBitmap(getContext(), R.drawable.pencil_circle), (smallStrokeWidth * scale), viewHeight - iconSize - (smallStrokeWidth * scale), null);

                canvas.drawBitmap(drawableToBitmap(getContext(), R.drawable.sync_circle), viewWidth - iconSize - (smallStrokeWidth * scale),
                        viewHeight - iconSize - (smallStrokeWidth * scale), null);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * On API 23 and later, the layout is shifted by padding plus one icon width, which matches the
     * margins onMeasure reserved. Older versions build a layout as wide as the view, draw it at
     * the origin, and then rebuild the shader for that layout's size, so the new gradient only
     * applies to later passes.
     */
    public final void drawText(Canvas canvas) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canvas.save();
            int x = getPaddingLeft() + iconSize ;
            int y = getPaddingTop() + iconSize ;
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();
        } else {

            StaticLayout slayout = new StaticLayout(text, textPaint, viewWidth, getTextFormatAlign(), 1, 0, true);

            canvas.save();
            slayout.draw(canvas);
            if (gradientHelper != null) {
                Point p = new Point(slayout.getWidth(), slayout.getHeight());
                gradientHelper.size = (p);
                gradientHelper.colors = (textFormat.color.colors);
                shader = gradientHelper.createGradientForDirection(getColorType());
            }
            canvas.restore();
        }

    }

    public final Bitmap drawableToBitmap(Context context, int resId) {

        Drawable drawable = context.getDrawable(resId);
        // Renders the drawable at its intrinsic size; a drawable with no intrinsic size reports
        // -1, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

    }


}
