/*
 * List item with no data; its genre id list is null.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class TeleModel implements ListItem {
    public List<Integer> getGenreIds() {
        return null;
    }
}
