/*
 * List item that identifies a download by its id string alone.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class DownloadModel implements ListItem {
    public String id;
    public DownloadModel(String id){
        this.id=id;
    }

    public List<Integer> getGenreIds() {
        return null;
    }
}
