/*
 * Gives each EmojiImage in the fragment's items list one grid span and every other ListItem seven
 * spans, looked up by adapter position.
 */
package app.editor.draw

import androidx.recyclerview.widget.GridLayoutManager
import app.sticker.ListItem
import com.garvolor.emoji.models.EmojiImage

class EmojiSpanSizeLookup(private val fragment: EmojiListFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val emojiListItem: ListItem = fragment.items[position]
        return if (emojiListItem is EmojiImage) {
            1
        } else 7
    }
}
