/*
 * Holds the views of one sticker tile and wires five click targets: the add button, the whole tile
 * and three emoji texts. Each target gets its own listener class, built from the shared
 * PackSelectionListener and this holder. There is no bind method; the @JvmField views, Glide
 * options and packId are exposed as plain fields for code elsewhere to fill and read.
 */
package app.ui.holders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garvolor.emoji.R

import app.sticker.PackSelectionListener
import app.photoeditor.utils.BitmapLoader

class StickerViewHolder(
    itemView: View,
    private val listener: PackSelectionListener?
) : RecyclerView.ViewHolder(itemView) {

    @JvmField val previewImage: ImageView = itemView.findViewById(R.id.sticker_preview)
    @JvmField val emojiText1: TextView = itemView.findViewById(R.id.emoji_text1)
    @JvmField val emojiText2: TextView = itemView.findViewById(R.id.emoji_text2)
    @JvmField val emojiText3: TextView = itemView.findViewById(R.id.emoji_text3)
    @JvmField val downloadsView: TextView = itemView.findViewById(R.id.downloads)

    /**
     * Full disk caching plus a CenterCrop that is reused for bitmaps and, wrapped, for animated
     * WebP, so both kinds are cropped alike.
     */
    @JvmField val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    @JvmField val bitmapTransformation: Transformation<Bitmap> = CenterCrop()
    @JvmField val webpTransformation = WebpDrawableTransformation(bitmapTransformation)
    /**
     * Screen width divided by icons per row with integer division, so 1080 / 4 = 270 px and any
     * remainder is dropped.
     */
    private var imageSize : Int = BitmapLoader.getScreenWidth() / itemView.resources.getInteger(R.integer.stickers_row_icons)
    @JvmField val packNameView: TextView = itemView.findViewById(R.id.pack_name)

    init {

        // Every listener receives the nullable listener exactly as the constructor got it.
        itemView.findViewById<View>(R.id.addImage).setOnClickListener(
            ActionClickListener2(
                listener,
                this
            )
        )
        itemView.setOnClickListener(
            ItemClickListener(
                listener,
                this
            )
        )
        emojiText1.setOnClickListener(
            SendSecondTextClickListener(
                listener,
                this
            )
        )
        emojiText2.setOnClickListener(
            SendTextClickListener(
                listener,
                this
            )
        )
        emojiText3.setOnClickListener(
            SendThirdTextClickListener(
                listener,
                this
            )
        )

    }
    /**
     * Starts at 0 until it is assigned from outside.
     */
    @JvmField var packId: Long = 0

}
