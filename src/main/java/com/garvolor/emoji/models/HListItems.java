/*
 * A titled row of list items that is itself a ListItem, so rows can nest. items starts empty.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.ArrayList;
import java.util.List;

public class HListItems implements ListItem {
    public String id;
    public boolean showMore;
    public String title;
    public String title2;
    public List<ListItem> items;

    public HListItems() {
        this.items = new ArrayList<>();
    }

    public List<Integer> getGenreIds() {
        return null;
    }

}
