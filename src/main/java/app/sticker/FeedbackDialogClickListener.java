package app.sticker;

import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import g.i.b.c.o.b;

import java.util.Objects;

/**
 * Opens the feedback dialog with a text input.
 */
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
        // Any failure while building or showing is swallowed. The user then sees no dialog and
        // nothing is reported.
        try {
            b builder = new b(stickerPackDetailsActivity3);
            ConstraintLayout view = (ConstraintLayout) ((LayoutInflater) stickerPackDetailsActivity3.getSystemService("layout_inflater")).inflate(R.layout.feedback_dialog, null);
            TextInputEditText editText = (TextInputEditText) view.findViewById(R.id.input);
            AlertController.b params = builder.a_4;
            params.s = view;
            params.r = 0;
            // The positive button gets no builder listener. Its click is set after show(), because
            // the button exists only then, so a tap does not close the dialog by itself.
            builder.p(stickerPackDetailsActivity3.getString(R.string.submit_btn), null);
            builder.n(stickerPackDetailsActivity3.getString(R.string.not_now), new DialogDismissListener(activity));
            activity.rateDialog = builder.a();
            activity.rateDialog.show();
            // This must come after show(). Before that, the button is not created.
            activity.rateDialog.d(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FeedbackClickListener(activity,editText));
            editText.requestFocus();
        } catch (Exception exception) {

        }
    }
}
