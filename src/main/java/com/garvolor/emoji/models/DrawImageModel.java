/*
 * Describes an image brush whose stamps come either from an array of resource ids or from asset
 * paths listed under a pack folder. It also holds size, spacing, thickness, order, count and
 * random scale or rotation settings. getNextImage and getNextImageUri hand out stamps in a
 * repeating cycle. They share one nextImage cursor, so mixing them advances the same position.
 * Selection state follows ItemSelection.
 */
package com.garvolor.emoji.models;

import android.content.Context;

import app.sticker.ListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DrawImageModel implements ListItem, ItemSelection {
    private int iconRes;
    private String iconUri;
    private boolean selected = false;
    private boolean isResource = true;
    private boolean randomScale, randomRotation, fingerRotation;
    public boolean showInTab = false;
    /**
     * Defaults apply when a constructor does not set a value: size 50, spacing 0.9, thickness 1.6,
     * order and count 0.
     */
    private int size = 50, order = 0 , count = 0;
    private float spacing = 0.9f , thickness=1.6f;
    public int[] images;
    public List<String> imagesUri;
    /**
     * nextImage is the cursor into whichever stamp list is read next.
     */
    public int nextImage = 0,orderInTab=-1;
    public String packId = "0", icon;

    public List<Integer> getGenreIds() {
        return null;
    }

    public DrawImageModel( int iconRes, int... images) {
        this.images = images;
        setIconRes(iconRes);
    }

    /**
     * Spacing is set through setSpacing here; the other constructors keep the 0.9 default.
     */
    public DrawImageModel(boolean randomScale, boolean randomRotation, float spacing, int iconRes, int... images) {
        this.images = images;
        setIconRes(iconRes);
        this.randomScale = randomScale;
        this.randomRotation = randomRotation;
        setSpacing(spacing);
    }

    public DrawImageModel(boolean randomRotation, int iconRes, int... images) {
        this.images = images;
        setIconRes(iconRes);
        this.randomRotation = randomRotation;
    }


    public DrawImageModel(boolean randomScale, boolean randomRotation, int iconRes, int... images) {
        this.images = images;
        setIconRes(iconRes);
        this.randomScale = randomScale;
        this.randomRotation = randomRotation;
    }

    public DrawImageModel(String packId, Context context) {
        setPackId(packId);
        try {
            // Lists the asset file names in the pack folder. For example, pack 7 containing a.png
            // yields the path brush/7/items/a.png.
            String[] items = context.getAssets().list("brush" + "/" + packId + "/items");
            // imagesUri is created only after the listing succeeds. On IOException it stays null,
            // and getNextImageUri would then throw.
            imagesUri = new ArrayList<>();
            for (String s : items) {
                imagesUri.add("brush" + "/" + packId + "/items" + "/" + s);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves images and imagesUri null, so they must be filled through setImage or the public
     * fields before stamps are read.
     */
    public DrawImageModel() {

    }
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isResource() {
        return isResource;
    }

    public void setResource(boolean resource) {
        this.isResource = resource;
    }


    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {


        this.iconUri = iconUri;

    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * Replaces the stamps without resetting nextImage; the wrap check in getNextImage handles a
     * cursor left past the new end.
     */
    public void setImage(int... images) {
        this.images = images;
    }

    public int getNextImage() {
        // Wraps to the start once the cursor passes the end. With three images, successive calls
        // return indexes 0, 1, 2, 0 and so on. An empty array throws.
        if (nextImage >= images.length) {
            nextImage = 0;
        }
        return images[nextImage++];
    }
    public String getNextImageUri() {
        // Runs the same cycle over the asset paths, using the same cursor as getNextImage.
        if (nextImage >= imagesUri.size()) {
            nextImage = 0;
        }
        return imagesUri.get(nextImage++);
    }
    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public boolean isFingerRotation() {
        return fingerRotation;
    }

    public void setFingerRotation(boolean fingerRotation) {
        this.fingerRotation = fingerRotation;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isRandomScale() {
        return randomScale;
    }

    public void setRandomScale(boolean randomScale) {
        this.randomScale = randomScale;
    }

    public boolean isRandomRotation() {
        return randomRotation;
    }

    public void setRandomRotation(boolean randomRotation) {
        this.randomRotation = randomRotation;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
