/*
 * Shows the text-style color panel: it reads the style currently selected in an activity-scoped
 * TextStyleViewModel, fills a horizontal color list and an opacity slider from that style, and
 * writes each picked color back into the style before handing it to the view model again.
 * onViewCreated looks up views, registers the observer and the slider, shadow-ball and
 * toggle-group listeners, each built around this fragment, and then calls setupColorPicker. The
 * fields textStyle, colorRecycler, colorAdapter and panelMode are shared between those steps and
 * the listener objects. colorRecycler must be assigned before setupColorPicker runs, because that
 * method dereferences it with !!.
 */
package app.editor.draw

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.colorpicker.ColorPickerAdapter
import app.sticker.SpacingItemDecoration
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.views.ShadowDragBall
import com.garvolor.emoji.models.ColorModel
import com.garvolor.emoji.models.EditorTextStyle
import com.garvolor.emoji.models.PatternGradientModel
import com.garvolor.emoji.vm.TextStyleViewModel

/**
 * Fragment that edits the color and opacity of the style held in TextStyleViewModel.selectedItem.
 */
class ColorPickerFragment : Fragment() {
    /**
     * Holds the view passed to onViewCreated. It is assigned at the start of that method.
     */
    @JvmField var rootView: View? = null

    /**
     * activityViewModels returns the instance owned by the host activity, so every fragment of
     * that activity that asks for it shares the same selected style.
     */
    val viewModel: TextStyleViewModel by activityViewModels()
    /**
     * Style being edited. It is taken from selectedItem when the view is created, then changed in
     * place and passed back through selectItem.
     */
    @JvmField var textStyle: EditorTextStyle? = null
    @JvmField var colorAdapter: ColorPickerAdapter? = null
    @JvmField var colorRecycler: RecyclerView? = null
    /**
     * View found by the ballHelp id. It is only stored here.
     */
    @JvmField var ballHelpView: View? = null
    /**
     * Starts at 1, and setupColorPicker sets it back to 1 each time it runs.
     */
    @JvmField var panelMode: Int = 1;

    /**
     * Members here belong to the class, not to an instance, so every ColorPickerFragment sees the
     * same gradient list.
     */
    companion object {
        /**
         * Preset gradients, each an orientation plus a color array. The init block below adds 23
         * entries, and their order of addition is their index order.
         */
        @JvmField
        val gradientPatterns: ArrayList<PatternGradientModel> = ArrayList()

        /**
         * Runs once, when the companion is first initialized. If any string were malformed,
         * Color.parseColor would throw IllegalArgumentException and that initialization would
         * fail.
         */
        init {
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.BL_TR,
                    intArrayOf(
                        Color.parseColor("#EAF599"),
                        Color.parseColor("#7BF6F5"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#63C1FE"),
                        Color.parseColor("#FBC1F2"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#6FE9D3"),
                        Color.parseColor("#9082E6"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#FED3FE"),
                        Color.parseColor("#FBCBBF"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor("#9DF1EC"),
                        Color.parseColor("#4ACBC3"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#FFB983"),
                        Color.parseColor("#FE6DE5"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#C9FEBE"),
                        Color.parseColor("#FEADBA"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor("#FA7491"),
                        Color.parseColor("#FF9A88"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        Color.parseColor("#FD7096"),
                        Color.parseColor("#FEE331"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#00A9C1"),
                        Color.parseColor("#E6F97E"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#19D2E5"),
                        Color.parseColor("#4326CA"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#FCAC39"),
                        Color.parseColor("#FF4A86"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#FECF08"),
                        Color.parseColor("#FE18BD"),
                    )
                )
            )
            // From here some entries carry three color stops instead of two; GradientDrawable
            // spreads the stops evenly along the orientation.
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#31D9FF"),
                        Color.parseColor("#F08887"),
                        Color.parseColor("#FF5E4F"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#42C14A"),
                        Color.parseColor("#00AB81"),
                        Color.parseColor("#003B8E"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#004ABF"),
                        Color.parseColor("#CB33A5"),
                        Color.parseColor("#F76061"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.BL_TR,
                    intArrayOf(
                        Color.parseColor("#9BEFE1"),
                        Color.parseColor("#4925F4"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.BL_TR,
                    intArrayOf(
                        Color.parseColor("#FF7BF5"),
                        Color.parseColor("#5A86FF"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#FAC8FC"),
                        Color.parseColor("#D100E0"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#36D08E"),
                        Color.parseColor("#C8E077"),
                        Color.parseColor("#FF54CE"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#8977EB"),
                        Color.parseColor("#35F4FB"),
                        Color.parseColor("#F5FE7E"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        Color.parseColor("#634EF4"),
                        Color.parseColor("#EBC7FA"),
                        Color.parseColor("#5FE9C9"),
                    )
                )
            )
            gradientPatterns.add(
                PatternGradientModel(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor("#6DCDD0"),
                        Color.parseColor("#BDD7B9"),
                        Color.parseColor("#FFA86D"),
                    )
            ))
        }

    }

    /**
     * Inflates frg_color without attaching it; the fragment manager attaches the returned view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_color, container, false);
    }

    /**
     * All setup sits inside one try. When a step throws, the stack trace is printed and every
     * later step in the block is skipped, which leaves some listeners unregistered.
     */
    override fun onViewCreated(v:View, savedInstanceState:Bundle?) {
        this.rootView= v;
        try {
            // Reads the current value once. Later changes arrive through the observer registered
            // below.
            textStyle = viewModel.selectedItem.value
            // Asks the activity to go back when no style is selected. The method does not return
            // here, so the remaining setup still runs with textStyle null.
            if (textStyle == null)
                requireActivity().onBackPressed()
            ballHelpView = v.findViewById(R.id.ballHelp);
            try{
            // The observer is bound to viewLifecycleOwner, so it stops getting updates when this
            // fragment's view is destroyed. Any exception thrown while registering it is dropped.
            viewModel.selectedItem.observe(viewLifecycleOwner, TextStyleObserver(this));
            }catch (e:Exception){
            }
            // requireView() here returns the same view as v. The !! on the next line throws if the
            // id is missing from the layout, and the outer catch takes it.
            val shadowBall= requireView().findViewById<ShadowDragBall>(R.id.shadowBall);
            shadowBall!!.setShadowAngleListener(OutlineSliderListener(this));

            v.findViewById<Button>(R.id.border_color_btn).visibility=View.VISIBLE;


            // Must be assigned before setupColorPicker runs, because that method uses it with !!.
            colorRecycler = v.findViewById(R.id.add_text_color_picker_recycler_view);


            val spacingInPixels =
                resources.getDimensionPixelSize(R.dimen.color_spacing);
            val radius =
                resources.getDimensionPixelSize(R.dimen.remove_color_spacing);

            // The third argument takes the remove_color_spacing dimension, while the other three
            // share color_spacing.
            val itemDecoration = SpacingItemDecoration(
                spacingInPixels,
                spacingInPixels,
                radius,
                spacingInPixels,
            )

            // The decoration is added once, here. setupColorPicker only replaces the layout
            // manager and adapter, so calling it again does not add spacing a second time.
            colorRecycler!!.addItemDecoration(itemDecoration)


            rootView!!
            // Builds the color list and also sets the slider's starting value.
            setupColorPicker()



            // The slider listener is added after setupColorPicker has already set the slider
            // value. That first value therefore does not reach TextStyleSliderListener.
            val slider = view?.findViewById<Slider>(R.id.seekBar)
            if (slider != null) {
                slider.addOnChangeListener(TextStyleSliderListener(this))
            }

            // Both toggle groups report checked-button changes to helper listeners that hold this
            // fragment.
            val toggleButton = v.findViewById<MaterialButtonToggleGroup>(R.id.toggle_button);
            toggleButton.addOnButtonCheckedListener(ToolModeToggleListener(this));

           val shadowMode= requireView().findViewById<MaterialButtonToggleGroup>(R.id.shadow_panel2);
            shadowMode.addOnButtonCheckedListener (ShadowToggleCheckedListener( this))


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts the panel in color mode: it hides the shadow controls, shows the opacity row, and
     * attaches a new layout manager and adapter. It needs a created view and a non-null
     * colorRecycler.
     */
    fun setupColorPicker() {
        panelMode = 1;
        requireView().findViewById<ShadowDragBall>(R.id.shadowBall).visibility = View.GONE
        requireView().findViewById<MaterialButtonToggleGroup>(R.id.shadow_panel2).visibility = View.GONE

        // A new horizontal LinearLayoutManager is made on each call, and the one kept in the local
        // below is used to scroll to the selection.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        colorRecycler!!.layoutManager = layoutManager

        colorAdapter = ColorPickerAdapter(requireActivity(), 1)

        // Pre-selects the style's current text color in the adapter. When textStyle is null, the
        // adapter keeps its own default selection.
        if (textStyle != null) {

            colorAdapter!!.selectedColor = textStyle!!.textColor
        }
        // Shows the opacity icon together with the slider and its value text.
        requireView().findViewById<ImageView>(R.id.seek_image).setImageResource(R.drawable.ic_opacity_24px);
        requireView().findViewById<ImageView>(R.id.seek_image).visibility = View.VISIBLE
        requireView().findViewById<Slider>(R.id.seekBar).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.seek_value_text).visibility = View.VISIBLE
        // Runs when a color is tapped in the list.
        colorAdapter!!.listener = object : ColorPickerAdapter.OnColorSelectedListener {
            override fun onColorSelected(colorCode: ColorModel) {
                if (null != textStyle) {
                    // The picked color object is stored directly in the style, so the alpha set
                    // just below changes that same object.
                    textStyle!!.textColor = colorCode;

                    val c = textStyle!!.textColor
                    if (null != c) {
                        // setAlpha takes the slider's 0 to 100 percentage and scales it to 0 to
                        // 255 itself; a slider showing 50 gives alpha 127.
                        c.alpha = requireView().findViewById<Slider?>(R.id.seekBar)!!.value.toInt()
                    }
                    // Passes the same, now modified, style object back to the view model, and the
                    // selectedItem observer is notified of it.
                    viewModel.selectItem(textStyle!!)
                }
            }
        }


        colorRecycler!!.adapter = colorAdapter



        // Converts the stored alpha of 0 to 255 into a rounded percentage. For example, alpha 191
        // gives 191/255*100 = 74.9, which rounds to 75, and both the slider and the label show 75.
        if (textStyle != null) {
            // the slider shows the opacity as a percentage
            val progress = Math.round(
                (textStyle!!.textColor.alpha.toFloat() / 255) * 100
            )
            requireView().findViewById<Slider>(R.id.seekBar)!!.value = progress.toFloat()
            requireView().findViewById<TextView>(R.id.seek_value_text).text = progress.toString()
        }

        // Scrolls only when the adapter reports a non-negative selected position; a position of
        // -1, for example, leaves the list at its start.
        if (colorAdapter!!.selectedPosition >= 0) {
            layoutManager.scrollToPosition(colorAdapter!!.selectedPosition)
        }

    }


}
