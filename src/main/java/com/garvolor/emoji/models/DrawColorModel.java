/*
 * Selectable list entry holding an int icon. It starts selected, and isSelected and setSelected
 * implement ItemSelection over that flag.
 */
package com.garvolor.emoji.models;

import java.util.List;

public class DrawColorModel implements ItemSelection {
    private boolean selected=true;
    private int icon;

    public List<Integer> getGenreIds() {
        return null;
    }

    public DrawColorModel(int icon) {
        setIcon(icon);
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected=selected;
    }

}
