package app.editor;

import android.content.DialogInterface;

import app.stickers.util.StickerPackUtil;

/**
 * Listener for discard dialog confirm action
 */
public class DiscardConfirmListener implements DialogInterface.OnClickListener {
    public final EditorActivity activity;
    
    /**
     * Constructor
     *
     * @param activity The editor activity
     */
    public DiscardConfirmListener(EditorActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The dialog is dismissed before finish(), and the back transition is played after it. Every
     * buttonId does the same.
     */
    @Override
    public void onClick(DialogInterface dialog, int buttonId) {
        dialog.dismiss();
        activity.finish();
        StickerPackUtil.playBackTransition(activity);
    }
}
