package com.garvolor.emoji.models;

import g.i.f.a0.b;
import app.sticker.ListItem;

import java.util.List;

/**
 * Fields are public and set directly. view_type stays "1" unless something overwrites it.
 */
public class TabModel implements ListItem {

    @b("title")
    public String title;

    @b("title2")
    public String title2;

    @b("icon")
    public String icon;

    @b("has_new")
    public boolean has_new;

    @b("id")
    public String id;

    @b("bg")
    public String bg;

    @b("view_type")
    public String view_type="1";

    @b("icon")
    public List<String> icons;

    @b("packs")
    public long packs_count;

    @b("order")
    public long order;

    /**
     * Always returns null, never an empty list.
     */
    public List<Integer> getGenreIds() {
        return null;
    }
}
