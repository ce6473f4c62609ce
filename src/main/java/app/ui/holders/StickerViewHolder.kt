package app.ui.holders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garvolor.emoji.R

import app.sticker.PackSelectionListener
import app.sticker.photoeditor.utils.BitmapLoader

class StickerViewHolder(
    itemView: View,
    private val listener: PackSelectionListener?
) : RecyclerView.ViewHolder(itemView) {

    private val previewImage: ImageView = itemView.findViewById(R.id.sticker_preview)
    private val emojiText1: EmojiTextView = itemView.findViewById(R.id.emoji_text1)
    private val emojiText2: EmojiTextView = itemView.findViewById(R.id.emoji_text2)
    private val emojiText3: EmojiTextView = itemView.findViewById(R.id.emoji_text3)
    private val downloadsView: TextView = itemView.findViewById(R.id.downloads)

    /**
     * Disk caching plus CenterCrop, with the WebP wrapper applying the crop to animated frames.
     */
    private val requestOptions: RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    private val bitmapTransformation: Transformation<Bitmap> = CenterCrop()
    private val webpTransformation = WebpDrawableTransformation(bitmapTransformation)
    /**
     * Screen width split across stickers_row_icons columns, e.g. 1080 px / 4 = 270 px; integer
     * division drops any remainder.
     */
    private var imageSize : Int = BitmapLoader.getScreenWidth() / itemView.resources.getInteger(R.integer.stickers_row_icons)
    val packNameView: TextView = itemView.findViewById(R.id.pack_name)

    /**
     * Click listeners are attached once per holder, not per bind; each receives the constructor's
     * listener, which may be null, and this holder.
     */
    init {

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
        // emojiText1 is paired with SendSecondTextClickListener and emojiText2 with
        // SendTextClickListener; keep this pairing when changing the layout.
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
    var packId: Long = 0

}
