/*
 * Handles one rating choice by setting the selected state of five icons, asking the activity to
 * refresh them, applying a rating of 3 and setting the footer text.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class StickerTabOneListener implements View.OnClickListener {

    public final StickerPackDetailsActivity3 activity;
    public final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon;
    public final TextView firstLabel, secondLabel, footerLabel;

    public StickerTabOneListener(StickerPackDetailsActivity3 activity, ImageView first, ImageView second, ImageView third, ImageView fourth, ImageView fifth, ImageView sixth, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.activity = activity;
        firstIcon = first;
        secondIcon = second;
        thirdIcon = third;
        fourthIcon = fourth;
        fifthIcon = fifth;
        sixthIcon = sixth;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.footerLabel = thirdLabel;
    }

    @Override
    public void onClick(View view) {
        // Three of the five icons end up selected (first, fourth, fifth), matching the value 3
        // passed to applyRating.
        firstIcon.setSelected(true);
        secondIcon.setSelected(false);
        thirdIcon.setSelected(false);
        fourthIcon.setSelected(true);
        fifthIcon.setSelected(true);
        // The array is passed in the order first, fifth, fourth, third, second, not in field
        // order; updateRateIcons must see the new selected states, so it runs after the
        // setSelected calls.
        StickerPackDetailsActivity3.updateRateIcons(activity, new ImageView[]{firstIcon, fifthIcon, fourthIcon, thirdIcon, secondIcon});
        StickerPackDetailsActivity3.applyRating(activity, 3, sixthIcon, firstLabel, secondLabel);
        footerLabel.setText(R.string.rate_btn_1);
    }
}
