/*
 * Shows a full-screen dialog for entering a sticker pack's name and publisher. onCreate sets the
 * dialog style and reads the pack from the "param1" argument. onViewCreated sets the title from
 * "param2", prefills the fields, opens the keyboard on the name input and wires the back and save
 * buttons to their click listeners. With no pack, the save button reads as create. Results go to a
 * PackSaveCallback, taken from the host in onAttach or set by the caller, and showError flashes an
 * error line that editing the name hides again.
 */
package app.editor.draw

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.garvolor.emoji.MyStickerPack
import com.garvolor.emoji.R
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil

class PackNameFragment : DialogFragment() {
    /**
     * Null means a new pack is being created; onViewCreated then relabels the save button.
     */
    var stickerPack: MyStickerPack? = null
    var listener: PackSaveCallback? = null
    companion object {
        const val NO_VALUE = 0
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            try {
                // Falls back to action_edit_pack when no "param2" is given; any failure here is
                // ignored so the pack is still read.
                val title = it.getInt("param2", R.string.action_edit_pack)
                requireView().findViewById<TextView>(R.id.dialog_title).setText(title)

            } catch (e: Exception) {
            }
            stickerPack = it.getParcelable("param1")
        }
        try {
            val _pack = stickerPack
            if (_pack != null) {


                // A null or empty name or publisher leaves its field as the layout set it.
                _pack.name?.takeIf { it.isNotEmpty() }?.let {
                    requireView().findViewById<TextInputEditText>(R.id.input).setText(_pack.name)
                }

                _pack.publisher?.takeIf { it.isNotEmpty() }?.let {
                    requireView().findViewById<TextInputEditText>(R.id.pub_input).setText(_pack.publisher)
                }
            } else {
                requireView().findViewById<MaterialButton>(R.id.save_button).setText(R.string.btn_create_pack)
            }
        } catch (e: Exception) {
        }

        // Show the keyboard on the name input
        val _dialog = dialog
        // The keyboard is shown after the fields are filled, so it opens on any prefilled name.
        // Added over the content (small screens) the fragment has no dialog of its own.
        if (_dialog != null) UIUtil.showKeyboardInDialog(_dialog, requireView().findViewById<EditText>(R.id.input))
        else UIUtil.showKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.input))

        requireView().findViewById<ImageView>(R.id.back_btn).setOnClickListener(CancelPackClickListener(this,view))
        requireView().findViewById<MaterialButton>(R.id.save_button)
            .setOnClickListener(SavePackClickListener(this,view))

        requireView().findViewById<TextInputEditText>(R.id.input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Any edit to the name hides the error shown by showError.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.errorText).visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The listener is set only if the host implements PackSaveCallback. Otherwise it keeps
            // the one set by the caller, or stays null.
            if (context is PackSaveCallback) {
                listener = context
            }
        } catch (e: ClassCastException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style only if it is set before its dialog is created, hence
        // onCreate.
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.Theme_App_Dialog_FullScreen2
        )
        arguments?.let {
            stickerPack = it.getParcelable("param1")
        }


    }

    /**
     * The token selects the window whose soft keyboard is hidden; any exception, including a
     * failed cast, is swallowed.
     */
    fun hideKeyboard(context: Context, windowToken: IBinder?) {

        try {

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            imm.hideSoftInputFromWindow(windowToken, 0)

        } catch (e: Exception) {
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The fragment manager attaches the view itself, so it is not added to the container here.
        return inflater.inflate(R.layout.fragment_edit_pack, container, false)
    }

    /**
     * Fades the error text in over 100 ms and posts FadeOutErrorRunnable for 2000 ms later; each
     * call posts another one.
     */
    fun showError() {
        requireView().findViewById<TextView>(R.id.errorText).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.errorText).animate().alpha(1f)
            .setDuration(100)
            .start()
        requireView().findViewById<TextView>(R.id.errorText).postDelayed(FadeOutErrorRunnable(this), 2000)
    }



    /**
     * onSave gets the dialog and the pack to save; onCancel gets only the dialog.
     */
    interface PackSaveCallback {
        fun onSave(fragment: DialogFragment, newPack: MyStickerPack)
        fun onCancel(fragment: DialogFragment)
    }
}
