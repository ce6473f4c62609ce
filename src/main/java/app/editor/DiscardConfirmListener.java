/*
 * Handles the confirm button of a discard dialog: it dismisses the dialog, finishes the editor
 * without saving, then plays the back transition.
 */
package app.editor;

import android.content.DialogInterface;

import app.stickers.util.StickerPackUtil;

import com.garvolor.emoji.activities.EditorV2Activity;

/**
 * Listener for discard dialog confirm action
 */
public class DiscardConfirmListener implements DialogInterface.OnClickListener {
    public final EditorV2Activity activity;
    
    /**
     * Constructor
     *
     * @param activity The editor activity
     */
    public DiscardConfirmListener(EditorV2Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        dialog.dismiss();
        // The transition is applied after finish(), which returns at once and only schedules the
        // close rather than ending the activity immediately.
        activity.finish();
        StickerPackUtil.playBackTransition(activity);
    }
}
