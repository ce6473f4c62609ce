/*
 * A selectable font entry; equality and hashing look only at its FontStyle's font resource id.
 */
package com.garvolor.emoji.models;

import app.editor.FontStyle;
import app.sticker.ListItem;

import java.util.List;
import java.util.Objects;

public class FontModel implements ListItem {

    public FontModel(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public String title;
    public int font;
    public FontStyle fontStyle = FontStyle.NORMAL;
    public boolean isSelected;

    /**
     * fontStyle keeps its NORMAL initializer here, so any two models built from a title and font
     * compare equal.
     */
    public FontModel(String title, int font) {
        this.title = title;
        this.font = font;
    }

    /**
     * Ignores title, font and isSelected, so a selected and an unselected copy of the same style
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        if (this.fontStyle == null)
            return false;

        FontModel fontModel = (FontModel) o;
        return this.fontStyle.fontResId == fontModel.fontStyle.fontResId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontStyle.fontResId);
    }

    public List<Integer> getGenreIds() {
        return null;
    }

}
