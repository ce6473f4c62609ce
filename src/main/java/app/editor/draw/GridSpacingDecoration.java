/*
 * Adds spacing pixels after each RecyclerView item on the right and bottom only, with left and top
 * offsets left at 0. With spacing 8, adjacent cells sit 8 px apart and the last column and row
 * also get 8 px.
 */
package app.editor.draw;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    
    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect, 
            View view, 
            RecyclerView parent, 
            RecyclerView.State state) {
        
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
    
}
