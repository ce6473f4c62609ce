/*
 * Binds a text-sticker tile: it shows a pro badge for locked stickers and attaches an
 * OwnerWidthClickListener built from this holder. For a sticker whose iD is not "0", it also loads
 * the demoUri preview through Fresco and paints the background from bgColor. The bound sticker is
 * kept in a public field that is reachable through the holder. Any exception during binding is
 * printed and swallowed, so a failed bind keeps whatever was set before the failure.
 */
package app.ui.holders

import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.views.EditorTextView
import com.garvolor.emoji.models.TextSticker

import app.sticker.PackSelectionListener
import app.photoeditor.utils.BitmapLoader

class TextStickerViewHolder(
    itemView: View,
    @JvmField val listener: PackSelectionListener?
) : RecyclerView.ViewHolder(itemView) {
    private val textStickerView: EditorTextView = itemView.findViewById(R.id.text_sticker_textview)
    @JvmField val previewView: SimpleDraweeView = itemView.findViewById(R.id.text_sticker_preview)
    private val proIcon: View = itemView.findViewById(R.id.pro_icon)
    private val backgroundLayout: ConstraintLayout

    /**
     * Screen width split evenly across the row's icon count with integer division, so 1080 / 3 =
     * 360.
     */
    private var imageSize : Int = BitmapLoader.getScreenWidth() / itemView.resources.getInteger(R.integer.stickers_row_icons)
    @JvmField var lastBoundId: Long = 0
    /**
     * Starts as an empty TextSticker and is replaced on each bind.
     */
    @JvmField var sticker: TextSticker = TextSticker()

    init {
        backgroundLayout = itemView.findViewById(R.id.item_bg)
    }

    fun bind(textSticker : TextSticker) {
        try {
            this.sticker = textSticker;
            if (textSticker.isLocked) {
                proIcon.visibility = View.VISIBLE
            } else {
                proIcon.visibility = View.GONE
            }
            // A new listener is created on every bind.
            itemView.setOnClickListener(
                OwnerWidthClickListener(
                    this
                )
            )
            // An iD of "0" skips both the preview load and the background color.
            if (!sticker.iD.equals("0")) {
                val _imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(sticker.demoUri))
                    .build()
                val _controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(_imageRequest)
                    .setOldController(previewView.controller)
                    .build()
                previewView.controller = _controller
                // A null bgColor, or a string that Color.parseColor rejects, throws here and lands
                // in the catch below after the preview has already been set.
                backgroundLayout.setBackgroundColor(Color.parseColor(sticker.bgColor!!))

            }

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
