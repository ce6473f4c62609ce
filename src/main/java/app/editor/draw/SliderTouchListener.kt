/*
 * Forwards slider touches to the DrawEditorFragment's preview listener: onOpened on touch start
 * only when the panel is selectable, and onClosed on touch end whenever a listener is set.
 */
package app.editor.draw

import com.google.android.material.slider.Slider

class SliderTouchListener(private val panel: DrawEditorFragment) :
    Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {
        if (panel.selectable) if (panel.editorDrawPreviewListener != null) {
            panel.editorDrawPreviewListener!!.onOpened()
        }
    }

    override fun onStopTrackingTouch(slider: Slider) {
        if (panel.editorDrawPreviewListener != null) {
            panel.editorDrawPreviewListener!!.onClosed()
        }
    }
}
