package com.garvolor.emoji.models;

import g.i.f.a0.b;
import app.sticker.ListItem;

import java.util.List;

public class TitleModel implements ListItem {

    public TitleModel(String title, String subtitle, String subtitle2, String iconPath, Boolean clear) {
        this.title = title;
        this.sub_title = subtitle;
        // Every "http:" in the path becomes "https:". A null iconPath throws NullPointerException
        // here.
        this.icon = iconPath.replace("http:", "https:");
        this.sub_title2 = subtitle2;
        this.clear = clear;
    }

    @b("title")
    public String title;

    @b("sub_title")
    public String sub_title ="";

    @b("sub_title2")
    public String sub_title2 = "";

    @b("icon")
    public String icon;

    @b("clear")
    public Boolean clear;
    /**
     * Not set by the constructor, so it starts false.
     */
    public Boolean showAnimate = false ;

    public List<Integer> getGenreIds() {
        return null;
    }

}
