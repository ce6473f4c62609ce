// Stand-in for VectorMaster's VectorMasterDrawable (com.sdsmdg.harjot:vectormaster is not served): reads a
// <vector> drawable resource into named PathModels that can be recoloured, and draws them scaled to its bounds.
package com.sdsmdg.harjot.vectormaster;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import com.sdsmdg.harjot.vectormaster.models.PathModel;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class VectorMasterDrawable extends Drawable {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Context context;
    private final List<PathModel> paths = new ArrayList<>();
    private float viewportWidth = 1f, viewportHeight = 1f;

    public VectorMasterDrawable(Context context, int resId) {
        this.context = context;
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                // Only vector and path tags are read; group transforms and clip paths are skipped,
                // where the real library keeps them as GroupModel and ClipPathModel.
                if ("vector".equals(parser.getName())) {
                    viewportWidth = parser.getAttributeFloatValue(ANDROID, "viewportWidth", 1f);
                    viewportHeight = parser.getAttributeFloatValue(ANDROID, "viewportHeight", 1f);
                } else if ("path".equals(parser.getName())) {
                    PathModel model = new PathModel(parser.getAttributeValue(ANDROID, "name"),
                            PathParser.createPathFromPathData(parser.getAttributeValue(ANDROID, "pathData")));
                    model.setFillColor(color(parser, "fillColor"));
                    model.setStrokeColor(color(parser, "strokeColor"));
                    model.setStrokeWidth(parser.getAttributeFloatValue(ANDROID, "strokeWidth", 0f));
                    model.setFillAlpha(parser.getAttributeFloatValue(ANDROID, "fillAlpha", 1f));
                    // strokeLineCap, strokeLineJoin and the trim-path attributes are not read
                    // here, though the real parser reads them.
                    model.setStrokeAlpha(parser.getAttributeFloatValue(ANDROID, "strokeAlpha", 1f));
                    paths.add(model);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a vector drawable: " + resId, e);
        }
    }

    private int color(XmlResourceParser parser, String attribute) {
        int ref = parser.getAttributeResourceValue(ANDROID, attribute, 0);
        if (ref != 0) return context.getColor(ref);
        return parser.getAttributeIntValue(ANDROID, attribute, Color.TRANSPARENT);
    }

    public PathModel getPathModelByName(String name) {
        for (PathModel model : paths) {
            if (name.equals(model.getName())) return model;
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) return;
        int save = canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(b.width() / viewportWidth, b.height() / viewportHeight);
        for (PathModel model : paths) model.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
