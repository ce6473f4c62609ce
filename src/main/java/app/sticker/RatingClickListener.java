/*
 * Applies the top rating when its view is tapped. It selects all five star views and changes the
 * rating text. It then passes the stars to StickerPackDetailsActivity3's updateRateIcons and the
 * value 5 to applyRating, which updates the icon, title and subtitle views.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class RatingClickListener implements View.OnClickListener {
    /**
     * All views are stored as given and used in onClick without null checks, so each must be
     * non-null.
     */
    public RatingClickListener(StickerPackDetailsActivity3 activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, TextView ratingText, ImageView ratingIcon, TextView ratingTitle, TextView ratingSubtitle) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.ratingText = ratingText;
        this.ratingIcon = ratingIcon;
        this.ratingTitle = ratingTitle;
        this.ratingSubtitle = ratingSubtitle;
    }

    public final StickerPackDetailsActivity3 activity;

    public final ImageView star1;

    public final ImageView star2;

    public final ImageView star3;

    public final ImageView star4;

    public final ImageView star5;

    public final TextView ratingText;

    public final ImageView ratingIcon;

    public final TextView ratingTitle;

    public final TextView ratingSubtitle;

    @Override
    public void onClick(View view) {
        // Every star is selected because this click stands for the full five-star rating.
        ImageView imageView = star1;
        imageView.setSelected(true);
        ImageView imageView2 = star2;
        imageView2.setSelected(true);
        ImageView imageView3 = star3;
        imageView3.setSelected(true);
        ImageView imageView4 = star4;
        imageView4.setSelected(true);
        ImageView imageView5 = star5;
        imageView5.setSelected(true);

        // The rating text switches to the rate_btn_2 string before the helpers run.
        ratingText.setText(R.string.rate_btn_2);
        // Array order is star1, then star5 down to star2. updateRateIcons receives them in
        // exactly this order, so keep it when editing.
        StickerPackDetailsActivity3.updateRateIcons(activity, new ImageView[]{imageView, imageView5, imageView4, imageView3, imageView2});
        // Rating 5 is passed with the icon, title and subtitle views; what they show is decided
        // inside applyRating.
        StickerPackDetailsActivity3.applyRating(activity, 5, ratingIcon, ratingTitle, ratingSubtitle);
    }

}
