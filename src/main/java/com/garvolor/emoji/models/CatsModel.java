/*
 * Category record mapped by Gson like CatModel. name defaults to empty, spans defaults to 2, and
 * the items list starts empty.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CatsModel implements ListItem {
    @SerializedName("id")public String id;
    @SerializedName("icon")public String icon;
    public String name="";
    public int spans=2;

    @SerializedName("items")public List<ListItem> items=new ArrayList<>();
    public void setData(JSONObject obj){

    }


    public List<Integer> getGenreIds() {
        return null;
    }
}
