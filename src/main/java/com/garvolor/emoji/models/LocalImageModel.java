/*
 * One device image inside a local folder list, with its location, its folder and flags for
 * selection, preview and the close button.
 */
package com.garvolor.emoji.models;

import android.net.Uri;

import app.sticker.ListItem;

import java.util.List;

public class LocalImageModel implements ListItem {
    public Uri uri;
    public String path;
    private boolean isSelected;
    /**
     * Boxed but initialised to false, so isPreview returns null only after setPreview(null).
     */
    private Boolean isPreview = false;
    /**
     * Stays -1 until setSelectedCounter stores a position.
     */
    private int selectedCounter = -1;
    public String folder;

    public List<Integer> getGenreIds() {
        return null;
    }

    /**
     * Off by default; only setShowClose changes it.
     */
    private boolean showClose;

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

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
