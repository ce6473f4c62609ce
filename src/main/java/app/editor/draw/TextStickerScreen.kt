/*
 * Lists text stickers in a two-column grid and opens the editor when one is chosen. onViewCreated
 * builds the adapter over the shared stickers list and starts LoadStickersTask. Its background
 * step returns null, so onPostExecute falls through to a Firestore query of "TextStickers", newest
 * first, whose result goes to TextStickerListener on the main thread. addStickers refills the list
 * behind a placeholder at index 0. Adapter callbacks come back through updateItem, which opens a
 * sticker for editing, and selectItem, which opens the editor to add new text.
 */
package app.editor.draw

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker.ListItem
import app.sticker.AppPreferences as Prefs
import app.sticker.SpacingDecoration
import app.sticker.StickerListAdapter
import app.sticker.PackSelectionListener
import app.sticker.storage.StickerHelper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.garvolor.emoji.R
import com.garvolor.emoji.activities.EditorV2Activity
import com.garvolor.emoji.models.TextSticker
import java.lang.ref.WeakReference
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
class TextStickerScreen : Fragment(), PackSelectionListener {

    var adapter: StickerListAdapter? = null
    /**
     * The adapter holds this same list, so addStickers edits it in place with clear and addAll
     * rather than replacing it.
     */
    var stickers: MutableList<ListItem> = mutableListOf<ListItem>()
    var layoutManager: GridLayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_text_stickers_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StickerHelper.logBreadcrumb("Start TextStickersFrag")
        adapter = StickerListAdapter()
        adapter!!.items = stickers
        adapter!!.listener = this
        requireView().findViewById<RecyclerView>(R.id.text_stickers_list).adapter = adapter
        resources.getInteger(R.integer.decoration_details_row_icons)
        layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.text_stickers_list).layoutManager =
            layoutManager


        val offset = resources.getDimensionPixelSize(R.dimen.spacing_3)
        requireView().findViewById<RecyclerView>(R.id.text_stickers_list).addItemDecoration(
            SpacingDecoration(
                offset
            )
        )
        // A weak reference lets the fragment be collected while the task runs; onPostExecute skips
        // the update if it is gone.
        LoadStickersTask(WeakReference(this)).execute()
    }

    class LoadStickersTask(var fragmentRef: WeakReference<TextStickerScreen>?) :
        AsyncTask<Void, Void, List<ListItem>?>(), Parcelable {

        /**
         * Parceling stores nothing, so a task rebuilt from a parcel has a null fragmentRef.
         */
        constructor(parcel: Parcel) : this(null)
        override fun doInBackground(vararg params: Void?): List<ListItem>? {
            return null
        }

        override fun onPostExecute(items: List<ListItem>?) {
            val fragment = fragmentRef!!.get()
            if (fragment != null) {
                // Null or empty results trigger the Firestore load.
                if (items != null && items.isNotEmpty()) {
                    addStickers(fragment, items)
                } else {
                    var list = ArrayList<TextSticker>()
                    var db =FirebaseFirestore.getInstance()
                    var query = db.collection("TextStickers")
                        .orderBy("createDate", Query.Direction.DESCENDING).get()
                    // MAIN_THREAD runs the listener on the UI thread, so it may update views and
                    // the adapter.
                    query.addOnCompleteListener(
                        TaskExecutors.MAIN_THREAD,
                        TextStickerListener(list, fragment)
                    )


                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<LoadStickersTask> {
                override fun createFromParcel(parcel: Parcel): LoadStickersTask {
                    return LoadStickersTask(parcel)
                }

                override fun newArray(size: Int): Array<LoadStickersTask?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun updateItem(position: Int, type: Int, data: String) {
        // Only type 1 on a TextSticker opens it; position -1 is ignored.
        if (position != -1 && stickers[position] is TextSticker && (type == 1)) {
            StickerHelper.logWithValue("SELECT Text Sticker", position)

            // Fresco.getImagePipeline needs an initialized Fresco, so the prefetch is skipped
            // otherwise; it runs with no caller context.
            if (Fresco.hasBeenInitialized()) {
                // Warm the disk cache with the sticker image before opening the editor
                val imagePipeline = Fresco.getImagePipeline()
                val imageRequest = ImageRequest.fromUri((stickers[position] as TextSticker).imageUri)
                val priority = Priority.MEDIUM

                imagePipeline.prefetchToDiskCache(imageRequest, null, priority)
            }

            try {
                val sticker = stickers[position] as TextSticker
                // The preference key user_st_text_<id> keeps the use record to one per sticker per
                // device: the first pick adds a document with an auto id to text_sticker_use, and
                // later picks skip it. The flag is set without waiting for the write.
                if (!Prefs.getBoolean("user_st_text_${sticker.iD}", false)) {
                    val db = FirebaseFirestore.getInstance()
                    var query = db.collection("text_sticker_use")
                    var all = query.document()
                    var map = HashMap<String, String>()
                    map["id"] = sticker.iD
                    all.set(map)
                    Prefs.putBoolean("user_st_text_${sticker.iD}", true)
                }
            } catch (e: Exception) {
                // A failed record is only printed; the editor still opens.
                e.printStackTrace()

            }

            val intent = Intent(context, EditorV2Activity::class.java)
            intent.putExtra("EXTRA_TEXT_STICKER_DATA", stickers[position] as Parcelable)
            // The size is data plus half of it with integer division: "200" gives 300, "101" gives
            // 151; non-numeric data throws NumberFormatException.
            intent.putExtra("EXTRA_IMAGE_SIZE", data.toInt() + (data.toInt() / 2))
            try {
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
            }

        }
    }

    override fun selectItem(position: Int, type: Int) {
        StickerHelper.logBreadcrumb("NEW_ITEM")
        // Type 38 on a TextSticker opens the editor in add-text mode, with no sticker data.
        if (position != -1 && stickers[position] is TextSticker && (type == 38)) {
            val intent =
                Intent(activity, EditorV2Activity::class.java)
            intent.putExtra("show_add_text", true)
            requireActivity().startActivity(intent)
        }
    }

    companion object {
        /**
         * Rebuilds the list from loaded items; any exception, such as requireView failing once the
         * view is gone, is only printed.
         */
        fun addStickers(fragment: TextStickerScreen, items: List<ListItem>) {
            try {
                fragment.requireView().findViewById<ProgressBar>(R.id.text_stickers_progress).visibility = View.VISIBLE
                val newItem = TextSticker()
                newItem.iD= "0"
                fragment.stickers.clear()
                fragment.stickers.addAll(items)
                // The placeholder with iD "0" sits at index 0 and shifts loaded items by one: 3
                // items give a list of 4.
                fragment.stickers.add(0,newItem)
                // The list is rebuilt from scratch, placeholder included, so the whole adapter is
                // refreshed.
                fragment.adapter!!.notifyDataSetChanged()
                fragment.requireView().findViewById<ProgressBar>(R.id.text_stickers_progress).visibility = View.GONE

            } catch (e: Exception) {
                try {
                    e.printStackTrace()

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }

    }
}
