/*
 * Placeholder list item carrying a position and an h value.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class BlankModel implements ListItem {
    public int position=0;
    public int h=0;
    public List<Integer> getGenreIds() {
        return null;
    }
}
