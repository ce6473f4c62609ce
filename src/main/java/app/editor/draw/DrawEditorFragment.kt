/*
 * Drawing-tool panel for the editor. onViewCreated restores slider values from the kept DrawStyle,
 * wires slider and button listeners, and fills a horizontal list with one line entry followed by
 * brushes read from a JSON description and sorted by order. A tap on a list entry reaches
 * selectItem, which leaves erase mode and moves the selection. It then switches the DrawStyle
 * between LINE and EMOJI, publishes it through the activity-scoped DrawStyleViewModel, shows the
 * matching size slider and notifies drawChangeListener, which must be assigned before the first
 * selection.
 */
package app.editor.draw

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.callback.ColorSeekCallback
import app.sticker.AppPreferences
import app.sticker.ListItem
import app.sticker.PackSelectionListener
import app.sticker.StickerListAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import com.garvolor.emoji.R
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView
import com.garvolor.emoji.models.DrawColorModel
import com.garvolor.emoji.models.DrawImageModel
import com.garvolor.emoji.vm.DrawStyle
import com.garvolor.emoji.vm.DrawStyleViewModel
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * A simple [Fragment] subclass holding the line, brush and eraser controls of the editor.
 */
class DrawEditorFragment : Fragment(), DismissCallback, PackSelectionListener {

    /**
     * Leaves erase mode and restores the erase button's original tint; the !! means it must only
     * run while the fragment has a view.
     */
    fun resetEraseTint() {
        eraseMode = false
        view?.findViewById<MaterialButton>(R.id.erase_btn)!!
            .iconTint = ColorStateList.valueOf(defaultColor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If drawStyle has not been assigned yet, reading it throws, and the empty catch leaves
        // every slider at its layout value; once a style exists, the sliders reflect it.
        try {
            view.findViewById<Slider>(R.id.line_size_seekBar).value = drawStyle.brushSize
            view.findViewById<Slider>(R.id.line_alpha_seekBar).value = drawStyle.opacity.toFloat()
            view.findViewById<Slider>(R.id.eraser_size_seekBar).value = drawStyle.eraserSize
            view.findViewById<Slider>(R.id.image_size_seekBar).value = drawStyle.imageSize
            view.findViewById<TextView>(R.id.slide_label).text =  AppPreferences.roundToInt(view.findViewById<Slider>(R.id.line_size_seekBar).value).toString()
        } catch (e: java.lang.Exception) {
        }
        view.findViewById<Slider>(R.id.line_size_seekBar)
            .addOnSliderTouchListener(SliderTouchListener(this))
        view.findViewById<Slider>(R.id.line_size_seekBar)
            .addOnChangeListener(BrushSizeChangeListener(this))
        view.findViewById<Slider>(R.id.eraser_size_seekBar)
            .addOnChangeListener(EraserSizeSliderListener(this))
        view.findViewById<Slider>(R.id.line_alpha_seekBar)
            .addOnChangeListener(OpacitySliderListener(this))
        view.findViewById<Slider>(R.id.image_size_seekBar)
            .addOnChangeListener(ImageSizeSliderListener(this))
        // The erase button's initial tint is captured so that resetEraseTint and line mode can
        // restore it later.
        defaultColor = view?.findViewById<MaterialButton>(R.id.erase_btn)
            ?.iconTint!!.defaultColor
        // A style is created on the first view creation and kept afterwards; line mode is always
        // the starting mode.
        if (!::drawStyle.isInitialized) drawStyle = DrawStyle()
        drawStyle.drawType = BrushDrawingView.DrawType.LINE
        drawStyleViewModel.selectItem(drawStyle)
        // Index 0 is always the line entry added below, so a new view starts with the line tool
        // selected.
        selectedIndex = 0
        val horizontalLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.items_recycler_view)?.layoutManager = horizontalLayoutManager

        adapter = StickerListAdapter()
        val items1: MutableList<DrawImageModel> = ArrayList()
        // The list is rebuilt on every view creation, so entries from an earlier view never
        // accumulate.
        items.clear()
        items.add(DrawColorModel(R.drawable.line_draw_bg))

        try {
            // Required keys per entry are packageID, spacing, icon, thickness, enableRotate,
            // enableScale and order; a missing one throws, and the catch then drops every brush,
            // because items1 is only added after the whole loop completes.
            val packtree =
                AppPreferences.readJsonArray("brush/contents.json", requireContext())
            val packCount = packtree.length()

            for (i in 0 until packCount) {
                val p = packtree.getJSONObject(i)
                val id = p.getString("packageID")
                val brush = DrawImageModel(id, requireContext())
                brush.spacing = p.getDouble("spacing").toFloat()
                // count is optional and defaults to 0; fingerRotate, showInTab, orderInTab and
                // size keep the model's own values when absent.
                brush.count = p.optLong("count", 0).toInt()
                // For a model whose packId is "stars" and an icon named "a.png", this gives
                // "brush/stars/a.png".
                brush.iconUri = String.format("brush/%s/%s", brush.packId, p.getString("icon"))
                brush.thickness = p.getDouble("thickness").toFloat()
                brush.isRandomRotation = p.getBoolean("enableRotate")
                brush.isRandomScale = p.getBoolean("enableScale")
                brush.order = p.getInt("order")
                if(p.has("fingerRotate"))
                brush.isFingerRotation = p.getBoolean("fingerRotate")
                if(p.has("showInTab"))
                    brush.showInTab = p.getBoolean("showInTab")
                if(p.has("orderInTab"))
                    brush.orderInTab = p.getInt("orderInTab")
                if(p.has("size"))
                    brush.size = p.getInt("size")
                items1.add(brush)
            }
            // Brushes are sorted by ascending order, e.g. orders 3, 1, 2 become 1, 2, 3, and are
            // placed after the line entry.
            Collections.sort(items1, DrawOrderComparator())
            items.addAll(items1)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Registering this fragment as listener routes every list tap to selectItem.
        adapter!!.items = items
        adapter!!.listener = this
        view.findViewById<RecyclerView>(R.id.items_recycler_view)?.adapter = adapter
        view.findViewById<MaterialButton>(R.id.draw_mode_btn).setOnClickListener(
            DrawModeMenuListener(
                this
            )
        )
        view.findViewById<MaterialButton>(R.id.erase_btn)!!.setOnClickListener(
            EraseModeClickListener(
                this
            )
        )
        // The payload form redraws the initially selected row without rebinding it completely.
        adapter!!.notifyItemChanged(selectedIndex, true)
    }
    /**
     * Selecting works in four steps: clear erase mode, deselect and redraw the previous row, apply
     * the tool of the new row, then redraw the new row.
     */
    override fun selectItem(position: Int, i: Int) {
        resetEraseTint()
        // A previous row is deselected only for a non-negative index; its type decides which
        // model's setSelected is called.
        if (selectedIndex >= 0) {
            if (items[selectedIndex] is DrawImageModel) {
                (items[selectedIndex] as DrawImageModel).setSelected(false)
                adapter!!.notifyItemChanged(selectedIndex)
            } else if (items[selectedIndex] is DrawColorModel) {
                (items[selectedIndex] as DrawColorModel).setSelected(false)
                adapter!!.notifyItemChanged(selectedIndex)
            }
        }
        // Picking any entry hides the eraser slider, since erase mode has just been reset.
        view?.findViewById<Slider>(R.id.eraser_size_seekBar)!!.setVisibility(View.INVISIBLE)
        if (items[position] is DrawImageModel) {
            val brush = items[position] as DrawImageModel
            brush.packId
            selectedIndex = position
            brush.setSelected(true)
                // The brush becomes the image stamped in EMOJI mode, and the shared view model
                // pushes the updated style to its observers.
                drawStyle.drawType = BrushDrawingView.DrawType.EMOJI
                drawStyle.drawImage = brush
                drawStyleViewModel.selectItem(drawStyle)
            view?.findViewById<TextView>(R.id.slide_label)?.text =
                Math.round(view?.findViewById<Slider>(R.id.image_size_seekBar)!!.value).toString()
            view?.findViewById<MaterialButton>(R.id.draw_mode_btn)!!.setText(R.string.size_txt)
            view?.findViewById<MaterialButton>(R.id.draw_mode_btn)!!
                .iconTint = ColorStateList.valueOf(Color.TRANSPARENT)
            view?.findViewById<Slider>(R.id.eraser_size_seekBar)!!.setVisibility(View.INVISIBLE)
            view?.findViewById<Slider>(R.id.line_alpha_seekBar)!!.setVisibility(View.INVISIBLE)
            view?.findViewById<Slider>(R.id.line_size_seekBar)!!.setVisibility(View.INVISIBLE)
            view?.findViewById<Slider>(R.id.image_size_seekBar)!!.setVisibility(View.VISIBLE)
            drawChangeListener.onImageModeSelected(0)
            val brushSize = brush.size
            // The slider is moved only when the brush's size differs, e.g. brush size 40 against a
            // slider at 30 sets it to 40. The Material slider also reports such programmatic
            // changes to ImageSizeSliderListener.
            if(brushSize.toFloat()!=view?.findViewById<Slider>(R.id.image_size_seekBar)!!.value)
                view?.findViewById<Slider>(R.id.image_size_seekBar)!!.value=brush.size.toFloat()
        } else if (items[position] is DrawColorModel) {
            val color = items[position] as DrawColorModel
            selectedIndex = position
            color.setSelected(true)
            view?.findViewById<TextView>(R.id.slide_label)?.text =
                Math.round(view?.findViewById<Slider>(R.id.line_size_seekBar)!!.value).toString()
            // Only the draw type changes; the last brush stays in drawStyle.drawImage and is
            // unused until a brush is chosen again.
            drawStyle.drawType = BrushDrawingView.DrawType.LINE
            drawStyleViewModel.selectItem(drawStyle)
            view?.findViewById<MaterialButton>(R.id.draw_mode_btn)!!.setText(R.string.size_txt)
            view?.findViewById<MaterialButton>(R.id.draw_mode_btn)!!
                .iconTint = ColorStateList.valueOf(defaultColor)
            view?.findViewById<Slider>(R.id.eraser_size_seekBar)!!.setVisibility(View.INVISIBLE)
            view?.findViewById<Slider>(R.id.line_alpha_seekBar)!!.setVisibility(View.INVISIBLE)
            view?.findViewById<Slider>(R.id.line_size_seekBar)!!.setVisibility(View.VISIBLE)
            view?.findViewById<Slider>(R.id.image_size_seekBar)!!.setVisibility(View.INVISIBLE)
            drawChangeListener.onLineModeSelected(0)
        }
        // Redraws the newly selected row so its selected state shows.
        adapter!!.notifyItemRangeChanged(position, 1, null)
    }



    override fun updateItem(i: Int, i2: Int, str: String?) {

    }

    override fun onDismissed() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_magic_draw, container, false)
    }

    companion object{
        const val INITIAL_INDEX =0
    }
    /**
     * Scoped to the activity, so the same DrawStyleViewModel instance is shared by other fragments
     * of that activity.
     */
    val drawStyleViewModel: DrawStyleViewModel by activityViewModels()
    private var defaultColor = 0
    @JvmField var eraseMode = false
    /**
     * Position 0 holds the line entry; the brushes follow, sorted by order.
     */
    @JvmField val items = ArrayList<ListItem>()
    /**
     * The style is kept across view recreation; onViewCreated creates it only when it is still
     * unassigned.
     */
    lateinit var drawStyle: DrawStyle
    @JvmField var editorDrawPreviewListener: TextSizeListener? = null
    @JvmField var selectedIndex = 0
    @JvmField var adapter: StickerListAdapter? = null
    @JvmField var selectable = true
    lateinit var drawChangeListener: ColorSeekCallback
    /**
     * Casts both arguments to DrawImageModel, so it may only sort lists of brushes, as it does for
     * items1. If either argument is null, the pair compares as equal.
     */
    class DrawOrderComparator : Comparator<Any?> {
        override fun compare(p0: Any?, p1: Any?): Int {
            val pack1=p0 as DrawImageModel?
            val pack2=p1 as DrawImageModel?
            if(pack1 != null && pack2 != null)
            return pack1.order-pack2.order
            return 0
        }

    }
}
