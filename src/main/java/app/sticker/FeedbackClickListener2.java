/*
 * Handles a click in the rate-us flow of PackDetailsActivity and picks one of three outcomes from
 * the star rating and the icon's selected state. With no stars, it stores 4 under
 * "show_support_us". With the icon selected, it stores "support" as true and opens the app's store
 * page. Otherwise it closes the rating dialog and opens a multi-choice feedback dialog. That
 * dialog's choice, dismiss and button listeners are all built with the same activity.
 */
package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;


import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FeedbackClickListener2 implements View.OnClickListener {
    public FeedbackClickListener2(
            PackDetailsActivity activity
            , ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        // The zero check comes first, so with no stars the icon state is ignored.
        if (activity.ratingStars == 0) {
            AppPreferences.putInt("show_support_us", 4);
            activity.rateUsDialog.dismiss();
        } else if (icon.isSelected()) {
            try {
                AppPreferences.putBoolean("support",true);
                activity.rateUsDialog.dismiss();
                Intent intent =
                        new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.garvolor.emoji"));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // The rating dialog is closed before the feedback dialog is built, so a failure below
            // leaves neither dialog showing.
            activity.rateUsDialog.dismiss();

            PackDetailsActivity ktx =
                    activity;
            {
                try {
                    MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(ktx);
                    String[] items =
                            new String[]{
                                    ktx.getString(R.string.feedback_list_item_1),
                                    ktx.getString(R.string.feedback_list_item_2),
                                    ktx.getString(R.string.feedback_list_item_3),
                                    ktx.getString(R.string.feedback_list_item_4),
                                    ktx.getString(R.string.feedback_list_item_5)
                            };

                    SelectionChangeListener selectionListener = new SelectionChangeListener(ktx);
                    // A null checked-items array starts all five entries unchecked, and each
                    // toggle goes to SelectionChangeListener.
                    alertBuilder.setMultiChoiceItems(items, null, selectionListener);

                    alertBuilder.setTitle(R.string.feedback_list_title);
                    alertBuilder.setOnDismissListener(
                            new PackSupportDismissListener(ktx)); // set dismiss listener.

                    // Submit goes to FeedbackDialogListener and cancel to
                    // SupportDialogDismissListener. The dismiss listener set above also runs after
                    // either button closes the dialog.
                    alertBuilder.setPositiveButton(
                            R.string.submit_btn,
                            new FeedbackDialogListener(ktx))
                            .setNegativeButton(R.string.cancel, new SupportDialogDismissListener(ktx));
                    alertBuilder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public final PackDetailsActivity activity;
    public final ImageView icon;
}
