package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.R;

/**
 * Ad callbacks for the my-packs screen. Only e() acts, hiding the ads progress view, and any
 * exception from the lookup is printed and ignored.
 */
public class MyPacksAdsListener extends g.i.b.b.a.c_2 {

    public final MyStickerPacksListActivity activity;
    public MyPacksAdsListener(MyStickerPacksListActivity activity){
        this.activity = activity;
    }

    @Override
    public void b() {
        
    }

    @Override
    public void e() {
        try {
            activity.findViewById(R.id.ads_progress)
            .setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public void g() {
        
    }
}
