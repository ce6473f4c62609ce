/*
 * Plain holder pairing a row id with a pack identifier, name and search term.
 */
package com.garvolor.emoji.models;

public class StickerPacksFts {
    public int rowid;

    public String identifier;
    public String name;
    public String searchTerm;
}
