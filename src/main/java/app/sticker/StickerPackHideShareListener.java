/*
 * Failure handler for the user's own pack screen that hides the share_btn2 view when the task
 * fails, so no share button is offered; the exception is not used.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.garvolor.emoji.R;

public final class StickerPackHideShareListener implements OnFailureListener {

    public final MyStickersPackDetailsActivity activity;

    public StickerPackHideShareListener(MyStickersPackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.activity.findViewById(R.id.share_btn2).setVisibility(View.GONE);
    }
}
