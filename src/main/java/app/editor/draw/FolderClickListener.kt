/*
 * Handles actions on an entry of the fragment's folder list. Action 6 checks whether adding the
 * folder's pictures would push the intent's "total" extra above 30. If it would, a dialog states
 * how many may still be added; otherwise FolderActionCallbackTwo runs, either directly or through
 * the interstitial held in AdHolder. Action 34 clears both image lists, resets the folder button
 * and collapses the panel with a FolderLoadTrigger, which loads the chosen folder's images once
 * the panel is closed.
 */
package app.editor.draw

import android.view.View
import app.ads.AdHolder
import app.sticker.AdConfig
import app.sticker.PackSelectionListener
import com.agrawalsuneet.dotsloader.loaders.LazyLoader
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garvolor.emoji.R
import com.garvolor.emoji.models.LocalFolderModel
import java.util.Date

class FolderClickListener(private val fragment: FoldersFragment) : PackSelectionListener {

    override fun updateItem(eventType: Int, subIndex: Int, data: String) {
    }

    override fun selectItem(folderIndex: Int, actionType: Int) {
        // -1 means no position; entries that are not LocalFolderModel are ignored.
        if (folderIndex == -1) return
        val folder = fragment.dirItems[folderIndex]
        if (folder !is LocalFolderModel) return

        when (actionType) {
            6 -> {
                val activity = fragment.activity
                val existingCount = activity?.intent?.getIntExtra("total", 0)
                // Example: a total of 25 and a folder of 8 pictures gives 33 > 30, so the dialog
                // reports a limit of 5. The !! throws when the fragment has no activity.
                if (existingCount!! + folder.pictureContentList.size > 30) {
                    val activity2 = fragment.activity
                    val total = activity2?.intent?.getIntExtra("total", 0)
                    val limit = 30 - total!!
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    builder.setMessage(fragment.getString(R.string.whats_add_limit, limit))
                    builder.setTitle(fragment.getString(R.string.add_to_whatsapp))
                    builder.setIcon(R.drawable.alert_box)
                    // OK hands the same folder to InterstitialDialogClickListener; Cancel only
                    // dismisses the dialog.
                    builder.setPositiveButton(
                        fragment.getString(R.string.ok),
                        InterstitialDialogClickListener(fragment, folder)
                    )
                    builder.setNegativeButton(
                        fragment.getString(R.string.cancel),
                        DismissDialogListener.INSTANCE
                    )
                    val dialog = builder.create()
                    dialog.show()
                } else {
                    val activity3 = fragment.requireActivity()
                    val callback = FolderActionCallbackTwo(fragment, folder)
                    // Seconds since the epoch, the unit in which AdHolder.lastShownTime is stored
                    // and compared.
                    val now = Date().time / 1000
                    val diff = now - AdHolder.lastShownTime

                    // The interstitial is shown only once the configured interval has passed since the last one.
                    try {
                        // The 120-second fallback applies only when the remote config call throws.
                        var interval = 120L
                        try {
                            interval = FirebaseRemoteConfig.getInstance().getLong("interstitial_interval")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Example: with an interval of 120, an ad last shown 90 seconds ago skips
                        // straight to onConfirm.
                        if (diff < interval) {
                            callback.onConfirm()
                        } else if (AdHolder.ad != null) {
                            // The callback is stored before show and onConfirm is not called on
                            // this branch, so the stored callback is what carries the action on;
                            // lastShownTime is reset so the next check measures from this showing.
                            AdHolder.callback = callback
                            AdHolder.adLoading = false
                            AdHolder.lastShownTime = now
                            val configValue = AdConfig.MAX_SIZE
                            val ad = AdHolder.ad
                            if (ad != null) {
                                ad.show(activity3)
                            }
                        } else {
                            callback.onConfirm()
                        }
                    } catch (e: Exception) {
                        // Any failure on the ad path still runs onConfirm, so the folder action
                        // goes ahead without the ad.
                        callback.onConfirm()
                    }
                }
            }

            34 -> {
                // The loader is made visible before the lists are emptied and the new folder is
                // requested.
                val loadingView = fragment.view?.findViewById<LazyLoader>(R.id.loading_item)!!
                loadingView.visibility = View.VISIBLE

                // Each adapter's count is read and its removal notified before the backing list is
                // cleared.
                val filesCount = fragment.filesAdapter!!.itemCount
                fragment.filesAdapter!!.notifyItemRangeRemoved(0, filesCount)
                fragment.allItems.clear()

                val selectedCount = fragment.selectedAdapter!!.itemCount
                fragment.selectedAdapter!!.notifyItemRangeRemoved(0, selectedCount)
                fragment.selectedItems.clear()

                // Sets the arrow back to down, undoing the up arrow from
                // DirPanelAnimationListener, then labels the button with the folder name.
                val dirButton = fragment.view?.findViewById<MaterialButton>(R.id.dir_button)!!
                dirButton.setIconResource(R.drawable.ic_arrow_drop_down_24px)

                val root = fragment.view
                root?.findViewById<MaterialButton>(R.id.dir_button)!!.text = folder.name

                // Image loading starts only in FolderLoadTrigger.onCollapsed, after the panel has
                // finished closing.
                fragment.collapseFolderPanel(FolderLoadTrigger(fragment, folder))
            }
        }
    }
}
