/*
 * Holds the views of one sticker pack row, found once when the holder is built, along with per-row
 * values such as the column count, the preview image size and a Glide option that caches both
 * source and transformed images on disk. Taps on the add button and on the whole row go to
 * listener objects that are given this holder, so they can read the bound pack and clickListener
 * through it.
 */
package app.sticker

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.garvolor.emoji.R
import com.garvolor.emoji.StickerPack

class StickerPackViewHolder internal constructor(itemView: View,@JvmField var clickListener: PackSelectionListener) : RecyclerView.ViewHolder(itemView) {
    @JvmField var titleView: TextView
    @JvmField var publisherView: TextView
    @JvmField var fileSizeView:TextView
    @JvmField var viewsView:TextView
    @JvmField var addToWhatsAppButton: MaterialButton
    @JvmField var columnCount = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any click handler uses it.
     */
    lateinit var stickerPack: StickerPack
    @JvmField var requestOptions:RequestOptions= RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
    var rootView: View = itemView
    @JvmField var blankView:View
    @JvmField var hBlankView:View
    @JvmField var previewImageSize = 0
    
    @JvmField var previewImage1: ImageView
    @JvmField var previewImage2: ImageView
    @JvmField var previewImage3: ImageView
    @JvmField var previewImage4: ImageView
    @JvmField var previewImage5: ImageView
    @JvmField var animateIcon: ImageView
    @JvmField var lastUpdated:Long=0

    init {
        titleView = itemView.findViewById(R.id.sticker_pack_title)
        publisherView = itemView.findViewById(R.id.sticker_pack_publisher)
        fileSizeView = itemView.findViewById(R.id.sticker_pack_filesize)
        viewsView = itemView.findViewById(R.id.sticker_pack_views)
        addToWhatsAppButton = itemView.findViewById(R.id.add_to_whatsapp_button2)
        itemView.findViewById<MaterialButton>(R.id.add_wa_button)
        blankView = itemView.findViewById(R.id.blank_view)
        hBlankView = itemView.findViewById(R.id.h_blank_view)
        previewImage1 = itemView.findViewById(R.id.sticker_preview1)
        previewImage2 = itemView.findViewById(R.id.sticker_preview2)
        previewImage3 = itemView.findViewById(R.id.sticker_preview3)
        previewImage4 = itemView.findViewById(R.id.sticker_preview4)
        previewImage5 = itemView.findViewById(R.id.sticker_preview5)
        animateIcon = itemView.findViewById(R.id.animate_icon)

        // getDimensionPixelSize turns the dimension into whole pixels, rounding it and keeping any
        // non-zero size at least one pixel.
        previewImageSize=itemView.resources.getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size)
        previewImageSize = itemView.resources.getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size)
        addToWhatsAppButton.setOnClickListener(WhitelistClickListener(this))

        rootView.setOnClickListener(StickerPackItemClickListener(this,itemView))
        // A TextView only scrolls a marquee while it is selected, so this lets the title scroll
        // when its layout sets marquee ellipsizing.
        titleView.isSelected = true

    }

}
