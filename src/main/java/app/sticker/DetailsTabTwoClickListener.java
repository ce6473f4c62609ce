/*
 * Click handler for the second star of the rating row. It selects tabView1 and tabView5, clears
 * the others, refreshes the star icons through the details activity, applies a rating of 2 and
 * sets the button text. Apart from the second selected star and the rating value, it matches the
 * first-star handler.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class DetailsTabTwoClickListener implements View.OnClickListener {

    public final StickerPackDetailsActivity3 activity;
    public final ImageView tabView1;
    public final ImageView tabView2;
    public final ImageView tabView3;
    public final ImageView tabView4;
    public final ImageView tabView5;
    public final ImageView tabView6;
    public final TextView titleView1;
    public final TextView titleView2;
    public final TextView btn;


    public DetailsTabTwoClickListener(StickerPackDetailsActivity3 activity, ImageView tabView1, ImageView tabView2, ImageView tabView3,
                               ImageView tabView4, ImageView tabView5, ImageView tabView6,
                               TextView titleView1, TextView titleView2, TextView btn){
        this.activity = activity;
        this.tabView1 = tabView1;
        this.tabView2 = tabView2;
        this.tabView3 = tabView3;
        this.tabView4 = tabView4;
        this.tabView5 = tabView5;
        this.tabView6 = tabView6;
        this.titleView1 = titleView1;
        this.titleView2 = titleView2;
        this.btn = btn;
    }

    @Override
    public void onClick(View view) {
        // tabView5 is second in the star order passed below, so selecting tabView1 and tabView5
        // lights the first two stars.
        tabView1.setSelected(true);
        tabView2.setSelected(false);
        tabView3.setSelected(false);
        tabView4.setSelected(false);
        tabView5.setSelected(true);

        // stars are ordered tabView1, tabView5, tabView4, tabView3, tabView2
        StickerPackDetailsActivity3.updateRateIcons(activity, new ImageView[]{tabView1, tabView5, tabView4, tabView3, tabView2});

        // applyRating runs after the icon refresh, with 2 as the rating this handler stands for.
        StickerPackDetailsActivity3.applyRating(activity, 2, tabView6, titleView1, titleView2);

        btn.setText(R.string.rate_btn_1);
    }
}
