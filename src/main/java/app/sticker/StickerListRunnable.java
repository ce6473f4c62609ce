package app.sticker;

import com.garvolor.emoji.StickersListActivity;

/**
 * Calls activity.adView.a(action) on whichever thread runs it, such as the UI thread when posted
 * there.
 */
public class StickerListRunnable implements Runnable {

    public final g.i.b.b.a.e_2 action;
    public final StickersListActivity activity;

    public StickerListRunnable(StickersListActivity activity, g.i.b.b.a.e_2 action){
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        activity.adView.a(action);
    }


}
