/*
 * One local image folder, identified by uri, bucket id, path and name, holding its image list.
 */
package com.garvolor.emoji.models;

import android.net.Uri;

import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.List;

public class LocalFolderModel implements ListItem {
    /**
     * True by default.
     */
    public boolean show_add = true;

    public List<Integer> getGenreIds() {
        return null;
    }

    public Uri uri;
    public int bucket_id;
    public String path;
    public String name;

    public List<LocalImageModel> pictureContentList;

    public LocalFolderModel() {
        // Starts empty so images can be added without a null check.
        this.pictureContentList = new ArrayList<>();
    }
}
