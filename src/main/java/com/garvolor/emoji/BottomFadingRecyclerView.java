/*
 * A RecyclerView with only the layout-inflation constructor that adds a
 * HorizontalSpacingDecoration sized by the spacing2 dimension and turns off its top fading edge,
 * so any fade shows only at the bottom.
 */
package com.garvolor.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.sticker.HorizontalSpacingDecoration;

public class BottomFadingRecyclerView extends RecyclerView {
    public BottomFadingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int spacingSize = getResources().getDimensionPixelSize(R.dimen.spacing2);
        addItemDecoration(new HorizontalSpacingDecoration(spacingSize));
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0f;
    }
}
