/*
 * Shows a full-screen dialog with one text field, prefilled from the arguments bundle, and reports
 * the outcome through the callback field. newInstance stores the text and shows the fragment.
 * onViewCreated then wires four things: a keyboard visibility listener, a text watcher that shows
 * the done button only for non-empty input, and the done and cancel handlers. Done passes
 * non-empty text to onTextConfirmed and cancel calls onCancel; each hides the keyboard, and hides
 * the window when it reports. The keyboard registration is released on done and again in the stop
 * and destroy callbacks.
 */
package app.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import app.sticker.AppPreferences;

public class AddTextDialog extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;
    public View doneButton, cancelButton;
    public EditText inputEdit;
    /**
     * Holds the registration made in onViewCreated. It is never reset to null after unregister, so
     * the later lifecycle callbacks may release it a second time, each inside a try.
     */
    public Unregistrar keyboardWatcher;

    /**
     * onTextConfirmed only ever receives non-empty text. onCancel comes both from the cancel
     * button and from every dismissal.
     */
    public interface AddTextCallback {
        void onTextConfirmed(String inputText);

        void onCancel();
    }

    /**
     * Never set in this class. While it is null, done and cancel still hide the keyboard but
     * report nothing.
     */
    public AddTextCallback callback;

    public AddTextDialog() {
    }

    /**
     * The text is stored in the arguments so that it survives recreation, and it is read back in
     * onViewCreated to prefill the field. The dialog is shown at once under the shared fragment tag.
     */
    public static AddTextDialog newInstance(EditorV2Activity activity, String text) {
        Bundle args = new Bundle();
        args.putString("extra_input_text", text);

        AddTextDialog fragment = new AddTextDialog();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), AppPreferences.fragmentTag());
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {

        final Activity activity = getActivity();

        KeyboardVisibilityHandler onKeyBoardVisibilityChanged = new KeyboardVisibilityHandler(this);

        // Registers a keyboard visibility listener on the activity's root view; keyboardWatcher
        // keeps the registration so that unregister() can detach it later.
        keyboardWatcher = KeyboardVisibilityEvent.INSTANCE.registerEventListener(activity, onKeyBoardVisibilityChanged);

        inputEdit = view.findViewById(R.id.add_text_edit_text);
        inputEdit.setLetterSpacing(0.05f);

        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        doneButton = view.findViewById(R.id.done_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);


        // The watcher is attached before the argument text is set below. The prefill itself
        // therefore runs afterTextChanged, and the done button starts visible when the prefilled
        // text is non-empty.
        inputEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Nothing to do
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // INVISIBLE rather than GONE keeps the button's space, so the layout
                            // does not shift. An empty field hides the button, and typing one
                            // character shows it.
                            doneButton.setVisibility(inputEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // The arguments bundle is set by newInstance. It is null when the dialog is created
        // without arguments.
        final Bundle argsbundle = getArguments();
        if (argsbundle != null) {
            String text = argsbundle.getString("extra_input_text");

            inputEdit.setText(text);
        }
        // requireDialog throws if the fragment has no dialog, so this relies on being shown as a
        // dialog, as newInstance does.
        UIUtil.showKeyboardInDialog(requireDialog(), inputEdit);

        doneButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (keyboardWatcher != null)
                            keyboardWatcher.unregister();

                        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);


                        // With empty text nothing more happens and the dialog stays open. The
                        // watcher keeps the button invisible in that state, and an invisible view
                        // takes no clicks.
                        if (!TextUtils.isEmpty(inputEdit.getText().toString()))
                            if (callback != null) {
                                try {
                                    // hide() only hides the window and does not dismiss it, so
                                    // this step does not trigger onDismiss or its onCancel. The
                                    // text is read again afterwards for the callback.
                                    getDialog().hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                callback.onTextConfirmed(inputEdit.getText().toString());
                            }
                    }
                });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                try {
                    // As with done, the window is hidden without dismissal, so this click reports
                    // onCancel once, through the call below.
                    getDialog().hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null)
                    callback.onCancel();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before the dialog is built, for the full-screen theme to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal, whatever caused it, is reported as a cancel when a callback is set.
        try {
            if (callback != null)
                callback.onCancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // The done button may already have released the registration. Each repeated unregister
        // here and in both destroy callbacks is wrapped in a try, so an exception from a second
        // release is only printed.
        super.onStop();
        try {
            if (keyboardWatcher != null)
                keyboardWatcher.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (keyboardWatcher != null)
                keyboardWatcher.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (keyboardWatcher != null)
                keyboardWatcher.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
