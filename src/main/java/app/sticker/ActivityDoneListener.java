package app.sticker;

import android.widget.Toast;

import com.garvolor.emoji.StickerPackListPagerActivity3;

import g.i.b.b.n.e_2;
import g.i.b.b.n.j_2;

public class ActivityDoneListener implements e_2<Void> {
    public final StickerPackListPagerActivity3 activity;
    public ActivityDoneListener(StickerPackListPagerActivity3 act){
        activity = act;
    }

    /**
     * Runs the same way whatever the task holds: menu items are refreshed, then a short "Done"
     * toast.
     */
    @Override
    public void a(j_2<Void> task) {
        activity.updateMenuItems();
        Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show();
    }
}
