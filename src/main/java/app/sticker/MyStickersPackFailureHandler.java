/*
 * Task failure handler for the user's own pack screen. It prints the exception, records it through
 * StickerHelper, then calls goToMyPacks on the activity and ignores any error that call throws.
 */
package app.sticker;

import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.sticker.storage.StickerHelper;

public class MyStickersPackFailureHandler implements OnFailureListener
{
    public final MyStickersPackDetailsActivity activity;

    public MyStickersPackFailureHandler(MyStickersPackDetailsActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onFailure(Exception exception)
    {
        exception.printStackTrace();
        StickerHelper.recordException(exception);
        try{
            this.activity.goToMyPacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
