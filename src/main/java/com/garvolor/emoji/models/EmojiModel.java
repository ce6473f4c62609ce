/*
 * List item wrapping emoji text; code stays null unless it is assigned after construction.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class EmojiModel implements ListItem {
    public EmojiModel(String text) {
        this.text = text;
    }

    public String text;
    public String code;

    public List<Integer> getGenreIds() {
        return null;
    }
}
