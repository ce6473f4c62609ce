/*
 * Gives every item the same left and right gap in pixels and no top or bottom gap, so items are
 * spaced apart only sideways.
 */
package app.sticker

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(private val horizontalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = 0
        outRect.right = horizontalSpacing
        outRect.left = horizontalSpacing
        outRect.bottom = 0
    }

}
