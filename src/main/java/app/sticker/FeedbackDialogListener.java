/*
 * When its dialog button is clicked, builds and shows a second dialog holding the feedback_dialog
 * layout, with a submit and a not-now button. The created dialog is stored in the activity's
 * rateUsDialog so the activity keeps a handle on it.
 */
package app.sticker;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FeedbackDialogListener implements DialogInterface.OnClickListener {

    public final PackDetailsActivity activity;

    public FeedbackDialogListener(final PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure while building or showing is swallowed, and then no dialog appears.
        try {
            MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.feedback_dialog, null);

            final TextInputEditText text = layout.findViewById(R.id.input);
            alertBuilder.setView(layout);
            // The positive button gets a null listener here; its real handler is set after show(),
            // because getButton() only returns the button once the dialog is shown, and a listener
            // set on the button itself keeps the dialog from closing on its own when tapped.
            alertBuilder.setPositiveButton(activity.getString(R.string.submit_btn), null);
            alertBuilder.setNegativeButton(activity.getString(R.string.not_now), new SupportDialogClickListener(activity));
            activity.rateUsDialog = alertBuilder.create();
            activity.rateUsDialog.show();
            activity.rateUsDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FeedbackSendClickListener(activity, text));
            // Focus goes to the input so the user can type at once.
            text.requestFocus();
        } catch (Exception e) {
        }
    }

}
