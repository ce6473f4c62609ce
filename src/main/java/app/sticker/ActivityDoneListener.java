/*
 * Serves as the completion callback for a Task with no result: once it finishes, successful or
 * not, it refreshes the activity's menu items and shows a short "Done" toast.
 */
package app.sticker;

import android.widget.Toast;

import com.garvolor.emoji.StickerPackListPagerActivity3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ActivityDoneListener implements OnCompleteListener<Void> {
    public final StickerPackListPagerActivity3 activity;
    public ActivityDoneListener(StickerPackListPagerActivity3 act){
        activity = act;
    }

    @Override
    public void onComplete(Task<Void> task) {
        activity.updateMenuItems();
        Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show();
    }
}
