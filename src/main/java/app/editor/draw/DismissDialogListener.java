/*
 * Shared, stateless dialog button handler that closes the dialog whichever button was pressed.
 */
package app.editor.draw;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(final DialogInterface di, final int whichButton){
        di.dismiss();
    }
}
