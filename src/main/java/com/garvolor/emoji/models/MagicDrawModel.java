/*
 * Describes one drawing brush entry: its type, title, icon, package, stamp image paths and tuning
 * values, plus cloud and pro flags. Every setter returns this, so a brush can be configured in one
 * chained expression, such as new MagicDrawModel().setTitle(t).setSize(30).setAlpha(80).
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class MagicDrawModel implements ListItem {
    public BrushType brushType;
    public String title;
    public String packageId;
    /**
     * The icon can come from a resource id or a uri string; this model stores both and does not
     * choose between them.
     */
    public int iconRes;
    public String iconUri;
    public List<String> stampPaths;
    /**
     * Both flags start false, and only setCloud and setPro change them.
     */
    public boolean isCloud = false;
    public boolean isPro = false;
    public String packageName;
    public boolean fingerRotate;
    /**
     * Tuning values that apply until overridden: thickness 1, alpha 100, size 50 and spacing 0.9.
     */
    public float thickness = 1f;
    public int alpha = 100;
    public int size = 50;
    public float spacing = 0.9f;
    public boolean canChangeColor;
    public boolean enableScale;
    public boolean enableRotate;

    /**
     * Assigns the field and returns the same instance so calls can chain; the other setters follow
     * this pattern.
     */
    public MagicDrawModel setBrushType(BrushType type) {
        this.brushType = type;
        return this;
    }

    public MagicDrawModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public MagicDrawModel setFingerRotate(boolean fingerRotate) {
        this.fingerRotate = fingerRotate;
        return this;
    }

    public MagicDrawModel setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
        return this;
    }

    public MagicDrawModel setEnableRotate(boolean enableRotate) {
        this.enableRotate = enableRotate;
        return this;
    }

    public MagicDrawModel setCanChangeColor(boolean canChangeColor) {
        this.canChangeColor = canChangeColor;
        return this;
    }

    public MagicDrawModel setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public MagicDrawModel setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public MagicDrawModel setIconUri(String iconUri) {
        this.iconUri = iconUri;
        return this;
    }

    public MagicDrawModel setStampPaths(List<String> stampPaths) {
        this.stampPaths = stampPaths;
        return this;
    }

    public MagicDrawModel setCloud(boolean cloud) {
        isCloud = cloud;
        return this;
    }

    public MagicDrawModel setPro(boolean pro) {
        isPro = pro;
        return this;
    }

    public MagicDrawModel setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public MagicDrawModel setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    /**
     * Stores the value without checking it; nothing here limits alpha to any range.
     */
    public MagicDrawModel setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public MagicDrawModel setSize(int size) {
        this.size = size;
        return this;
    }

    public MagicDrawModel setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    /**
     * Returns null for the ListItem contract.
     */
    public List<Integer> getGenreIds() {
        return null;
    }

}
