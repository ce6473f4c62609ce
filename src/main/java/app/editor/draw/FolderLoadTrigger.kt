/*
 * Ignores expansion, and once the folder panel collapses it starts LoadFolderImagesTask on the
 * fragment for the chosen folder.
 */
package app.editor.draw

import com.garvolor.emoji.models.LocalFolderModel
import java.lang.ref.WeakReference

class FolderLoadTrigger(
    private val fragment: FoldersFragment,
    private val folder: LocalFolderModel
) : FoldersFragment.FolderPanelListener {
    override fun onExpanded() {
    }

    override fun onCollapsed() {
        FoldersFragment.LoadFolderImagesTask(fragment).execute(folder)
    }
}
