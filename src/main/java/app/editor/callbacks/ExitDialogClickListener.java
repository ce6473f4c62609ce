/*
 * Handles the confirm button of the editor's exit dialog. It dismisses the dialog and closes the
 * editor, and the launching intent decides how the editor is left.
 */
package app.editor.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;
import com.garvolor.emoji.activities.EditorV2Activity;

import app.stickers.util.StickerPackUtil;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final EditorV2Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        EditorV2Activity activity = this.activity;
        dialogInterface.dismiss();
        // With EXTRA_NO_EXIT the editor goes back to the pack list with a fade instead of the back
        // transition.
        if (activity.getIntent().hasExtra("EXTRA_NO_EXIT")) {
            Intent intent = new Intent(activity, StickerPackListPagerActivity3.class);
            // CLEAR_TOP closes any activities above an existing pack list in the task, so the user
            // does not land on a stacked copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            // Calling this right after startActivity and finish replaces the default transition
            // animation with a fade.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            activity.finish();
            StickerPackUtil.playBackTransition(activity);
        }
    }

    public ExitDialogClickListener(EditorV2Activity activity) {
        this.activity = activity;
    }
}
