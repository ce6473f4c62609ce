package app.sticker;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickersListActivity;

import g.i.b.b.a.l_2;

/**
 * Ad callbacks for the stickers list. e() hides the ads progress view, and the other callbacks
 * change nothing on screen.
 */
public class StickersListAdListener extends g.i.b.b.a.c_2 {

    @Override
    public void c(l_2 adError) {
        // Code to be executed when an ad request fails.
        adError.toString();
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
    
    public final StickersListActivity activity;
    public StickersListAdListener(StickersListActivity activity){
        this.activity = activity;
    }
}
