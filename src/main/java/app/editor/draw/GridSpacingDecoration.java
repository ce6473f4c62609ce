package app.editor.draw;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.l_2 {

    public final int spacing;
    
    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Adds the gap only on the right and bottom of each item.
     */
    @Override
    public void d(
            Rect outRect, 
            View view, 
            RecyclerView parent, 
            RecyclerView.y state) {
        
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
    
}
