/*
 * Sets a picked color as the current text style's border color, and as its shadow color unless
 * shadowStyle is 1, then reselects the style.
 */
package app.editor.draw

import app.colorpicker.ColorPickerAdapter
import com.garvolor.emoji.models.ColorModel

class BorderColorListener(private val fragment: ColorPickerFragment) :
    ColorPickerAdapter.OnColorSelectedListener {

    override fun onColorSelected(colorCode: ColorModel) {
        fragment.textStyle?.let {
            it.borderColor = colorCode

            if(it.shadowStyle != 1){
                it.shadowColor = colorCode
            }
            fragment.viewModel.selectItem(it)
        }
    }
}
