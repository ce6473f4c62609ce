/*
 * Sends the text typed into the feedback dialog as an email. On click it composes the message, a
 * separator, and an "F: " line listing the activity's selected feedback item ids followed by
 * device info, then opens an ACTION_SENDTO mailto intent addressed to the feedback_email string.
 * With empty input nothing happens. Otherwise the dialog is dismissed and the "support" preference
 * is set to true, even when building or launching the email failed.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public class FeedbackSendListener implements View.OnClickListener {

    public final StickerPackListPagerActivity3 activity;
    public final TextInputEditText text;

    public FeedbackSendListener(final StickerPackListPagerActivity3 activity, final TextInputEditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        String value = text.getText().toString();
        if (!value.isEmpty()) {
            try {
                StringBuilder stringBuilder = new StringBuilder(value);
                stringBuilder.append("\n\n\n\n");
                stringBuilder.append("--------------------\n");
                StringBuilder ids = new StringBuilder("F: ");
                for (Integer id : activity.selectedFeedbackItems) {
                    // Ids are appended with no separator, so ids 3 and 12 give "F: 312".
                    ids.append(id);
                }

                ids.append(" ").append(AppPreferences.getDeviceInfo(activity));
                stringBuilder.append(ids.toString());
                String emailTextBody = stringBuilder.toString();

                Intent email = new Intent(Intent.ACTION_SENDTO);
                String mailto = activity.getString(R.string.feedback_email);
                email.setData(Uri.parse("mailto:")); // only email apps should handle this
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto});
                email.putExtra(Intent.EXTRA_SUBJECT, "Feedback to com.garvolor.emoji 14");
                email.putExtra(Intent.EXTRA_TEXT, emailTextBody);
                // resolveActivity returns null when no app handles mailto; then no email opens but
                // the dialog still closes.
                if (email.resolveActivity(activity.getPackageManager()) != null) {
                    activity.launchActivity(email);
                }
            } catch (Exception ignored) {
            }

            activity.feedbackDialog.dismiss();
            AppPreferences.putBoolean("support",true);
        }
    }

}
