/*
 * Dialog button listener that opens a second dialog for written feedback. The dialog is built from
 * the feedback layout, has submit and not-now buttons, and is kept in the activity's rateDialog
 * field. Any exception while building or showing it is swallowed, so a failure shows no dialog and
 * reports nothing.
 */
package app.sticker;

import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

public class FeedbackDialogClickListener implements DialogInterface.OnClickListener {
    public final StickerPackDetailsActivity3 activity;

    public FeedbackDialogClickListener(StickerPackDetailsActivity3 stickerPackDetailsActivity3) {
        this.activity=stickerPackDetailsActivity3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StickerPackDetailsActivity3 activity = this.activity;
        final StickerPackDetailsActivity3 stickerPackDetailsActivity3 = activity;
        final int NONE = StickerPackDetailsActivity3.NONE;
        Objects.requireNonNull(activity);
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(stickerPackDetailsActivity3);
            ConstraintLayout view = (ConstraintLayout) ((LayoutInflater) stickerPackDetailsActivity3.getSystemService("layout_inflater")).inflate(R.layout.feedback_dialog, null);
            TextInputEditText editText = (TextInputEditText) view.findViewById(R.id.input);
            builder.setView(view);
            builder.setPositiveButton(stickerPackDetailsActivity3.getString(R.string.submit_btn), null);
            // Not now is handled by a DialogDismissListener that receives the activity.
            builder.setNegativeButton(stickerPackDetailsActivity3.getString(R.string.not_now), new DialogDismissListener(activity));
            activity.rateDialog = builder.create();
            activity.rateDialog.show();
            // getButton returns null until the dialog is shown, so the submit handler is attached
            // afterwards. Setting it on the button directly, with null given to the builder, stops
            // the dialog from closing itself when submit is tapped.
            activity.rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FeedbackClickListener(activity,editText));
            editText.requestFocus();
        } catch (Exception exception) {

        }
    }
}
