/*
 * Font and preset-style panel that takes its EditorTextStyle from the activity-scoped
 * TextStyleViewModel. It fills a two-column RecyclerView through FontAdapter with the style's font
 * marked selected, and later scrolls to that font. It shows five preview images copied from assets
 * to the cache, and wires them and a cancel image to click listeners that hold this fragment.
 * applyShadowStyle changes the style's shadow style, publishes the style back to the view model
 * and moves the adapter's selection from the old font to the new one.
 */
package app.editor.draw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.FontAdapter
import app.photoeditor.utils.BitmapLoader
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.views.DrawImageDraweeView
import com.garvolor.emoji.models.EditorTextStyle
import com.garvolor.emoji.models.FontModel
import com.garvolor.emoji.vm.TextStyleViewModel

class FontPanelFragment : Fragment() {
    @JvmField var textStyle: EditorTextStyle? = null
    private var rootView: View? = null
    private lateinit var layoutManager: GridLayoutManager
    /**
     * fontAdapter is assigned only inside the try in onViewCreated, and applyShadowStyle reads it,
     * so that method needs a successful onViewCreated first.
     */
    lateinit var fontAdapter: FontAdapter
    val viewModel: TextStyleViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        try {
            // A failure here leaves textStyle null, which skips the font selection and scrolling
            // below.
            textStyle = viewModel.selectedItem.value
        } catch (e: Exception) {
        }
        try {
            layoutManager = GridLayoutManager(requireActivity(), 2)
            requireView().findViewById<RecyclerView>(R.id.text_fonts_recycler_view)
                .setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.text_fonts_recycler_view).layoutManager =
                layoutManager
            fontAdapter = FontAdapter(requireContext())
            // The style's font is marked selected and written over the adapter entry that indexOf
            // finds equal to it. If none is equal, indexOf gives -1, the write throws and the
            // empty catch skips it.
            textStyle?.textFont?.let {
                try {
                    it.isSelected = true
                    fontAdapter.fontModels[fontAdapter.fontModels.indexOf(it)] = it
                } catch (e: Exception) {
                }
            }
            fontAdapter.listener = TextStyleCallbackHolder(this)
            requireView().findViewById<RecyclerView>(R.id.text_fonts_recycler_view).adapter =
                fontAdapter
            // The scroll is posted to the RecyclerView, so it runs on its thread at least 100 ms
            // after this method returns.
            textStyle?.textFont?.let {
                requireView().findViewById<RecyclerView>(R.id.text_fonts_recycler_view)
                    .postDelayed(
                        ScrollToFontRunnable(
                            this,
                            it
                        ), 100
                    )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike the list setup, the preview images and click listeners below are not inside a
        // try.
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_1)
            .setImageURI(
                BitmapLoader.copyAssetToCache(
                    "temp_text_style/temp_c1_prev.webp",
                    requireContext()
                ),
                requireContext()
            )
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_2)
            .setImageURI(
                BitmapLoader.copyAssetToCache(
                    "temp_text_style/temp_c2.webp",
                    requireContext()
                ),
                requireContext()
            )
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_3)
            .setImageURI(
                BitmapLoader.copyAssetToCache(
                    "temp_text_style/temp_c3.webp",
                    requireContext()
                ),
                requireContext()
            )
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_4)
            .setImageURI(
                BitmapLoader.copyAssetToCache(
                    "temp_text_style/temp_c4.webp",
                    requireContext()
                ),
                requireContext()
            )
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_5)
            .setImageURI(
                BitmapLoader.copyAssetToCache(
                    "temp_text_style/temp_c5.webp",
                    requireContext()
                ),
                requireContext()
            )
        // Listeners do not follow image order: temp_style_1, 2, 3, 4 and 5 use SelectStyle5,
        // SelectStyle6, SelectStyle7, StyleFour and StyleFive, and the cancel image uses
        // ShadowNoneClickListener.
        requireView().findViewById<ImageView>(R.id.temp_style_cancel)
            .setOnClickListener(ShadowNoneClickListener(this))
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_1)
            .setOnClickListener(SelectStyle5ClickListener(this))
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_5)
            .setOnClickListener(StyleFiveClickListener(this))
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_2)
            .setOnClickListener(SelectStyle6ClickListener(this))
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_3)
            .setOnClickListener(SelectStyle7ClickListener(this))
        requireView().findViewById<DrawImageDraweeView>(R.id.temp_style_4)
            .setOnClickListener(StyleFourClickListener(this))
    }

    /**
     * i is handed unchanged to setShadowStyle. FontModel copies built from the font style before
     * and after that call locate the adapter entries to unselect and select, and each entry is
     * redrawn with notifyItemChanged using the model as payload.
     */
    fun applyShadowStyle(i: Int) {
        try {
            textStyle?.let {
                val fontModel = FontModel(it.textFont?.fontStyle)
                it.setShadowStyle(i, requireContext())
                // This is built after setShadowStyle, so it reflects whatever font style that call
                // set.
                val fontModel2 = FontModel(it.textFont?.fontStyle)
                // The changed style is published to the shared view model before the adapter is
                // touched.
                viewModel.selectItem(it)
                fontModel2.isSelected = true
                fontAdapter.fontModels[fontAdapter.fontModels.indexOf(fontModel2)] = fontModel2
                fontAdapter.notifyItemChanged(
                    fontAdapter.fontModels.indexOf(fontModel2),
                    fontModel2
                )
                fontModel.isSelected = false
                fontAdapter.fontModels[fontAdapter.fontModels.indexOf(fontModel)] = fontModel
                fontAdapter.notifyItemChanged(
                    fontAdapter.fontModels.indexOf(fontModel),
                    fontModel
                )
                // The list then scrolls to the new font through a runnable posted with a 100 ms
                // delay.
                requireView().findViewById<RecyclerView>(R.id.text_fonts_recycler_view).postDelayed(
                    ScrollToNewFontRunnable(
                        this,
                        fontModel2
                    ), 100
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.text_format_font_panel, container, false)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
