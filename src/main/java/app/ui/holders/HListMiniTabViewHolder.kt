/*
 * Shows one mini-tab entry: its title, a 'new' badge when has_new is set, and an icon that Fresco
 * loads from the item's icon URI. Clicks are wired once in init through BannerClickListener, so
 * bind only refreshes the content.
 */
package app.ui.holders

import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.garvolor.emoji.R
import com.garvolor.emoji.models.HListMiniTabItem

import app.sticker.PackSelectionListener
import app.sticker.AppPreferences

class HListMiniTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.item_text)
    private val iconView: SimpleDraweeView = itemView.findViewById(R.id.item_icon)

    @JvmField var listener: PackSelectionListener? = null
    init {
        itemView.setOnClickListener(BannerClickListener(this))
    }

    fun bind(item: HListMiniTabItem) {
        titleView.text = item.title
        // Selecting the title lets a marquee-ellipsized TextView scroll.
        titleView.isSelected = true
        // With modern_mobile off, which is the default, animated icons are shown without autoplay.
        val modernMobile = AppPreferences.getBoolean("modern_mobile", false)
        itemView.findViewById<View>(R.id.new_icon).visibility =
            if (item.has_new) View.VISIBLE else View.GONE
        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(item.icon))
            .build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setAutoPlayAnimations(modernMobile)
            .setOldController(iconView.controller)
            .build()
        iconView.controller = controller

    }

}
