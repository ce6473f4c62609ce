/*
 * Gson-mapped tab entry that carries a title, a list of icons and a pack count.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.List;

public class TabModel2 implements ListItem {

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    @SerializedName("packs")
    public long packs;

    @SerializedName("has_new")
    public boolean has_new;

    @SerializedName("id")
    public String id;

    @SerializedName("icons")
    public List<String> icons;

    /**
     * Transient, so Gson skips it and the "packs" key fills only packs.
     */
    @SerializedName("packs")
    public transient long packs_count;

    public List<Integer> getGenreIds() {
        return null;
    }
}
