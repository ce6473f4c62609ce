package com.garvolor.emoji.models;

import app.sticker.ListItem;

import java.util.List;

/**
 * Marks list items that can be selected and report their selection.
 */
public interface ItemSelection extends ListItem {
    List<Integer> getGenreIds();

    void setSelected(boolean selected);

    boolean isSelected();
}
