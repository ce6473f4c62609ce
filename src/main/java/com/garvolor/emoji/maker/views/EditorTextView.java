/*
 * Renders one movable text sticker: the text is wrapped in a StaticLayout, drawn in one of several
 * outline and shadow styles, optionally over a rounded label background, with corner handles and a
 * centre cross on top. setTextStyle copies the style and text and calls initDrawing, which
 * rebuilds textPaint and layout. onMeasure sizes the view from that layout, may rebuild the layout
 * narrower, and creates the gradient factories and shaders. onSizeChanged stores width and height,
 * and onDraw uses them. The draw helpers all mutate the shared textPaint, so each helper sets the
 * style, color, shader and shadow it needs before drawing.
 */
package com.garvolor.emoji.maker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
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

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.models.EditorTextStyle;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.editor.FillType;
import app.editor.OutlineStyle;
import app.photoeditor.utils.EditorCallback;
import app.photoeditor.utils.GradientFactory;

/**
 * State is public and shared between measuring and drawing: layout and the shaders are replaced in
 * onMeasure, width and height in onSizeChanged, and every draw helper reads them.
 */
public class EditorTextView extends View {
    /**
     * Reused for each of the three handles; it is reset before each use so one handle's scale does
     * not stack onto the next.
     */
    public Matrix matrix = new Matrix();

    public EditorCallback textEditorListener;
    public boolean showCross = false;
    /**
     * The three gradient factories stay null until the first onMeasure, so onDraw and
     * drawByShadowStyle do not rebuild shaders before then.
     */
    public GradientFactory textGradient = null;
    public GradientFactory labelGradient = null;
    public GradientFactory borderGradient = null;

    /**
     * Set from getWidth and getHeight in onSizeChanged, so both are 0 until the view has been laid
     * out.
     */
    public int width;
    public int height;

    /**
     * Read only by getRightSize, which treats it as dp; it is separate from textStyle.textSize,
     * which initDrawing uses.
     */
    public int textSize = 40;
    /**
     * Replaced by textStyle.text in setTextStyle; the constructor lays out this default until
     * then.
     */
    public String text = "This is some text.";


    public DashPathEffect dashEffect;
    public Paint circlePaint;
    public Paint handlePaint;
    public Bitmap closeBitmap;
    /**
     * The three icons are rasterized once in the constructor and drawn unscaled at the handle
     * centres.
     */
    public final Bitmap editBitmap;
    public final Bitmap resizeBitmap;


    /**
     * When true, onDraw adds the accent-colored frame and the three corner handles.
     */
    public boolean active;
    public Paint labelPaint;
    public Paint crossPaint;
    public Path crossPath;
    public TextPaint textPaint;
    public StaticLayout layout;

    /**
     * Computed in initDrawing as density times 9 plus 0.5; for example density 2 gives 18.5 px,
     * before strokeScale is applied.
     */
    public float baseStrokeWidth;
    /**
     * These shaders are used only when the matching color's fill type is not FillType.ONE; see the
     * get...FormatShader methods.
     */
    public Shader labelShader;
    public Shader textShader;
    public Shader borderShader;
    /**
     * Text and label are inset by this amount so handle circles centred on the frame corners stay
     * inside the view; initDrawing sets it to iconCircleSize / 2.
     */
    public int halfIconSize = 0;
    /**
     * The 63 is replaced in initDrawing by the editor_icon_circle dimension in pixels.
     */
    public int iconCircleSize = 63;
    public int miniIconSize;
    public Context context ;


    /**
     * A default instance so that initDrawing, called from the constructor, has a style to read
     * before setTextStyle is called.
     */
    public EditorTextStyle textStyle = new EditorTextStyle();
    /**
     * initDrawing multiplies baseStrokeWidth by this to get the starting stroke width.
     */
    public float strokeScale = 1.0f;
    /**
     * Set by setScale to 1 / scale; onDraw scales the handles by it so they keep their on-screen
     * size when the view itself is scaled.
     */
    public float inverseScale = 1.0f;


    /**
     * The four paints must be created before initDrawing runs, because initDrawing configures
     * circlePaint, handlePaint and crossPaint on the existing objects.
     */
    public EditorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context= context;
        this.crossPath = new Path();
        this.crossPaint = new Paint();
        this.labelPaint= new Paint();
        this.handlePaint= new Paint();
        this.circlePaint= new Paint();
        this.closeBitmap = drawableToBitmap(getContext(), R.drawable.close2);
        this.editBitmap = drawableToBitmap(getContext(), R.drawable.ic_edit_white_18dp);
        this.resizeBitmap = drawableToBitmap(getContext(), R.drawable.ic_arrow_left_right);
        initDrawing();
    }

    /**
     * Returns borderShader only for a multi-color border fill that onMeasure has already built.
     * Otherwise it returns null, so strokeLayout falls back to the solid border color.
     */
    private Shader getBorderFormatShader() {
        if (this.textStyle.borderColor.colorType != FillType.ONE) {
            if (this.borderShader != null) {
                return this.borderShader;
            }
        }
        return null;
    }

    /**
     * Same rule for the text fill. A null result clears any shader left on the paint, so the solid
     * color set in fillLayout shows.
     */
    private Shader getFormatShader() {
        if (this.textStyle.textColor.colorType != FillType.ONE) {
            if (this.textShader != null) {
                return this.textShader;
            }
        }
        return null;
    }

    /**
     * Same rule for the label background fill used by onDraw.
     */
    private Shader getLabelFormatShader() {
        if (this.textStyle.labelColor.colorType != FillType.ONE) {
            if (this.labelShader != null) {
                return this.labelShader;
            }
        }
        return null;
    }

    /**
     * Sets textPaint to textSize dp rounded to whole pixels and measures the text. If the text
     * fits in width, textSize is returned unchanged; otherwise it is scaled down in proportion,
     * e.g. textSize 40, width 300 and measured 400 px give 40 * 300 / 400 = 30. The new text size
     * stays on textPaint.
     */
    private float getRightSize() {
        this.textPaint.setTextSize((float) ((int) ((((float) this.textSize) * this.context.getResources().getDisplayMetrics().density) + 0.5f)));
        float measureText = this.textPaint.measureText(this.text);
        int i = this.width;
        if (measureText < (float) i) {
            return (float) this.textSize;
        }
        return (((float) this.textSize) * ((float) i)) / measureText;
    }

    /**
     * A null style, Gravity.CENTER and any unmatched value all give centred lines; the two numeric
     * align values map to the start and end alignments.
     */
    private Layout.Alignment getTextFormatAlign() {
        if (this.textStyle == null) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        int align = textStyle.getAlign();
        if (align == Gravity.CENTER) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        if (align == 8388627) {
            return Layout.Alignment.ALIGN_NORMAL;
        }
        if (align == 8388629) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_CENTER;
    }

    /**
     * Decodes the texture resource on every call and tiles it in both directions with REPEAT.
     */
    private Shader getTextShader() {

     Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tex3);

        return new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }


    public final void drawStrokedText(Canvas canvas) throws Exception {
        // The outline is drawn 2 dp down and stretched 2% vertically, then the fill
        // 1 dp down, so the stroke shows below the fill.
        float gapY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
        canvas.save();
        canvas.translate((float) (getPaddingLeft() + this.halfIconSize), gapY + ((float) getPaddingTop()));
        // The 4 dp width must be set before strokeLayout, which sets style, color and shader but
        // not stroke width.
        this.textPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));
        // The scale comes after the translate, so the 2% stretch grows downward from the shifted
        // origin and the outline reaches below the fill.
        canvas.scale(1.0f, 1.02f);
        strokeLayout(canvas, this.textPaint);
        canvas.restore();
        canvas.save();
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        canvas.translate((float) (getPaddingLeft() + this.halfIconSize), ((float) getPaddingTop()) + dy);
        fillLayout(canvas, this.textPaint);
        canvas.restore();
    }

    /**
     * Stacks seven solid-color copies upward, then the normal fill on top. The origin starts 4 dp
     * below the padding and rises 1.5 dp per copy, so the final fill sits at 4 - 7 * 1.5 = -6.5
     * dp. colored7 is drawn first, so colored1 is the copy nearest the fill.
     */
    public final void drawRainbowText(Canvas canvas) throws Exception {
        int[] colorIds = new int[]{R.color.colored7, R.color.colored6, R.color.colored5, R.color.colored4, R.color.colored3, R.color.colored2, R.color.colored1};
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        float delta = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        canvas.save();
        this.textPaint.clearShadowLayer();
        this.textPaint.setShader(null);
        canvas.translate((float) (getPaddingStart() + this.halfIconSize), ((float) getPaddingTop()) + dy);
        for (int i = 0; i < 7; i++) {
            // layout.getPaint() is the paint the layout was built with (textPaint here), so this
            // also changes textPaint's color, style and alpha.
            fillLayoutWithColor(canvas, this.layout.getPaint(), ContextCompat.getColor(this.context, colorIds[i]));
            canvas.translate(0.0f, -delta);
        }
        fillLayout(canvas, this.textPaint);
        canvas.restore();
    }

    /**
     * Draws a border-colored copy 3 dp down, then the text color 2.5 dp higher (0.5 dp net), then
     * a 1 dp border-colored outline at that same spot. Only the first color of each style color is
     * used; shaders are cleared.
     */
    public final void drawBorderedText(Canvas canvas) throws Exception {
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics());
        float border = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        canvas.save();
        this.textPaint.setShader(null);
        canvas.translate((float) (getPaddingStart() + this.halfIconSize), ((float) getPaddingTop()) + dy);
        fillLayoutWithColor(canvas, this.layout.getPaint(), this.textStyle.borderColor.colors[0]);
        canvas.translate(0.0f, -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics()));
        fillLayoutWithColor(canvas, this.layout.getPaint(), this.textStyle.textColor.colors[0]);
        this.layout.getPaint().setStrokeWidth(border);
        strokeLayout(canvas, this.layout.getPaint());
        canvas.restore();
    }

    /**
     * The first pass fills the glyphs in the border color with a 4 dp blur shadow of the same
     * color around them, giving a glow. fillLayout then clears the shadow and draws the text over
     * it, offset like the other styles.
     */
    public final void drawShadowText(Canvas canvas) throws Exception {
        float dy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        canvas.save();
        this.textPaint.clearShadowLayer();
        this.textPaint.setShader(null);
        this.textPaint.setMaskFilter(null);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setShadowLayer(r, 0.0f, 0.0f, this.textStyle.borderColor.colors[0]);
        this.textPaint.setColor(this.textStyle.borderColor.colors[0]);
        // drawLayout applies the padding and halfIconSize offset itself, so the glow lines up with
        // the fill drawn afterwards.
        drawLayout(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate((float) (getPaddingStart() + this.halfIconSize), (float) getPaddingTop());
        fillLayout(canvas, this.textPaint);
        canvas.restore();
    }

    /**
     * Callers must set the stroke width first. Shadow and mask filter are cleared so only the
     * outline is drawn, in the first border color or the border gradient.
     */
    public final void strokeLayout(Canvas canvas, Paint paint) throws Exception {
        paint.clearShadowLayer();
        paint.setMaskFilter(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.textStyle.borderColor.colors[0]);
        paint.setShader(getBorderFormatShader());
        this.layout.draw(canvas);
    }

    /**
     * First refreshes the text shader from textGradient with the current alpha and orientation,
     * then draws the text for the style number. Values other than 0 to 8 draw nothing. Any
     * exception is printed and stops the remaining drawing for this frame.
     */
    public final void drawByShadowStyle(Canvas canvas) {


        try {
            if (this.textGradient != null) {
                this.textGradient.setAlpha(this.textStyle.textColor.colors, this.textStyle.textColor.getAlpha());
                this.textShader = this.textGradient.createOrientedGradient(this.textStyle.textColor.getOrientation());
            }
            Rect bounds = new Rect();
            this.layout.getLineBounds(0, bounds);
            int centerX = this.width / 2;
            double textLength = (double) this.textPaint.measureText(this.text);
            int centerY = this.height / 2;
            double textHeight = (((double) this.textPaint.descent()) + ((double) this.textPaint.ascent())) / 2.0d;
            // Styles 0, 1 and 2 first draw a soft drop shadow, and the styled text is then drawn
            // over it.
            if (this.textStyle.getShadowStyle() == 1 || this.textStyle.getShadowStyle() == 2 || this.textStyle.getShadowStyle() == 0) {
                canvas.save();
                this.textPaint.clearShadowLayer();
                this.textPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()));
                // Blur radius and y offset are 4 dp and 2 dp rounded to whole pixels; for example
                // density 2 gives 8 px and 4 px.
                this.textPaint.setShadowLayer((float) ((int) ((getResources().getDisplayMetrics().density * 4.0f) + 0.5f)), 0.0f, (float) ((int) ((getResources().getDisplayMetrics().density * 2.0f) + 0.5f)), 855638016);
                this.textPaint.setShader(null);
                this.textPaint.setStyle(Paint.Style.FILL);
                // Color 0 is fully transparent in ARGB, so this pass exists for its shadow layer
                // rather than for the glyphs.
                this.textPaint.setColor(0);
                drawLayout(canvas);
                canvas.restore();
            }
            if (this.textStyle.getShadowStyle() == 1) {
                canvas.save();
                canvas.translate((float) (getPaddingLeft() + this.halfIconSize), (float) getPaddingTop());
                fillLayout(canvas, this.textPaint);
                canvas.restore();
            } else if (this.textStyle.getShadowStyle() == 0) {
                canvas.save();
                canvas.translate((float) (getPaddingLeft() + this.halfIconSize), (float) getPaddingTop());
                fillLayout(canvas, this.textPaint);
                canvas.restore();
            } else if (this.textStyle.getShadowStyle() == 2) {
                canvas.save();
                canvas.translate((float) (getPaddingLeft() + this.halfIconSize), (float) getPaddingTop());
                this.textPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics()));
                // For the freehand font the outline is drawn under the fill; for other fonts the 2
                // dp outline is drawn over it.
                if (this.textStyle.textFont.fontStyle.fontResId == R.font.freehand) {
                    strokeLayout(canvas, this.textPaint);
                    fillLayout(canvas, this.textPaint);
                } else {
                    fillLayout(canvas, this.textPaint);
                    strokeLayout(canvas, this.textPaint);
                }
                canvas.restore();
            } else if (this.textStyle.getShadowStyle() == 3) {
                drawStrokedText(canvas);
            } else if (this.textStyle.getShadowStyle() == 5) {
                drawRainbowText(canvas);
            } else if (this.textStyle.getShadowStyle() == 6) {
                drawBorderedText(canvas);
            } else if (this.textStyle.getShadowStyle() == 7) {
                drawShadowText(canvas);
            } else if (this.textStyle.getShadowStyle() == 8) {
                // Style 8 draws only the plain fill here; its speech-bubble pointer is drawn in
                // onDraw, and the extra height it needs is added in onMeasure.
                try {
                    canvas.save();
                    canvas.translate((float) (getPaddingLeft() + this.halfIconSize), (float) getPaddingTop());
                    fillLayout(canvas, this.textPaint);
                    canvas.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.textStyle.getShadowStyle() == 4) {
                canvas.save();
                canvas.translate((float) (getPaddingLeft() + this.halfIconSize), (float) getPaddingTop());
                // Style 4 outlines the text only when the style has a positive border width, and
                // always fills it.
                if (this.textStyle.borderWidth > 0.0f) {
                    strokeLayout(canvas, this.textPaint);
                }
                fillLayout(canvas, this.textPaint);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears shadow and sets FILL so state from a previous helper does not leak into the fill.
     * Alpha is applied after setColor, because setColor replaces the alpha with the color's own.
     */
    public final void fillLayout(Canvas canvas, Paint paint) throws Exception {
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.textStyle.textColor.colors[0]);

        paint.setShader(getFormatShader());
        paint.setAlpha(Math.round(this.textStyle.textColor.getAlpha()));
        this.layout.draw(canvas);
    }

    public EditorCallback getOnTextEditorListener() {
        return this.textEditorListener;
    }

    public EditorTextStyle getTextStyle() {
        return this.textStyle;
    }

    public OutlineStyle getTextType() {
        return this.textStyle.textType;
    }

    public void onReset() {
    }

    /**
     * Same as fillLayout but with a caller-given solid color and no shader; the text color's alpha
     * still applies.
     */
    public final void fillLayoutWithColor(Canvas canvas, Paint paint, int color) throws Exception {
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setShader(null);
        paint.setAlpha(Math.round(this.textStyle.textColor.getAlpha()));
        this.layout.draw(canvas);
    }

    // Draws the text layout offset by the left/top padding and half the handle circle
    public final void drawLayout(Canvas canvas) {
        canvas.save();
        canvas.translate((float) (getPaddingLeft() + this.halfIconSize), (float) getPaddingTop());
        this.layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws a triangle below the label whose base width is the space between the label rect and
     * the view bottom. For example, height 220 and rect height 150 give base 70, so it spans 35 px
     * each side of the centre with its tip at the view bottom.
     */
    public final void drawLabelPointer(Canvas canvas, Paint mTextPaint, RectF rect) {
        int base = this.height - ((int) rect.height());

        Path path = new Path();
        // When the label is not fully opaque, the top corners drop by the stroke width, so the
        // translucent triangle and rect do not overlap and double up where they meet.
        path.moveTo(rect.centerX() - ((float) (base / 2)), rect.bottom + (this.textStyle.labelColor.getAlpha() == 255 ? 0.0f : mTextPaint.getStrokeWidth()));
        path.lineTo(rect.centerX(), (float) this.height);
        path.lineTo(rect.centerX() + ((float) (base / 2)), rect.bottom + (this.textStyle.labelColor.getAlpha() != 255 ? mTextPaint.getStrokeWidth() : 0.0f));
        path.close();
        canvas.drawPath(path, mTextPaint);
    }

    /**
     * Method to convert drawable to bitmap
     *
     * @param index Drawable resource id
     * @return Bitmap
     */

    public final Bitmap drawableToBitmap(Context context, int index) {
        // Rasterizes at the drawable's intrinsic size; Bitmap.createBitmap throws for a size of
        // zero or less, such as a drawable with no intrinsic size.
        Drawable mDrawable = ContextCompat.getDrawable(context, index);
        Bitmap mBitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        mDrawable.setBounds(0, 0, mCanvas.getWidth(), mCanvas.getHeight());
        mDrawable.draw(mCanvas);
        return mBitmap;
    }

    /**
     * Sets up the paints and the text layout from the current style
     */
    public final void initDrawing() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. A new paint is made on each call, so older paint state
        // does not carry over.
        this.textPaint = new TextPaint(1);

        // In sp, the size follows the user's font scale setting.
        float pixelScaledSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float) this.textStyle.textSize, getResources().getDisplayMetrics());
        this.textPaint.setTextSize(pixelScaledSize);
        this.textPaint.setAlpha(Math.round(this.textStyle.textColor.getAlpha()));
        getScaleX();
        // These resources are read as whole pixel sizes, and halfIconSize uses integer division;
        // for example 63 gives 31.
        this.iconCircleSize = this.context.getResources().getDimensionPixelSize(R.dimen.editor_icon_circle);
        this.miniIconSize = this.context.getResources().getDimensionPixelSize(R.dimen.editor_mini_icon_size);
        this.halfIconSize = this.iconCircleSize / 2;
        this.context.getResources().getDimensionPixelSize(R.dimen.editor_border);
        if (this.textStyle != null) {

            // Font resources are loaded by id through ResourcesCompat; the luck font is used only
            // when there is no style.
            Typeface newTypeface = ResourcesCompat.getFont(this.getContext(), this.textStyle.textFont.fontStyle.fontResId);


            this.textPaint.setTypeface(newTypeface);
        } else {

            Typeface newTypeface = ResourcesCompat.getFont(this.getContext(), R.font.luck);

            this.textPaint.setTypeface(newTypeface);
        }


        float density = getResources().getDisplayMetrics().density;
        float density1 = getResources().getDisplayMetrics().density;
        float borderWidth = this.textStyle.borderWidth;

        this.baseStrokeWidth = getResources().getDisplayMetrics().density * 9.0f + 0.5f;
        this.textPaint.setStrokeWidth(this.baseStrokeWidth * this.strokeScale);
        this.textPaint.setMaskFilter(null);


        // Null for a single color, or before the first onMeasure has built textShader.
        this.textPaint.setShader(getFormatShader());

        // The paint starts as STROKE; each draw helper later sets the style it needs.
        this.textPaint.setStyle(Paint.Style.STROKE);

        // Letter spacing is set before measuring so the widths include it.
        this.textPaint.setLetterSpacing(this.textStyle.getCharSpacing());
        // The layout width is the widest line: for "ab\nlonger" it is the measured width of
        // "longer". This keeps explicit line breaks from wrapping further.
        int textWidth = 0;
        if (this.text.contains("\n")) {
            for (String split : this.text.split("\n")) {
                int width = (int) this.textPaint.measureText(split);
                if (width > textWidth) {
                    textWidth = width;
                }
            }
        } else {
            textWidth = (int) this.textPaint.measureText(this.text);
        }
        //create the text layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            this.layout = StaticLayout.Builder.obtain(this.text, 0, this.text.length(), this.textPaint, textWidth).setAlignment(getTextFormatAlign()).setIncludePad(true).setLineSpacing(0.0f, this.textStyle.getLineSpacing()).build();
        }
        // Line spacing multiplier comes from the style with no extra spacing added, and includePad
        // is true, so the layout height includes font padding above and below.
        this.layout = new StaticLayout(this.text, this.textPaint, textWidth, getTextFormatAlign(), this.textStyle.getLineSpacing(), 0.0f, true);


        // circlePaint fills the close handle; the other two handles use handlePaint in the accent
        // color.
        this.circlePaint.setColor(-65536);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setAntiAlias(true);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.crossPaint.setStrokeCap(Paint.Cap.ROUND);
        this.crossPaint.setAntiAlias(true);
        this.crossPaint.setStyle(Paint.Style.STROKE);
        this.crossPaint.setDither(true);
        // The cross is drawn with 3 px round-capped strokes at alpha 100.
        this.crossPaint.setStrokeWidth(3.0f);
        this.crossPaint.setStrokeJoin(Paint.Join.ROUND);
        this.crossPaint.setAlpha(100);


        // The dash and gap lengths grow with screen density; for example densityDpi 480 gives
        // about 8.6 px dashes and 14.1 px gaps.
        this.dashEffect = new DashPathEffect(new float[]{((float) context.getResources().getDisplayMetrics().densityDpi) / 56.0f, ((float) context.getResources().getDisplayMetrics().densityDpi) / 34.0f}, 0.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            this.labelPaint.setAntiAlias(true);
            this.labelPaint.setColor(this.textStyle.labelColor.colors[0]);
            this.labelPaint.setStrokeCap(Paint.Cap.ROUND);
            this.labelPaint.setStrokeJoin(Paint.Join.ROUND);
            this.labelPaint.setAlpha(Math.round( this.textStyle.labelColor.getAlpha()));
            this.labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The label shader is rebuilt every frame so changes to label alpha or orientation
            // show without a new measure pass.
            if (this.labelGradient != null) {

                this.labelGradient.setAlpha(this.textStyle.labelColor.colors, this.textStyle.labelColor.getAlpha());
                this.labelShader = this.labelGradient.createOrientedGradient(this.textStyle.labelColor.getOrientation());
            }
            if (this.borderGradient != null) {

                this.borderGradient.colors = this.textStyle.borderColor.colors;
                this.borderShader = this.borderGradient.createOrientedGradient(this.textStyle.borderColor.getOrientation());
            }
            this.labelPaint.setShader(getLabelFormatShader());
            // The frame is inset by half the icon circle on every side; its corners are where the
            // handles are centred.
            RectF rectf = new RectF(((float) this.iconCircleSize) / 2.0f, ((float) this.iconCircleSize) / 2.0f, ((float) this.width) - (this.iconCircleSize / 2), ((float) this.height) - (((float) this.iconCircleSize) / 2.0f));
            // The label is drawn only when its first color is non-zero.
            if (this.textStyle.labelColor.colors[0] != 0) {
                float delta = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
                float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics());
                // For style 8 the bottom 10% of the frame is left for the pointer, matching the
                // 10% that onMeasure adds to the height.
                float yDelta = (float) (((double) rectf.height()) * 0.1d);
                if (!(this.textStyle.getShadowStyle() == 8)) {
                    yDelta = 0.0f;
                }
                // Inset a further 0.5 dp on each side, with 8 dp corner radius.
                canvas.drawRoundRect(((float) this.halfIconSize) + delta, ((float) this.halfIconSize) + delta, ((float) this.width) - this.halfIconSize - delta, ((float) this.height) - yDelta - this.halfIconSize - delta, r, r, this.labelPaint);
                if (this.textStyle.getShadowStyle() == 8) {
                    Paint paint = this.labelPaint;
                    drawLabelPointer(canvas, paint, new RectF(((float) this.iconCircleSize) / 2.0f, ((float) this.iconCircleSize) / 2.0f, ((float) this.width) - (this.iconCircleSize / 2), ((float) this.height) - yDelta - (((float) this.iconCircleSize) / 2.0f)));
                }
            }
            if (this.active) {
                this.labelPaint.setShader(null);
                this.labelPaint.setColor(ContextCompat.getColor(getContext(), EditorV2Activity.getAccentColorRes(getContext())));
                this.labelPaint.setStyle(Paint.Style.STROKE);
                this.labelPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics()));
                canvas.drawRect(((float) this.iconCircleSize) / 2.0f, ((float) this.iconCircleSize) / 2.0f, ((float) this.width) - (this.iconCircleSize / 2), ((float) this.height) - (((float) this.iconCircleSize) / 2.0f), this.labelPaint);
            }
            drawByShadowStyle(canvas);
            if (this.active) {
                this.handlePaint.setColor(ContextCompat.getColor(getContext(), EditorV2Activity.getAccentColorRes(getContext())));
                this.handlePaint.setAlpha(155);
                try {
                    this.matrix.reset();
                    // Each handle is scaled about its own centre, so it stays at its corner; for
                    // example inverseScale 0.5 halves it, cancelling a 2x view scale.
                    this.matrix.postScale(this.inverseScale, this.inverseScale, (float) this.halfIconSize, (float) this.halfIconSize);
                    canvas.save();
                    canvas.concat(this.matrix);
                    canvas.drawCircle(rectf.left, rectf.top, (float) this.halfIconSize, this.circlePaint);
                    try {
                        canvas.drawBitmap(this.closeBitmap, rectf.left - ((float) (this.miniIconSize / 2)), rectf.top - ((float) (this.miniIconSize / 2)), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    canvas.restore();
                    this.handlePaint.setColor(ContextCompat.getColor(getContext(), EditorV2Activity.getAccentColorRes(getContext())));
                    this.matrix.reset();
                    this.matrix.postScale(this.inverseScale, this.inverseScale, (float) this.halfIconSize, ((float) this.height) - ((float) this.halfIconSize));
                    canvas.save();
                    canvas.concat(this.matrix);
                    canvas.drawCircle(rectf.left, rectf.bottom, (float) this.halfIconSize, this.handlePaint);
                    canvas.drawBitmap(this.editBitmap, rectf.left - ((float) (this.miniIconSize / 2)), rectf.bottom - ((float) (this.miniIconSize / 2)), null);
                    canvas.restore();
                    this.matrix.reset();
                    this.matrix.postScale(this.inverseScale, this.inverseScale, ((float) this.width) - ((float) this.halfIconSize), ((float) this.height) - ((float) this.halfIconSize));
                    canvas.save();
                    canvas.concat(this.matrix);
                    canvas.drawCircle(rectf.right, rectf.bottom, (float) this.halfIconSize, this.handlePaint);
                    canvas.drawBitmap(this.resizeBitmap, rectf.right - ((float) (this.miniIconSize / 2)), rectf.bottom - ((float) (this.miniIconSize / 2)), null);
                    canvas.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The quadTo calls use the start point as their control point, so they draw straight
            // lines across the middle half of the view. The path is drawn solid, then dashed in a
            // second color on top.
            if (this.showCross) {
                this.crossPaint.setColor(-1);
                int quarterWidth = this.width / 4;
                int quarterHeight = this.height / 4;
                this.crossPath.reset();
                this.crossPath.moveTo((float) quarterWidth, (float) (this.height / 2));
                this.crossPath.quadTo((float) quarterWidth, (float) (this.height / 2), (float) (quarterWidth * 3), (float) (this.height / 2));
                this.crossPath.moveTo((float) (this.width / 2), (float) quarterHeight);
                this.crossPath.quadTo((float) (this.width / 2), (float) quarterHeight, (float) (this.width / 2), (float) (quarterHeight * 3));
                this.crossPaint.setPathEffect(null);
                canvas.drawPath(this.crossPath, this.crossPaint);
                this.crossPaint.setColor(-65536);
                this.crossPaint.setPathEffect(this.dashEffect);
                canvas.drawPath(this.crossPath, this.crossPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width that is not EXACTLY asks for padding plus layout width plus one full icon
        // circle. Under AT_MOST, if that is too wide, the layout is rebuilt narrower so the text
        // wraps, and the spec size is kept. For example layout 300, no padding and icon 63 ask for
        // 363; an AT_MOST of 320 rebuilds at 257.
        try {
            int requiredWidth;
            //measure dimensions
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode != MeasureSpec.EXACTLY) {
                requiredWidth = getPaddingLeft() + this.layout.getWidth() + getPaddingRight() + this.iconCircleSize;

                if (widthMode == MeasureSpec.AT_MOST && requiredWidth > widthSize) {
                    this.text.length();

                    int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight() - this.iconCircleSize;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        this.layout = StaticLayout.Builder.obtain(this.text, 0, this.text.length(), this.textPaint, layoutWidth).setAlignment(getTextFormatAlign()).setIncludePad(true).setLineSpacing(0.0f, this.textStyle.getLineSpacing()).build();
                    } else {
                        this.layout = new StaticLayout(this.text, this.textPaint, layoutWidth, getTextFormatAlign(), this.textStyle.getLineSpacing(), 0.0f, true);
                    }
                } else {
                    widthSize = requiredWidth;
                }
            }

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // From here requiredWidth holds the height, not a width.
            requiredWidth = MeasureSpec.getSize(heightMeasureSpec);
            int heightSize;
            if (heightMode != MeasureSpec.EXACTLY) {
                // The height is layout height plus vertical padding, capped by the spec size under
                // AT_MOST.
                heightSize = this.layout.getHeight() + getPaddingTop() + getPaddingBottom();
                if (heightMode == MeasureSpec.AT_MOST) {
                    heightSize = Math.min(heightSize, requiredWidth);
                }
                requiredWidth = heightSize;
            }


            // Text and border gradients cover the layout; the label gradient covers the view less
            // half an icon in each direction.
            Point mTextSize = new Point(this.layout.getWidth(), this.layout.getHeight());
            Point labelSize = new Point(widthSize - this.halfIconSize, requiredWidth - this.halfIconSize);
            this.textGradient = new GradientFactory(getContext(), mTextSize, this.textStyle.textColor.colors);
            this.labelGradient = new GradientFactory(getContext(), labelSize, this.textStyle.labelColor.colors);
            this.borderGradient = new GradientFactory(getContext(), mTextSize, this.textStyle.borderColor.colors);
            this.textGradient.size = mTextSize;
            this.labelGradient.size = labelSize;
            this.borderGradient.size = mTextSize;
            this.labelGradient.setAlpha(this.textStyle.labelColor.colors, this.textStyle.labelColor.getAlpha());
            this.textGradient.setAlpha(this.textStyle.textColor.colors, this.textStyle.textColor.getAlpha());
            this.borderGradient.colors = this.textStyle.borderColor.colors;
            this.textShader = this.textGradient.createOrientedGradient(this.textStyle.textColor.getOrientation());
            this.labelShader = this.labelGradient.createOrientedGradient(this.textStyle.labelColor.getOrientation());
            this.borderShader = this.labelGradient.createOrientedGradient(this.textStyle.borderColor.getOrientation());
            // Style 8 adds 10% to the height for the pointer: 200 becomes 220.
            if (this.textStyle.getShadowStyle() == 8) {
                double d = (double) requiredWidth;
                setMeasuredDimension(widthSize, (int) ((0.1d * d) + d));
            } else {
                setMeasuredDimension(widthSize, requiredWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        try {
            this.width = getWidth();
            this.height = getHeight();
            getLeft();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Redraws only when the value changes.
     */
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            invalidate();
        }

    }

    public void setOnTextEditorListener(EditorCallback textEditorListener) {
        this.textEditorListener = textEditorListener;
    }

    /**
     * Only stores the value; it takes effect at the next draw. For example, a scale of 2 gives
     * inverseScale 0.5.
     */
    public void setScale(float scaleFactory) {
        this.inverseScale = 1.0f / scaleFactory;
    }

    /**
     * needsInvalidate is true when the value is unchanged, so a redraw happens only on a change.
     */
    public void setShowCross(boolean showCross) {
        boolean needsInvalidate = this.showCross == showCross;
        this.showCross = showCross;
        if (!needsInvalidate) {
            invalidate();
        }
    }

    /**
     * Replaces style and text and rebuilds the paint and layout, then redraws. Exceptions are
     * printed, which can leave the new style set but the layout not rebuilt.
     */
    public void setTextStyle(EditorTextStyle textStyle) {
        try {
            this.textStyle = textStyle;
            this.text = textStyle.text;
            initDrawing();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
