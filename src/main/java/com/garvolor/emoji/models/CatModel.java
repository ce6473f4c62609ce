/*
 * Category record mapped by Gson, holding an id, an icon and a list of child items. name has no
 * annotation, so Gson maps it by its field name.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CatModel implements ListItem {
    @SerializedName("id")public String id;
    @SerializedName("icon")public String icon;
    public String name;


    @SerializedName("items")public List<ListItem> items=new ArrayList<>();
    public void setData(JSONObject obj){

    }
    public List<Integer> getGenreIds() {
        return null;
    }
}
