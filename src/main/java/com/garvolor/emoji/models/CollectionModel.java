/*
 * Collection record whose id and icon map to JSON keys of the same names. name starts empty rather
 * than null.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.List;

public class CollectionModel implements ListItem{
    @SerializedName("id")
    public String id;
    public String name="";
    @SerializedName("icon")
    public String icon;

    public List<Integer> getGenreIds() {
        return null;
    }
}
