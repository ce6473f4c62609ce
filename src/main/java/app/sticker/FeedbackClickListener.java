/*
 * Sends the text typed in the rating dialog as an email draft and then closes that dialog and sets
 * the support preference. The body is the text, a separator, the activity's rating, every entry of
 * its ratings list, and device info. An empty input does nothing at all.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class FeedbackClickListener implements View.OnClickListener {
    public final StickerPackDetailsActivity3 activity;
    public final TextInputEditText input;

    public FeedbackClickListener(StickerPackDetailsActivity3 stickerPackDetailsActivity3, TextInputEditText textInputEditText) {
        this.activity = stickerPackDetailsActivity3;
        this.input = textInputEditText;
    }

    @Override
    public void onClick(View view) {
        String text = this.input.getText().toString();
        // Empty text returns without opening mail, closing the dialog or setting the preference.
        if (!text.isEmpty()) {
            StickerPackDetailsActivity3 stickerPackDetailsActivity3 = this.activity;
            int i = StickerPackDetailsActivity3.NONE;
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                sb.append("\n\n\n\n");
                sb.append("--------------------\n");
                StringBuilder sb2 = new StringBuilder();
                sb2.append("RF: ");
                sb2.append(String.valueOf(stickerPackDetailsActivity3.rating));
                sb2.append(" ");
                sb.append(sb2.toString());
                // Entries are appended with no separator, so ratings 4 and 5 give "45" and 1 then
                // 23 reads the same as 12 then 3.
                for (Integer index : stickerPackDetailsActivity3.ratings) {
                    sb.append(String.valueOf(index.intValue()));
                }
                sb.append(" ");
                sb.append(AppPreferences.getDeviceInfo(stickerPackDetailsActivity3));
                String body = sb.toString();
                Intent intent = new Intent("android.intent.action.SENDTO");
                String string = stickerPackDetailsActivity3.getString(R.string.feedback_email);
                // SENDTO with a bare mailto: narrows the handlers to email apps. The recipient
                // goes in EXTRA_EMAIL as a one-element array.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{string});
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback to com.example.emoji 14");
                intent.putExtra("android.intent.extra.TEXT", body);
                // Starting only when some app resolves the intent avoids
                // ActivityNotFoundException. When none does, no mail opens, but the dialog still
                // closes below.
                if (intent.resolveActivity(stickerPackDetailsActivity3.getPackageManager()) != null) {
                    stickerPackDetailsActivity3.startActivity(intent);
                }
            } catch (Exception e) {
            }
            // Runs after the try even when building or sending failed, because the catch above
            // swallows the exception.
            this.activity.rateDialog.dismiss();
            AppPreferences.putBoolean("support", true);
        }
    }
}
