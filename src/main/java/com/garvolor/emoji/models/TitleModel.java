/*
 * Title row list item holding a title, two subtitles, an icon address and a clear flag.
 */
package com.garvolor.emoji.models;

import com.google.gson.annotations.SerializedName;
import app.sticker.ListItem;

import java.util.List;

public class TitleModel implements ListItem {

    public TitleModel(String title, String subtitle, String subtitle2, String iconPath, Boolean clear) {
        this.title = title;
        this.sub_title = subtitle;
        // Every "http:" in the path becomes "https:", so an address with the plain scheme is
        // rewritten to the secure one; a null iconPath throws NullPointerException.
        this.icon = iconPath.replace("http:", "https:");
        this.sub_title2 = subtitle2;
        this.clear = clear;
    }

    @SerializedName("title")
    public String title;

    @SerializedName("sub_title")
    public String sub_title ="";

    @SerializedName("sub_title2")
    public String sub_title2 = "";

    @SerializedName("icon")
    public String icon;

    @SerializedName("clear")
    public Boolean clear;
    /**
     * Not set by the constructor; starts false.
     */
    public Boolean showAnimate = false ;

    public List<Integer> getGenreIds() {
        return null;
    }

}
