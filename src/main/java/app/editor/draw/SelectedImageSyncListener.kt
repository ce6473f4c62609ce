/*
 * Maps a tap in the selected-images list back to the full list: it finds the first allItems entry
 * with the same path and selects that position through fragment.selectItem(i, 1).
 */
package app.editor.draw

import app.sticker.PackSelectionListener
import com.garvolor.emoji.models.LocalImageModel

class SelectedImageSyncListener(private val fragment: FoldersFragment) : PackSelectionListener {

    override fun updateItem(index: Int, subIndex: Int, data: String) {
    }

    override fun selectItem(index: Int, subIndex: Int) {
        // The cast throws if the entry is not a LocalImageModel; when no path matches, nothing is
        // selected.
        val targetPath = (fragment.selectedItems[index] as LocalImageModel).path
        val count = fragment.allItems.size
        for (i in 0 until count) {
            val item = fragment.allItems[i]
            if (item is LocalImageModel && item.path == targetPath) {
                fragment.selectItem(i, 1)
                return
            }
        }
    }
}
