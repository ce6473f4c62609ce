/*
 * A picked gallery image, holding its uri, path, name and folder plus its selection and preview
 * state.
 */
package com.garvolor.emoji.models;

import android.net.Uri;

import app.sticker.ListItem;

import java.util.List;

public class ImageModel implements ListItem {
    public Uri uri;
    public String path;
    public String name;
    public String folder;

    private boolean isSelected;
    /**
     * Boxed but initialised to false, so isPreview returns null only after setPreview(null).
     */
    private Boolean isPreview = false;
    /**
     * Stays -1 until setSelectedCounter stores an order number.
     */
    private int selectedCounter = -1;


    public int getSelectedCounter() {
        return selectedCounter;
    }

    public void setSelectedCounter(int selectedCounter) {
        this.selectedCounter = selectedCounter;
    }


    public Boolean isPreview() {
        return this.isPreview;
    }

    public void setPreview(Boolean preview) {
        isPreview = preview;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public List<Integer> getGenreIds() {
        return null;
    }
}
