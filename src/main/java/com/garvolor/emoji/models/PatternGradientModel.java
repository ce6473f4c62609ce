/*
 * Pairs a gradient orientation with its colour array and an optional resource id.
 */
package com.garvolor.emoji.models;

import android.graphics.drawable.GradientDrawable;

public class PatternGradientModel {
    private GradientDrawable.Orientation mOrientation;
    private int[] mColors;
    public int mResourceId;

    /**
     * Stores the array reference itself, so later changes by the caller show in getColors. The
     * resource id stays 0 until setResourceId is called.
     */
    public PatternGradientModel(GradientDrawable.Orientation orientation, int[] colors) {
        mOrientation = orientation;
        mColors = colors;
    }

    public int[] getColors() {
        return mColors;
    }

    public GradientDrawable.Orientation getOrientation() {
        return mOrientation;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.mOrientation = orientation;
    }

    public void setResourceId(int mResourceId) {
        this.mResourceId = mResourceId;
    }
}
