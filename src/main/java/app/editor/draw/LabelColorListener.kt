/*
 * Sets a picked color as the current text style's label color, takes its opacity from the seekBar
 * slider, and reselects the style in the view model.
 */
package app.editor.draw

import android.view.View
import app.colorpicker.ColorPickerAdapter
import com.google.android.material.slider.Slider
import com.garvolor.emoji.R
import com.garvolor.emoji.models.ColorModel

class LabelColorListener(private val fragment: ColorPickerFragment) :
    ColorPickerAdapter.OnColorSelectedListener {

    override fun onColorSelected(colorCode: ColorModel) {
        fragment.textStyle?.let {
            it.labelColor = colorCode
            it.labelColor.orientation.toString()
            // The slider value is truncated, so 127.6 gives alpha 127.
            it.labelColor.setAlpha(fragment.requireView().findViewById<Slider>(R.id.seekBar).value.toInt())


            fragment.viewModel.selectItem(it)
        }
    }
}
