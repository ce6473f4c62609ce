/*
 * Renders a sticker-pack card with its name, sticker count, 'new' and 'play' badges, and four
 * preview thumbnails loaded with Glide. Click handling is set once in init through
 * ActionClickListener wrapping this holder. Each preview is center-cropped to a square half the
 * container's size. One CenterCrop serves static bitmaps, and the same crop is wrapped for
 * animated WebP drawables, with every load cached to disk.
 */
package app.ui.holders

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.garvolor.emoji.R
import com.garvolor.emoji.models.HListPackItem

import app.sticker.PackSelectionListener
import app.sticker.AppPreferences

class HListPackViewHolder(internal val container: View) : RecyclerView.ViewHolder(container) {
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val countView: TextView = itemView.findViewById(R.id.stickers)
    private val resources: Resources = container.resources
    private val previewImage1: ImageView = itemView.findViewById(R.id.image1)
    private val previewImage2: ImageView = itemView.findViewById(R.id.image2)
    private val previewImage3: ImageView = itemView.findViewById(R.id.image3)
    private val previewImage4: ImageView = itemView.findViewById(R.id.image4)
    /**
     * Half the container's pixel size: a 240 px container gives 120f, which is later truncated to
     * a 120 px square override.
     */
    private val imageSize: Float = resources.getDimensionPixelSize(R.dimen.sticker_item_image_container_size) / 2f

    @JvmField var listener: PackSelectionListener? = null

    /**
     * DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
     */
    private var requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    private val bitmapTransformation: Transformation<Bitmap> = CenterCrop()
    /**
     * Wraps the bitmap crop so that animated WebP frames are cropped the same way.
     */
    private val webpTransformation: WebpDrawableTransformation =
        WebpDrawableTransformation(bitmapTransformation)

    @JvmField var stickerId: Long = 0
    init {
        container.setOnClickListener(ActionClickListener(this))
    }

    fun bind(pack: HListPackItem) {
        @Suppress("UNUSED_VARIABLE") val modernMobile = AppPreferences.getBoolean("modern_mobile", false)
        // set stickers count and pack name
        countView.text = itemView.resources.getString(R.string.count_stickers, pack.stickersCount)
        titleView.text = pack.name
        // Selection lets a marquee-ellipsized title scroll.
        titleView.isSelected = true

        // set new icon by his visibility
        itemView.findViewById<View>(R.id.new_icon).visibility =
            if (pack.isNew) View.VISIBLE else View.GONE

        // set play icon by his visibility
        itemView.findViewById<View>(R.id.play_icon).visibility =
            if (pack.isAnimatedPack) View.VISIBLE else View.GONE

        // The index order pairs previewImages[0..3] with image1 through image4.
        val previewItems = arrayOf(previewImage1, previewImage2, previewImage3, previewImage4)
        // pack.previewImages must hold at least four entries; fewer throws an index-out-of-bounds
        // exception.
        for (iterator in 0..3) {
            // the crop is applied to animated WebP previews as well
            Glide
                .with(itemView.context)
                .load(pack.previewImages[iterator])
                .override(imageSize.toInt()).centerCrop()
                        .transform(bitmapTransformation)
                        .transform(WebpDrawable::class.java, webpTransformation)
                        .apply(requestOptions)
                        .into(previewItems[iterator])
        }
    }

}
