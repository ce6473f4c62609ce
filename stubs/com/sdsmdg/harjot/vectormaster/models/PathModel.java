// Stand-in for VectorMaster's PathModel (com.sdsmdg.harjot:vectormaster is not served): one named path of a
// vector drawable with its fill and stroke; each setter rebuilds the paints, as updatePaint() does.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The real PathModel also has trim-path start, end and offset setters, which this stub lacks.
 */
public class PathModel {
    private final String name;
    private final Path path;
    private int fillColor = Color.TRANSPARENT;
    private float fillAlpha = 1f;
    private int strokeColor = Color.TRANSPARENT;
    private float strokeAlpha = 1f;
    private float strokeWidth;
    private Paint.Cap strokeLineCap = Paint.Cap.BUTT;
    private Paint.Join strokeLineJoin = Paint.Join.MITER;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathModel(String name, Path path) {
        this.name = name;
        this.path = path;
        updatePaint();
    }

    public String getName() {
        return name;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        updatePaint();
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
        updatePaint();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updatePaint();
    }

    public void setStrokeAlpha(float strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
        updatePaint();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        updatePaint();
    }

    public void setStrokeLineCap(Paint.Cap strokeLineCap) {
        this.strokeLineCap = strokeLineCap;
        updatePaint();
    }

    public void setStrokeLineJoin(Paint.Join strokeLineJoin) {
        this.strokeLineJoin = strokeLineJoin;
        updatePaint();
    }

    public void updatePaint() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        fillPaint.setAlpha((int) (Color.alpha(fillColor) * fillAlpha));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setAlpha((int) (Color.alpha(strokeColor) * strokeAlpha));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(strokeLineCap);
        strokePaint.setStrokeJoin(strokeLineJoin);
    }

    /** Draws the path in viewport units (the caller scales the canvas). */
    public void draw(Canvas canvas) {
        if (fillPaint.getAlpha() > 0) canvas.drawPath(path, fillPaint);
        if (strokeWidth > 0 && strokePaint.getAlpha() > 0) canvas.drawPath(path, strokePaint);
    }
}
