/*
 * Text-format panel that edits the EditorTextStyle of the host activity's current EditorTextView.
 * It uses four sliders with value labels, an alignment toggle group and a shadow toggle group.
 * onViewCreated fetches the text view and its style. setupViews then finds the widgets, attaches
 * listener objects that each receive this fragment, and loads the stored style into the labels,
 * sliders and checked buttons. refresh only re-points the two public fields at a newly current
 * text.
 */
package app.editor.draw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.sticker.AppPreferences
import app.util.ViewTextHelper
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import com.garvolor.emoji.R
import com.garvolor.emoji.activities.EditorV2Activity
import com.garvolor.emoji.maker.views.EditorTextView
import com.garvolor.emoji.models.EditorTextStyle

class EditPanelFragment : Fragment() {
    /**
     * Both fields stay null until onViewCreated succeeds; refresh can set textStyle back to null
     * when no text is current.
     */
    @JvmField var editorTextView: EditorTextView? = null
    @JvmField var textStyle: EditorTextStyle? = null
    private var shadowDegreeSlider: Slider? = null
    private var degreeSlider: Slider? = null
    private var charSpacingSlider: Slider? = null
    private var lineSpacingSlider: Slider? = null
    @JvmField var shadowDegreeText: TextView? = null
    @JvmField var degreeText: TextView? = null
    @JvmField var charSpacingText: TextView? = null
    @JvmField var lineSpacingText: TextView? = null
    @JvmField var shadowYDegreeText: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // The cast fails unless the host is EditorV2Activity; any exception here is printed
            // and setupViews never runs, so no listener is attached.
            editorTextView = (requireActivity() as EditorV2Activity).currentTextView
            textStyle = editorTextView!!.textStyle
            setupViews(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.editor_edit_panel, container, false)
    }

    private fun setupViews(view: View) {
        shadowDegreeText = view.findViewById(R.id.seek_value_text)
        shadowYDegreeText = view.findViewById(R.id.seek_shadow_y_value_text)
        shadowDegreeSlider = view.findViewById(R.id.seekBar)
        degreeText = view.findViewById(R.id.seek_value_text2)
        degreeSlider = view.findViewById(R.id.seekBar2)
        charSpacingText = view.findViewById(R.id.seek_value_text3)
        charSpacingSlider = view.findViewById(R.id.seekBar3)
        lineSpacingText = view.findViewById(R.id.seek_value_text4)
        lineSpacingSlider = view.findViewById(R.id.seekBar4)
        // Listeners go on before the sliders get their stored values below, so they also receive
        // those programmatic changes.
        shadowDegreeSlider?.addOnChangeListener(ShadowDegreeListener(this))
        // The shadow Y slider is not kept in a field; it is looked up through the fragment's own
        // view here and again below.
        this.view?.findViewById<Slider>(R.id.shadow_y_seekBar)
            ?.addOnChangeListener(ShadowYDegreeListener(this))
        degreeSlider?.addOnChangeListener(DegreeListener(this))
        charSpacingSlider?.addOnChangeListener(CharSpacingListener(this))
        lineSpacingSlider?.addOnChangeListener(LineSpacingSliderListener(this))
        // Labels and sliders are seeded only when a text view was found, while the toggle groups
        // below are set up in either case.
        if (editorTextView != null) {
            shadowDegreeText?.let {
                ViewTextHelper.setValueText(textStyle!!.shadowDegree, it)
            }
            shadowYDegreeText?.let {
                ViewTextHelper.setValueText(textStyle!!.shadowYDegree, it)
            }
            degreeText?.let {
                ViewTextHelper.setValueText(textStyle!!.degreeValue, it)
            }
            // Char spacing is multiplied by 100 before AppPreferences.toDisplayValue formats it,
            // so 0.5 is passed as 50. Line spacing is shown as stored, and both sliders take the
            // raw stored values.
            charSpacingText?.let { textView ->
                textView.text =
                    AppPreferences.toDisplayValue(textStyle!!.charSpacing * 100).toString()
            }
            lineSpacingText?.let { textView ->
                textView.text =
                    AppPreferences.toDisplayValue(textStyle!!.lineSpacing).toString()
            }
            shadowDegreeSlider?.value = textStyle!!.shadowDegree.toFloat()
            degreeSlider?.value = textStyle!!.degreeValue.toFloat()
            charSpacingSlider?.value = textStyle!!.charSpacing
            lineSpacingSlider?.value = textStyle!!.lineSpacing
            // Only this lookup is guarded, so a missing shadow Y slider or a failed value set is
            // printed and the rest continues.
            try {
                val slider = requireView().findViewById<Slider>(R.id.shadow_y_seekBar)
                slider.value = textStyle!!.shadowYDegree.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The align listener is added before the stored alignment is checked, so that check also
        // reaches it; an align value other than the three listed checks nothing.
        val buttonToggleGroup = view.findViewById<MaterialButtonToggleGroup>(R.id.align_panel)
        buttonToggleGroup.addOnButtonCheckedListener(AlignToggleListener(this))
        when (textStyle!!.align) {
            8388627 -> buttonToggleGroup.check(R.id.l_align)
            17 -> buttonToggleGroup.check(R.id.c_align)
            8388629 -> buttonToggleGroup.check(R.id.r_align)
        }
        // Shadow styles 1, 2 and 3 check no_shadow, shadow_1 and shadow_2. The listener is added
        // only after this, so restoring the stored style does not notify it.
        val buttonToggleGroup2 = view.findViewById<MaterialButtonToggleGroup>(R.id.shadow_panel)
        when (textStyle!!.shadowStyle) {
            3 -> buttonToggleGroup2.check(R.id.shadow_2)
            1 -> buttonToggleGroup2.check(R.id.no_shadow)
            2 -> buttonToggleGroup2.check(R.id.shadow_1)
        }
        buttonToggleGroup2.addOnButtonCheckedListener(ShadowToggleListener(this))
    }

    /**
     * Points the panel at the editor's current text, after another text was tapped.
     */
    fun refresh() {
        // A null currentTextView leaves textStyle null; the sliders, labels and toggles are not
        // re-read here.
        editorTextView = (requireActivity() as EditorV2Activity).currentTextView
        textStyle = editorTextView?.textStyle
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
