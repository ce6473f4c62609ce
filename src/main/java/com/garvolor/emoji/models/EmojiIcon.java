/*
 * Plain holder for one emoji's text, code, description, category and sort order.
 */
package com.garvolor.emoji.models;

public class EmojiIcon {
    public String description;
    public String emoji;
    public String code;
    public String category;
    public int sort;
}
