/*
 * Adds leftSpacing to the left of every item, and rightSpacing to the right only of the item at
 * adapter position 0 whose view id is rem_color.
 */
package app.sticker

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.garvolor.emoji.R

class SpacingItemDecoration(topSpacing: Int, bottomSpacing: Int, private val rightSpacing: Int,private val leftSpacing:Int) : RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val isFirst=parent.getChildAdapterPosition(view)==0
        if (isFirst && view.id==R.id.rem_color){
            outRect.right=rightSpacing
        }
        outRect.left=leftSpacing
    }

}
