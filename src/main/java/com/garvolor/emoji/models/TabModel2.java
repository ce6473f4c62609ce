package com.garvolor.emoji.models;

import g.i.f.a0.b;
import app.sticker.ListItem;

import java.util.List;

/**
 * Plain holder with public fields. getGenreIds always returns null, never an empty list.
 */
public class TabModel2 implements ListItem {

    @b("title")
    public String title;

    @b("icon")
    public String icon;

    @b("packs")
    public long packs;

    @b("has_new")
    public boolean has_new;

    @b("id")
    public String id;

    @b("icons")
    public List<String> icons;

    @b("packs")
    public long packs_count;

    public List<Integer> getGenreIds() {
        return null;
    }
}
