/*
 * Click handler for the first star of a five-star rating row. It marks only the first star
 * selected, then has the details activity refresh the star icons and apply a rating of 1 to the
 * extra image and the two title views, and finally sets the button text. It holds every view it
 * touches, passed in at construction.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

public class DetailsTabOneClickListener implements View.OnClickListener {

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

    public DetailsTabOneClickListener(StickerPackDetailsActivity3 activity, ImageView tabView1, ImageView tabView2, ImageView tabView3,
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
        // Selection states are set before updateRateIcons runs. That call gets the stars in the
        // order tabView1, tabView5, tabView4, tabView3, tabView2, so it sees the new states.
        tabView1.setSelected(true);
        tabView2.setSelected(false);
        tabView3.setSelected(false);
        tabView4.setSelected(false);
        tabView5.setSelected(false);
        StickerPackDetailsActivity3.updateRateIcons(activity, new ImageView[]{tabView1, tabView5, tabView4, tabView3, tabView2});
        StickerPackDetailsActivity3.applyRating(activity, 1, tabView6, titleView1, titleView2);
        btn.setText(R.string.rate_btn_1);
    }
}
