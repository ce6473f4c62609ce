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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garvolor.emoji.R;

import e.p.b.l_2;

import app.editor.EditorActivity;
import app.sticker.AppPreferences;

import java.util.Objects;

/**
 * Full-screen dialog for typing text. It reports the result through callback and watches keyboard
 * visibility while it is shown.
 */
public class AddTextDialog extends l_2 {

    public static final int DEFAULT_VALUE = 0;
    public View doneButton, cancelButton;
    public EditText inputEdit;
    public l.a.a.a.c_2 keyboardWatcher;

    public interface AddTextCallback {
        void onTextConfirmed(String inputText);

        void onCancel();
    }

    public AddTextCallback callback;

    public AddTextDialog() {
    }

    /**
     * The text is stored in the arguments so that it survives recreation, and it is read back in
     * E0 to prefill the field. The dialog is shown at once under the shared fragment tag.
     */
    public static AddTextDialog newInstance(EditorActivity activity, String text) {
        Bundle args = new Bundle();
        args.putString("extra_input_text", text);

        AddTextDialog fragment = new AddTextDialog();
        fragment.T0(args);
        fragment.j1(activity.W(), AppPreferences.fragmentTag());
        return fragment;
    }


    @Override
    public void E0(View view, Bundle bundle) {

        final Activity activity = r();

        KeyboardVisibilityHandler onKeyBoardVisibilityChanged = new KeyboardVisibilityHandler(this);

        // Register a keyboard visibility listener on the activity's root view
        Objects.requireNonNull(activity, "Parameter:activity must not be null");
        Window window = activity.getWindow();
        // The mask keeps only the adjust bits of softInputMode, and 48 is
        // SOFT_INPUT_ADJUST_NOTHING. In that mode the window never resizes, so the layout listener
        // could not detect the keyboard.
        if ((window.getAttributes().softInputMode & 0xf0 & 0x30) == 48) {
            throw new IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized");
        }
        View contentView = activity.findViewById(android.R.id.content);
        View rootView = ((ViewGroup) contentView).getRootView();
        l.a.a.a.a layoutListener = new l.a.a.a.a(activity, onKeyBoardVisibilityChanged);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // keyboardWatcher keeps the registered layout listener, so that calling a() later can
        // detach it.
        keyboardWatcher = new l.a.a.a.b(activity, layoutListener);

        inputEdit = view.findViewById(R.id.add_text_edit_text);
        inputEdit.setLetterSpacing(0.05f);

        final InputMethodManager inputMethodManager = (InputMethodManager) r().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        doneButton = view.findViewById(R.id.done_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);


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
                            // Done is only shown while the field has text. It is INVISIBLE rather
                            // than GONE, so the layout does not shift.
                            doneButton.setVisibility(inputEdit.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // h is the arguments bundle set by newInstance. It is null when the dialog is created
        // without arguments.
        final Bundle argsbundle = this.h;
        if (argsbundle != null) {
            String text = argsbundle.getString("extra_input_text");

            inputEdit.setText(text);
        }
        l.a.a.a.d.a.a(g1(), inputEdit);

        doneButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The keyboard listener is detached before the keyboard is hidden.
                        if (keyboardWatcher != null)
                            keyboardWatcher.a();

                        ((InputMethodManager) w().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);


                        // Empty input is ignored and the dialog stays open. Nothing is hidden or
                        // reported when no callback is set.
                        if (!TextUtils.isEmpty(inputEdit.getText().toString()))
                            if (callback != null) {
                                try {
                                    // Hiding instead of dismissing skips onDismiss, so onCancel
                                    // does not fire after the text has been confirmed.
                                    w0.hide();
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
                ((InputMethodManager) w().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

                try {
                    w0.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // onCancel can fire twice if the dialog is later dismissed, because onDismiss also
                // calls it.
                if (callback != null)
                    callback.onCancel();
            }
        });

    }


    @Override
    public void k0(Bundle savedInstanceState) {
        super.k0(savedInstanceState);

        // A style of 0 is STYLE_NORMAL, used with the full-screen dialog theme.
        h1(0, R.style.Theme_App_Dialog_FullScreen);


    }

    @Override
    public View n0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.add_text_dialog, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (callback != null)
                callback.onCancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void D0() {
        super.D0();
        try {
            if (keyboardWatcher != null)
                keyboardWatcher.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void p0() {
        super.p0();

        try {
            if (keyboardWatcher != null)
                keyboardWatcher.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void q0() {
        super.q0();
        try {
            if (keyboardWatcher != null)
                keyboardWatcher.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
