/*
 * Opens the folder panel visually: when the animation starts, the panel frame is made visible and
 * the folder button shows an up arrow, and when it ends the optional callback hears onExpanded.
 */
package app.editor.draw

import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.garvolor.emoji.R

class DirPanelAnimationListener(
    private val fragment: FoldersFragment,
    private val callback: FoldersFragment.FolderPanelListener?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // The !! throws if the fragment has no view when the animation starts.
        val frameLayout = fragment.view?.findViewById<FrameLayout>(R.id.dir_list_panel)!!
        frameLayout.visibility = View.VISIBLE
        val button = fragment.view?.findViewById<MaterialButton>(R.id.dir_button)!!
        button.setIconResource(R.drawable.ic_arrow_drop_up_24px)
    }

    override fun onAnimationEnd(animation: Animation) {
        callback?.onExpanded()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
