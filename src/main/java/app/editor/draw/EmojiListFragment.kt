/*
 * Shows a fixed grid of emoji drawables grouped under six category titles and passes the grid's
 * selection events on to an outer listener. onViewCreated builds a flat list in which each
 * category adds one title row followed by its icons. It copies that list into an EmojiGridAdapter
 * on a seven-column GridLayoutManager and then hides the progress bar. The fragment is the
 * adapter's PackSelectionListener and hands updateItem and selectItem unchanged to listener.
 */
package app.editor.draw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker.EmojiGridAdapter
import app.sticker.ListItem
import app.sticker.PackSelectionListener
import com.garvolor.emoji.R
import com.garvolor.emoji.models.EmojiImage
import com.garvolor.emoji.models.EmojisTitle

class EmojiListFragment : Fragment(), PackSelectionListener {
    private var progressBar: ProgressBar? = null
    private var emojisList: RecyclerView? = null
    /**
     * Receives the relayed grid events; while it is null, updateItem and selectItem calls from the
     * adapter are dropped.
     */
    @JvmField var listener: PackSelectionListener? = null
    /**
     * Flat row list rebuilt in onViewCreated; with the arrays below it holds 6 titles plus 42 + 5
     * × 14 = 112 icons, 118 entries in all.
     */
    val items = ArrayList<ListItem>()
    /**
     * Order in which categories are emitted; each value indexes both categoryTitles and
     * iconsByCategory, so those two arrays must keep the same length and matching order.
     */
    private val categoryIndices = intArrayOf(0, 1, 2, 3, 4, 5)
    private val categoryTitles =
        intArrayOf(
            R.string.people_lbl,
            R.string.emotion_lbl,
            R.string.celebration_lbl,
            R.string.nature_lbl,
            R.string.activity_lbl,
            R.string.food_lbl
        )

    /**
     * 42 drawables, the largest category; each of the other five has 14.
     */
    private val peopleIcons =
        intArrayOf(
            R.drawable.people_emoji_000, R.drawable.people_emoji_001,
            R.drawable.people_emoji_002, R.drawable.people_emoji_003, R.drawable.people_emoji_004,
            R.drawable.people_emoji_005, R.drawable.people_emoji_006, R.drawable.people_emoji_007,
            R.drawable.people_emoji_008, R.drawable.people_emoji_009, R.drawable.people_emoji_010,
            R.drawable.people_emoji_011, R.drawable.people_emoji_012, R.drawable.people_emoji_013,
            R.drawable.people_emoji_014, R.drawable.people_emoji_015, R.drawable.people_emoji_016,
            R.drawable.people_emoji_017, R.drawable.people_emoji_018, R.drawable.people_emoji_019,
            R.drawable.people_emoji_020, R.drawable.people_emoji_021, R.drawable.people_emoji_022,
            R.drawable.people_emoji_023, R.drawable.people_emoji_024, R.drawable.people_emoji_025,
            R.drawable.people_emoji_026, R.drawable.people_emoji_027,
            R.drawable.people_emoji_028, R.drawable.people_emoji_029,
            R.drawable.people_emoji_030, R.drawable.people_emoji_031,
            R.drawable.people_emoji_032, R.drawable.people_emoji_033,
            R.drawable.people_emoji_034, R.drawable.people_emoji_035,
            R.drawable.people_emoji_036, R.drawable.people_emoji_037,
            R.drawable.people_emoji_038, R.drawable.people_emoji_039,
            R.drawable.people_emoji_040, R.drawable.people_emoji_041
        )

    private val emotionIcons =
        intArrayOf(
            R.drawable.emotion_emoji_000, R.drawable.emotion_emoji_001,
            R.drawable.emotion_emoji_002, R.drawable.emotion_emoji_003, R.drawable.emotion_emoji_004,
            R.drawable.emotion_emoji_005, R.drawable.emotion_emoji_006, R.drawable.emotion_emoji_007,
            R.drawable.emotion_emoji_008, R.drawable.emotion_emoji_009, R.drawable.emotion_emoji_010,
            R.drawable.emotion_emoji_011, R.drawable.emotion_emoji_012, R.drawable.emotion_emoji_013
        )

    private val celebrationIcons =
        intArrayOf(
            R.drawable.celebration_emoji_000, R.drawable.celebration_emoji_001,
            R.drawable.celebration_emoji_002, R.drawable.celebration_emoji_003,
            R.drawable.celebration_emoji_004, R.drawable.celebration_emoji_005,
            R.drawable.celebration_emoji_006, R.drawable.celebration_emoji_007,
            R.drawable.celebration_emoji_008, R.drawable.celebration_emoji_009,
            R.drawable.celebration_emoji_010, R.drawable.celebration_emoji_011,
            R.drawable.celebration_emoji_012, R.drawable.celebration_emoji_013
        )

    private val natureIcons =
        intArrayOf(
            R.drawable.nature_emoji_000, R.drawable.nature_emoji_001,
            R.drawable.nature_emoji_002, R.drawable.nature_emoji_003, R.drawable.nature_emoji_004,
            R.drawable.nature_emoji_005, R.drawable.nature_emoji_006, R.drawable.nature_emoji_007,
            R.drawable.nature_emoji_008, R.drawable.nature_emoji_009, R.drawable.nature_emoji_010,
            R.drawable.nature_emoji_011, R.drawable.nature_emoji_012, R.drawable.nature_emoji_013
        )

    private val activityIcons =
        intArrayOf(
            R.drawable.activity_emoji_000, R.drawable.activity_emoji_001,
            R.drawable.activity_emoji_002, R.drawable.activity_emoji_003,
            R.drawable.activity_emoji_004, R.drawable.activity_emoji_005,
            R.drawable.activity_emoji_006, R.drawable.activity_emoji_007,
            R.drawable.activity_emoji_008, R.drawable.activity_emoji_009,
            R.drawable.activity_emoji_010, R.drawable.activity_emoji_011,
            R.drawable.activity_emoji_012, R.drawable.activity_emoji_013
        )

    private val foodIcons =
        intArrayOf(
            R.drawable.food_emoji_000, R.drawable.food_emoji_001,
            R.drawable.food_emoji_002, R.drawable.food_emoji_003, R.drawable.food_emoji_004,
            R.drawable.food_emoji_005, R.drawable.food_emoji_006, R.drawable.food_emoji_007,
            R.drawable.food_emoji_008, R.drawable.food_emoji_009, R.drawable.food_emoji_010,
            R.drawable.food_emoji_011, R.drawable.food_emoji_012, R.drawable.food_emoji_013
        )

    /**
     * Position i must line up with categoryTitles[i]: people, emotion, celebration, nature,
     * activity, food.
     */
    private val iconsByCategory =
        arrayOf(peopleIcons, emotionIcons, celebrationIcons, natureIcons, activityIcons, foodIcons)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_emojis_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressBar = view.findViewById(R.id.stickers_emojis_progress)
        emojisList = view.findViewById(R.id.emojis_list)

        // items is a field: it is cleared first, so a view made again shows each row once.
        items.clear()
        // Trace: category 0 puts its title at index 0 and its icons at 1 to 42, so category 1's
        // title lands at index 43, followed by 14 EmojiImage rows at 44 to 57.
        for (categoryIndex in categoryIndices) {
            items.add(EmojisTitle(categoryTitles[categoryIndex]))
            for (icon in iconsByCategory[categoryIndex]) {
                items.add(EmojiImage(icon))
            }
        }

        // EmojiSpanSizeLookup receives this fragment and sets how many of the 7 columns each
        // position spans.
        val layoutManager = GridLayoutManager(requireContext(), 7)
        layoutManager.spanSizeLookup = EmojiSpanSizeLookup(this)
        val adapter = EmojiGridAdapter()
        adapter.listener = this
        // Rows are copied into the adapter's own list before it is attached, so the first layout
        // sees all of them; later edits to items are not pushed to it here.
        adapter.items.addAll(items)
        emojisList?.layoutManager = layoutManager
        emojisList?.adapter = adapter
        // List building is synchronous, so the bar is hidden in the same pass that attaches the
        // adapter.
        progressBar?.visibility = View.GONE
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
    }

    /**
     * Pure pass-through: index, subIndex and value reach listener exactly as the adapter sent
     * them.
     */
    override fun updateItem(index: Int, subIndex: Int, value: String?) {
        listener?.updateItem(index, subIndex, value)
    }

    /**
     * Same relay for selection, with no translation of the positions into emoji resources.
     */
    override fun selectItem(index: Int, subIndex: Int) {
        listener?.selectItem(index, subIndex)
    }
}
