/*
 * Click handler for the rating star that gives a four-star rating on the pack details screen: it
 * sets the five star views' selected states, lets PackDetailsActivity redraw them, reports rating
 * 4 to setRatingFeedback and shows the matching description text.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public class RatingStarsClickListener implements View.OnClickListener {

    public final ImageView firstStar;
    public final ImageView secondStar;
    public final ImageView thirdStar;
    public final ImageView fourthStar;
    public final ImageView fifthStar;
    public final TextView ratingDescription;
    public final PackDetailsActivity activity;
    public final ImageView ivRatingIcon;
    public final TextView tvRateCount;
    public final TextView tvRateUs;

    /**
     * The description TextView is the last parameter here, whereas RatingStarsSecondClickListener
     * takes its label right after the fifth star.
     */
    public RatingStarsClickListener(final PackDetailsActivity activity,
                                    final ImageView firstStar,
                                    final ImageView secondStar,
                                    final ImageView thirdStar,
                                    final ImageView fourthStar,
                                    final ImageView fifthStar,
                                    final ImageView ivRatingIcon,
                                    final TextView tvRateCount,
                                    final TextView tvRateUs,
                                    final TextView ratingDescription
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
        this.ratingDescription = ratingDescription;
    }

    @Override
    public void onClick(View view) {
        // Leaves the second star unselected and selects the other four.
        firstStar.setSelected(true);
        secondStar.setSelected(false);
        thirdStar.setSelected(true);
        fourthStar.setSelected(true);
        fifthStar.setSelected(true);
        // The array is passed in the order first, fifth, fourth, third, second.
        PackDetailsActivity.refreshRatingIcons(activity, new ImageView[]{firstStar, fifthStar, fourthStar, thirdStar, secondStar});
        PackDetailsActivity.setRatingFeedback(activity, 4, ivRatingIcon, tvRateCount, tvRateUs);
        // The description is set after the feedback call; the five-star listener sets its label
        // before it.
        ratingDescription.setText(R.string.rate_btn_1);
    }
}
