/*
 * Sends the rating dialog's feedback by email. When the text box is not empty, it builds a body
 * from the text, the activity's star rating, its selected rating values and device info. It then
 * opens a mailto SENDTO intent addressed to the feedback_email string, closes the dialog and
 * stores the support flag. Empty input does nothing at all.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public class FeedbackSendClickListener implements View.OnClickListener {

    public final PackDetailsActivity activity;
    public final TextInputEditText feedbackInput;

    public FeedbackSendClickListener(PackDetailsActivity activity,TextInputEditText feedbackInput){
        this.activity = activity;
        this.feedbackInput = feedbackInput;
    }

    @Override
    public void onClick(View view) {
        String extra = this.feedbackInput.getText().toString();
        if (!extra.isEmpty()) {
            try {
                StringBuilder additional = new StringBuilder();
                additional.append(extra);
                additional.append("\n\n\n\n");
                additional.append("--------------------\n");
                // Footer example: ratingStars 4 and selectedRatings 1 and 3 give "RF: 4 13 "
                // followed by the device info, because the rating values are joined with no
                // separator.
                additional.append("RF: " + String.valueOf(this.activity.ratingStars) + " ");

                for (Integer rating : this.activity.selectedRatings) {
                    additional.append(String.valueOf(rating.intValue()));
                }

                additional.append(" ").append(AppPreferences.getDeviceInfo(this.activity));
                Intent intent = new Intent("android.intent.action.SENDTO");
                String email = this.activity.getString(R.string.feedback_email);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback to com.garvolor.emoji 14");
                intent.putExtra("android.intent.extra.TEXT", additional.toString());
                // The intent starts only when some app can handle mailto; any exception while
                // building it is swallowed.
                if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                    this.activity.startActivity(intent);
                }
            } catch (Exception e) {

            }

            // Runs even if no mail app was found or building the intent failed.
            this.activity.rateUsDialog.dismiss();
            AppPreferences.putBoolean("support", true);
        }
    }
}
