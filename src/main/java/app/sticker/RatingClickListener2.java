/*
 * Handles a tap on the rating dialog's control and branches three ways on the activity's rating
 * and on whether the rating view is selected. A zero rating stores 4 under show_support_us and
 * closes the dialog. A selected view stores support as true, closes the dialog and sends a view
 * intent to the store listing. Any other case closes the dialog and opens a multi-choice feedback
 * dialog; its choices, dismissal and two buttons go to separate listeners, each built on the same
 * activity.
 */
package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RatingClickListener2 implements View.OnClickListener {
    /**
     * The activity supplies the rating, the rateDialog and the strings, and ratedView's selected
     * state picks the store branch.
     */
    public final StickerPackDetailsActivity3 activity;
    public final ImageView ratedView;

    public RatingClickListener2(StickerPackDetailsActivity3 detailsActivity, ImageView ratingView) {
        activity = detailsActivity;
        ratedView = ratingView;
    }

    @Override
    public void onClick(View v) {
        // Zero is checked first, so a selected view is ignored when no rating has been set.
        if (activity.rating == 0) {
            AppPreferences.putInt("show_support_us", 4);
            activity.rateDialog.dismiss();
        } else if (ratedView.isSelected()) {
            try {
                AppPreferences.putBoolean("support", true);
                activity.rateDialog.dismiss();
                // The preference is written and the dialog closed before startActivity, so both
                // take effect even when no app handles the intent and the catch below only logs
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.garvolor.emoji"));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            activity.rateDialog.dismiss();
            // ask the user what went wrong
            try {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                // The five feedback strings are passed with a null checked array, so every choice
                // starts unchecked.
                String[] items = {activity.getString(R.string.feedback_list_item_1), activity.getString(R.string.feedback_list_item_2),
                        activity.getString(R.string.feedback_list_item_3), activity.getString(R.string.feedback_list_item_4),
                        activity.getString(R.string.feedback_list_item_5)};
                StickerMultiChoiceListener itemListener = new StickerMultiChoiceListener(activity);
                builder.setMultiChoiceItems(items, null, itemListener);
                builder.setTitle(R.string.feedback_list_title);
                StickerPackSupportDismissListener dialogListener = new StickerPackSupportDismissListener(activity);
                builder.setOnDismissListener(dialogListener);
                builder.setPositiveButton(R.string.submit_btn, new FeedbackDialogClickListener(activity)).setNegativeButton(R.string.cancel, new SupportDialogClickListener2(activity));
                // Any failure while building or showing the feedback dialog is only logged, and by
                // then the rating dialog is already dismissed.
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
