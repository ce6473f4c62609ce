package app.editor;

import android.content.DialogInterface;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Listener for discard dialog cancel action
 */
public class DiscardCancelListener implements DialogInterface.OnClickListener {
    
    /**
     * Constructor
     *
     * @param activity The editor activity
     */
    public DiscardCancelListener(EditorV2Activity activity) {
    }
    
    /**
     * Only closes the dialog, and the same happens for every buttonId. The editor stays open.
     */
    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        dialog.dismiss();
    }
}
