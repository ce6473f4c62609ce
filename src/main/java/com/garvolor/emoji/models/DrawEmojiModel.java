/*
 * List item holding a code string and one or more text strings, passed as varargs and replaceable
 * through setText.
 */
package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

public class DrawEmojiModel implements ListItem {
    public String [] text;
    public String code;
    public DrawEmojiModel(String ...text){
        this.text=text;
    }
    public void setText(String ...text){
        this.text=text;
    }

    public List<Integer> getGenreIds() {
        return null;
    }
}
