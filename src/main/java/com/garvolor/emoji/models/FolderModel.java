/*
 * Groups ImageModel entries under a folder name, path and uri. The image list starts empty, so
 * images can be appended right after construction.
 */
package com.garvolor.emoji.models;

import android.net.Uri;

import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.List;

public class FolderModel implements ListItem {
    public List<ImageModel> images;
    public String name;
    public String path;
    public Uri uri;

    public FolderModel() {
        this.images = new ArrayList<>();
    }

    public List<Integer> getGenreIds() {
        return null;
    }
}
