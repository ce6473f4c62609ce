/*
 * Click handler for the five-star rating on the pack details screen: it selects all five star
 * views, shows the matching label, lets PackDetailsActivity redraw the stars and reports rating 5
 * to setRatingFeedback.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public class RatingStarsSecondClickListener implements View.OnClickListener {

    public final ImageView firstStar;
    public final ImageView secondStar;
    public final ImageView thirdStar;
    public final ImageView fourthStar;
    public final ImageView fifthStar;
    public final TextView ratingLabel;
    public final PackDetailsActivity activity;
    public final ImageView ivRatingIcon;
    public final TextView tvRateCount;
    public final TextView tvRateUs;

    /**
     * Unlike RatingStarsClickListener, the label TextView comes right after the fifth star and
     * before the rating icon, so arguments at call sites follow this order.
     */
    public RatingStarsSecondClickListener(final PackDetailsActivity activity,
                                          final ImageView firstStar,
                                          final ImageView secondStar,
                                          final ImageView thirdStar,
                                          final ImageView fourthStar,
                                          final ImageView fifthStar,
                                          final TextView ratingLabel,
                                          final ImageView ivRatingIcon,
                                          final TextView tvRateCount,
                                          final TextView tvRateUs
    ) {
        this.activity = activity;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
        this.thirdStar = thirdStar;
        this.fourthStar = fourthStar;
        this.ivRatingIcon = ivRatingIcon;
        this.tvRateCount = tvRateCount;
        this.tvRateUs = tvRateUs;
        this.fifthStar = fifthStar;
        this.ratingLabel = ratingLabel;
    }

    @Override
    public void onClick(View view) {
        // Every star ends selected, whatever state the previous tap left.
        firstStar.setSelected(true);
        secondStar.setSelected(true);
        thirdStar.setSelected(true);
        fourthStar.setSelected(true);
        fifthStar.setSelected(true);
        // The label is written before the refresh and feedback calls, the reverse of the four-star
        // listener.
        ratingLabel.setText(R.string.rate_btn_2);
        // Stars go in the order first, fifth, fourth, third, second, the same order the four-star
        // listener uses.
        PackDetailsActivity.refreshRatingIcons(activity, new ImageView[]{firstStar, fifthStar, fourthStar, thirdStar, secondStar});
        PackDetailsActivity.setRatingFeedback(activity, 5, ivRatingIcon, tvRateCount, tvRateUs);
    }
}
