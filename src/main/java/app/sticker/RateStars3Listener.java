/*
 * Handles a tap on the three-star control of the rating dialog. star1, star4 and star5 are marked
 * selected and the rest cleared. The stars are refreshed in their fill order, and the feedback
 * icon and texts are set for level 3.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public class RateStars3Listener implements View.OnClickListener {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final ImageView levelIcon;
    public final TextView levelText1;
    public final TextView levelText2;
    public final TextView rateButtonText;
    public final PackDetailsActivity activity;

    /**
     * The five stars, the feedback icon, the two feedback texts and the rate button label all come
     * from the dialog that creates this listener.
     */
    public RateStars3Listener(PackDetailsActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, ImageView levelIcon, TextView levelText1, TextView levelText2, TextView rateButtonText) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.levelIcon = levelIcon;
        this.levelText1 = levelText1;
        this.levelText2 = levelText2;
        this.rateButtonText = rateButtonText;
    }

    @Override
    public void onClick(View view) {
        // All five stars are set on each tap, so the result does not depend on the previous
        // rating.
        star1.setSelected(true);
        star2.setSelected(false);
        star3.setSelected(false);
        star4.setSelected(true);
        star5.setSelected(true);
        // Three stars means the first three entries of this array: star1, star5 and star4,
        // matching the selections above.
        PackDetailsActivity.refreshRatingIcons(activity, new ImageView[]{star1, star5, star4, star3, star2});
        PackDetailsActivity.setRatingFeedback(activity, 3, levelIcon, levelText1, levelText2);
        // Ratings 1 to 3 share the rate_btn_1 label.
        rateButtonText.setText(R.string.rate_btn_1);
    }
}
