/*
 * Registered as a keyboard-visibility listener for an AddTextDialog. It acts only on the closing
 * event and touches nothing but the dialog's inputEdit field.
 */
package app.colorpicker;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Watches the soft keyboard while the add-text dialog is open: when the keyboard closes, the text
 * field gives up its focus.
 */
public class KeyboardVisibilityHandler implements KeyboardVisibilityEventListener {
    public final AddTextDialog dialog;

    public KeyboardVisibilityHandler(AddTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        // The null check lets a close event arrive before inputEdit is set without failing.
        if (!isOpen && dialog.inputEdit != null) {
            dialog.inputEdit.clearFocus();
        }
    }
}
