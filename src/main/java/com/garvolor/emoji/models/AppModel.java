/*
 * List entry for an installed app. The constructor stores the package name as app_id and the name
 * in extra.
 */
package com.garvolor.emoji.models;

import android.graphics.drawable.Drawable;

import app.sticker.ListItem;

import java.util.List;

public class AppModel implements ListItem {
    public String app_name,app_id;
    public Drawable icon;
    public String extra;

    public AppModel(String package_name,String name){
        app_id=package_name;
        extra=name;
    }
    public List<Integer> getGenreIds() {
        return null;
    }
}
