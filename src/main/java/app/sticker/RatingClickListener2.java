package app.sticker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import g.i.b.c.o.b;

/**
 * Handles the confirm tap of the rating dialog. There are three paths: no rating, a rating while
 * ratedView is selected, and any other rating.
 */
public class RatingClickListener2 implements View.OnClickListener {
    public final StickerPackDetailsActivity3 activity;
    public final ImageView ratedView;

    public RatingClickListener2(StickerPackDetailsActivity3 detailsActivity, ImageView ratingView) {
        activity = detailsActivity;
        ratedView = ratingView;
    }

    @Override
    public void onClick(View v) {
        // No stars chosen: store 4 under show_support_us and just close the dialog.
        if (activity.rating == 0) {
            AppPreferences.putInt("show_support_us", 4);
            activity.rateDialog.dismiss();
        } else if (ratedView.isSelected()) {
            try {
                // The support flag is saved before leaving for the store, so it stays set even if
                // no app can open the market: link.
                AppPreferences.putBoolean("support", true);
                activity.rateDialog.dismiss();
                // On a device with no app for this link, startActivity throws
                // ActivityNotFoundException. It is caught, so the tap only closes the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.garvolor.emoji"));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // The rating dialog closes before the feedback list opens, so the two never stack.
            activity.rateDialog.dismiss();
            // ask the user what went wrong
            try {
                b builder = new b(activity);
                String[] items = {activity.getString(R.string.feedback_list_item_1), activity.getString(R.string.feedback_list_item_2),
                        activity.getString(R.string.feedback_list_item_3), activity.getString(R.string.feedback_list_item_4),
                        activity.getString(R.string.feedback_list_item_5)};
                FeedbackItemListener itemListener = new FeedbackItemListener(activity);
                AlertController.AlertParams params = builder.a_4;
                params.o = items;
                params.x = itemListener;
                params.t = null;
                params.u = true;
                builder.q(R.string.feedback_list_title);
                FeedbackDialogListener dialogListener = new FeedbackDialogListener(activity);
                builder.a_4.m = dialogListener;
                builder.o(R.string.submit_btn, new FeedbackSubmitListener(activity)).m(R.string.cancel, new FeedbackCancelListener(activity));
                builder.a().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
