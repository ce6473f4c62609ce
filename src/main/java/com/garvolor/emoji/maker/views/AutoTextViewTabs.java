/*
 * Draws a TextFormat's text in the same fixed sequence of paint passes (double-outline shadow,
 * coloured outline, border stroke, fill), measured to the text layout plus padding only.
 * setTextFormat reloads the text and rebuilds the paint and StaticLayout through initPaint.
 * onMeasure re-wraps the layout under an AT_MOST width and rebuilds the gradient at the measured
 * size. onDraw then changes the one shared TextPaint pass by pass, so each pass must reset
 * whatever an earlier one left that it does not want.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.TextFormat;

import app.editor.FillType;
import app.editor.OutlineStyle;
import app.photoeditor.utils.GradientFactory;

/**
 * Styled tab title (the format's text), drawn in the same layered passes but with no handles and
 * no icon margin.
 */
public class AutoTextViewTabs extends View {

    /**
     * Created on every onMeasure and null before the first; onDraw and drawText refresh the shader
     * only once it exists.
     */
    public GradientFactory gradientHelper = null;
    /**
     * Built by initPaint at the one-line text width and rebuilt by onMeasure under a width limit;
     * drawText draws this object on API 23 and later.
     */
    public StaticLayout layout;
    public TextPaint textPaint;
    public Context context;
    /**
     * Value in dp; with density 3.0, 28*3+0.5 = 84.5, which dpToPx rounds down to 84 px.
     */
    public int textSize = 28;
    /**
     * Gradient from the last measure or draw; getFormatShader returns it only for fill types other
     * than ONE.
     */
    public Shader shader;
    /**
     * Cached in onSizeChanged; the older-API drawing path wraps text to viewWidth.
     */
    public int viewWidth, viewHeight;
    public String text = "This is some text.";
    public TextFormat textFormat = (new TextFormat());
    public float scale = 1.0f;
    /**
     * Pixel widths from 6 dp and 9 dp; the format's border width does not feed either field.
     */
    public float smallStrokeWidth, largeStrokeWidth;



    public AutoTextViewTabs(Context context, AttributeSet attrs) {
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

    public void setTypeFace(int textFont) {
        // The paint only uses the new font after the next initPaint, for example through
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

    /**
     * Exceptions are only logged.
     */
    public void setTextFormat(TextFormat textFormat) {

        try {
            // The format is held by reference, so the colours and styles onDraw reads show the
            // caller's later changes, while text and font change only here.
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
     * Rebuilds the paint, stroke widths and a one-line StaticLayout as wide as the measured text;
     * textFormat and text must be set before it runs.
     */
    public final void initPaint() {

        // set paint to defaults
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setTextSize(dpToPx(textSize));

        // A null format gets the fallback font below, then throws at the border-width read.
        if (textFormat != null) {

            Typeface typeface = (ResourcesCompat.getFont(getContext(), textFormat.textFont));


            textPaint.setTypeface(typeface);
        } else {
            Typeface typeface = (ResourcesCompat.getFont(getContext(), R.font.luck));
            textPaint.setTypeface(typeface);

        }

        // At density 2.0, small is 6*2+0.5 = 12.5 and large is 9*2+0.5 = 18.5.
        smallStrokeWidth = 6 * getResources().getDisplayMetrics().density + 0.5f;
        float mediumStrokeWidth = this.textFormat.borderWidth * getResources().getDisplayMetrics().density + 0.5f;
        largeStrokeWidth = 9 * getResources().getDisplayMetrics().density + 0.5f;


        textPaint.setStrokeWidth(largeStrokeWidth * scale);

        // onDraw never clears this spacing, so every pass keeps 0.05 em, and the measured layout
        // width includes it.
        textPaint.setLetterSpacing(0.05f);

        textPaint.setMaskFilter(null);
        textPaint.setShader(getFormatShader());
        textPaint.setStyle(Paint.Style.STROKE);

        // The float width is cast down to whole pixels; empty text gives 0.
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

        // Rounds to the nearest pixel using the constructor's context.
        int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);


        return px;

    }

    /**
     * Returns null for fill type ONE or before the first onMeasure, which leaves the paint's solid
     * colour in effect.
     */
    private Shader getFormatShader() {

        if (textFormat.color.colorType != FillType.ONE) {
            if (shader != null)
                return shader;

        }
        return null;
    }

    /**
     * Only the exact values CENTER, START|CENTER_VERTICAL and END|CENTER_VERTICAL are matched;
     * anything else, or a null format, centres the text.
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
     * Runs just before the fill pass, after the earlier passes cleared the mask filter, so only
     * the fill is embossed.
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
        viewWidth = getWidth();
        viewHeight = getHeight();

    }

    /**
     * Gives a dp size that fits viewWidth: 28 with text 560 px wide in a 280 px view gives 14. It
     * also resets the paint's text size.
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
            // Padding is the only margin here. With a 200 px AT_MOST limit, 10 px padding on each
            // side and a 250 px layout, the desired width is 270, so the text is re-wrapped to 180
            // and the width is restored to 200.
            int desiredWidth = layout.getWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST && desiredWidth > width) {
                // text is too wide, lay it out again within the available width
                width = width - getPaddingLeft() - getPaddingRight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                            .setAlignment(getTextFormatAlign())
                            .setIncludePad(false)
                            .setLineSpacing(0, 1)
                            .build();
                } else {
                    layout = new StaticLayout(text, textPaint, width, getTextFormatAlign(), 1, 0, false);
                }
                width += getPaddingLeft() + getPaddingRight();
            } else {
                width = desiredWidth;
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // The height is measured after any re-wrap so that added lines count; it is clamped
            // under AT_MOST and taken as is when UNSPECIFIED.
            int desiredHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, height);
            } else {
                height = desiredHeight;
            }
        }

        // The gradient spans the full measured size, padding included.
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

        // An exception in a pass is printed and all later passes are skipped.
        try {

            if (gradientHelper != null) {

                // Colours are re-read on every frame, so colour edits show without a new measure.
                gradientHelper.colors = (textFormat.color.colors);
                shader = gradientHelper.createGradientForDirection(getColorType());

            }
            // draw text
            int xPos = (viewWidth / 2);

            float textWidth = textPaint.measureText(text);

            int yPos = (int) ((viewHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));

            // First pass: the border colour filled and stroked at the 6 dp width with a 1 px
            // shadow set 4 dp below, under everything drawn after it.
            if (getTextType() == OutlineStyle.DOUBLE_OUTLINE) {

                textPaint.clearShadowLayer();
                textPaint.setColor(this.textFormat.borderColor);
                textPaint.setShader(null);
                textPaint.setMaskFilter(null);


                textPaint.setStrokeWidth(smallStrokeWidth * scale);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                Resources r = getResources();
                float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        4, r.getDisplayMetrics());
                float shadowDistanceY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        2, r.getDisplayMetrics());
                textPaint.setShadowLayer(1f, 0, shadowSize, textFormat.borderColor);


                drawText(canvas);


            }

            // The coloured outline uses the large 9 dp width in the first fill colour, or in the
            // gradient for fill types other than ONE.
            if (textFormat.textType == OutlineStyle.OUTLINE) {

                textPaint.setStrokeWidth(largeStrokeWidth * scale);
                textPaint.setLetterSpacing(0.05f);
                textPaint.setMaskFilter(null);
                textPaint.setShader(getFormatShader());
                textPaint.setStyle(Paint.Style.STROKE);
                // colors needs at least one entry; index 0 is the main colour.
                int inner = textFormat.color.colors[0];
                textPaint.setColor(inner);
                drawText(canvas);

            }


            // The stroke width is reset to the small width here, so the border pass sits inside
            // any coloured outline drawn before it.
            if (textFormat.textType != OutlineStyle.PLAIN) {

                textPaint.clearShadowLayer();
                textPaint.setColor(this.textFormat.borderColor);
                textPaint.setShader(null);
                textPaint.setMaskFilter(null);

                textPaint.setStrokeWidth(smallStrokeWidth * scale);
                textPaint.setStyle(Paint.Style.STROKE);
                drawText(canvas);
            }

            // Final fill: a 1 px FILL_AND_STROKE slightly thickens the glyphs, and the emboss and
            // gradient apply to this pass only.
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

    }

    /**
     * On API 23 and later, the layout is offset by padding only, which matches onMeasure. Older
     * versions build a layout as wide as the view, draw it at the origin, and afterwards rebuild
     * the shader for that layout's size, so the new gradient only affects later passes.
     */
    public final void drawText(Canvas canvas) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canvas.save();
            int x = getPaddingLeft() ;
            int y = getPaddingTop() ;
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




}
