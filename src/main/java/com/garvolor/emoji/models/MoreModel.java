/*
 * List item pairing an index with an emoji string; the emoji stays empty when only the index is
 * given.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class MoreModel implements ListItem {
    public int index = 0;
    public String emoji = "";

    public MoreModel(int index) {
        this.index = index;
    }

    public MoreModel(int index, String emoji) {
        this.index = index;
        this.emoji = emoji;
    }

    public List<Integer> getGenreIds() {
        return null;
    }
}
