/*
 * Binds one home-screen row: an optional title, a 'view more' control and a nested horizontal
 * sticker list. The list is driven by a StickerListAdapter that each holder owns and reuses across
 * binds. The init block rewrites the inner-list callbacks so that the outer listener always
 * receives this row's adapterPosition with type 34, and never the inner item position. The first
 * row may show an animated highlight until any inner item update clears the persisted
 * show_home_highlight flag.
 */
package app.ui.holders

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvolor.emoji.R
import com.garvolor.emoji.models.HListItems

import app.sticker.PackSelectionListener
import app.sticker.AppPreferences
import app.sticker.StickerListAdapter

class HListItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.item_title)
    private val itemsList: RecyclerView = itemView.findViewById(R.id.items_list)
    @JvmField val highlightView: ImageView = itemView.findViewById(R.id.highlight_view)
    private val layoutManager: LinearLayoutManager

    private val adapter: StickerListAdapter = StickerListAdapter()
    @JvmField var listener: PackSelectionListener? = null

    init {

        layoutManager = LinearLayoutManager(
            itemView.context, LinearLayoutManager.HORIZONTAL, false
        )

        // A nested horizontal list prefetches this many items when its row nears the screen, so
        // five stickers are ready before they scroll in.
        layoutManager.initialPrefetchItemCount = 5
        // Item changes in the inner adapter are declared not to resize this list, which lets
        // RecyclerView skip a full relayout on them.
        itemsList.setHasFixedSize(true)
        itemsList.layoutManager = layoutManager
        adapter.listener =
            object : PackSelectionListener {
                // Any item update from the inner list counts as seeing the highlight: the flag is
                // saved as false so later binds of row 0 skip it, and the badge is hidden right
                // away.
                override fun updateItem(position: Int, type: Int, data: String) {
                    AppPreferences.putBoolean("show_home_highlight", false)
                    highlightView.visibility = View.GONE
                    listener?.updateItem(adapterPosition, 34, data)

                }

                override fun selectItem(position: Int, type: Int) {
                    // The inner position is passed as the data string, so the third sticker
                    // arrives as "2", while the position argument is this row's position.
                    listener?.updateItem(adapterPosition, 34, position.toString())
                }
            }
    }

    fun bind(item: HListItems) {

        val position = adapterPosition
        // Only the row at adapter position 0 can show the highlight, and every other row hides it
        // explicitly because holders are recycled between positions.
        if (position == 0) {
            if (AppPreferences.getBoolean("show_home_highlight", true)) {
                highlightView.visibility = View.VISIBLE
                // A fresh AnimatorSet is inflated and aimed at the badge on every bind that shows
                // it.
                val set = AnimatorInflater.loadAnimator(itemView.context, R.animator.scale_add3) as AnimatorSet
                set.setTarget(highlightView)
                set.start()
            }
        } else {
            highlightView.visibility = View.GONE
        }
        // A null title leaves titleView as it was, and an empty one hides it.
        item.title?.run {
            if (isEmpty()) {
                titleView.visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = item.title
            }
        }
        val showMore =
            item.showMore
        itemView.findViewById<View>(R.id.view_more).visibility =
            if (showMore) View.VISIBLE else View.GONE
        val itemLayoutParams: ViewGroup.LayoutParams? = itemView.layoutParams
        if (itemLayoutParams is RecyclerView.LayoutParams) {
            val layoutParams = itemLayoutParams
            // The top margin is 0 only when the title shows without the view-more control: a
            // titled row with showMore false gets 0, and any row with showMore true gets the dimen
            // size.
            if (itemView.findViewById<View>(R.id.view_more).visibility == View.GONE && titleView.visibility == View.VISIBLE) {
                layoutParams.topMargin = 0
            } else {
                layoutParams.topMargin =
                    itemView.resources.getDimension(R.dimen.drawee_hierarchy_progress_radius).toInt()
            }
            // Reassigning the params requests a new layout so the changed margin takes effect.
            itemView.layoutParams = layoutParams
        }
        if (itemView.findViewById<View>(R.id.view_more).visibility == View.VISIBLE) itemView.setOnClickListener(
            HighlightClickListener(this, item)
        ) else {
            // setOnClickListener(null) still marks the view clickable, so clickability is cleared
            // separately.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
        itemView.findViewById<View>(R.id.view_more)
            .setOnClickListener(HighlightDismissListener(this, item))
        // The same adapter instance is refilled with this row's items and reattached on each bind.
        adapter.items = item.items
        itemsList.adapter = adapter
    }

}
