/*
 * Gson-mapped entry for one tab in a list, with titles, icon, background, view type, pack count
 * and sort order.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.List;

public class TabModel implements ListItem {

    @SerializedName("title")
    public String title;

    @SerializedName("title2")
    public String title2;

    @SerializedName("icon")
    public String icon;

    @SerializedName("has_new")
    public boolean has_new;

    @SerializedName("id")
    public String id;

    @SerializedName("bg")
    public String bg;

    /**
     * Stays "1" when the JSON has no view_type key and the object is made through its constructor.
     */
    @SerializedName("view_type")
    public String view_type="1";

    /**
     * Shares the "icon" key with icon; being transient, Gson skips it, so only icon receives that
     * value.
     */
    @SerializedName("icon")
    public transient List<String> icons;

    @SerializedName("packs")
    public long packs_count;

    @SerializedName("order")
    public long order;

    public List<Integer> getGenreIds() {
        return null;
    }
}
