/*
 * Completion handler for creating a short share link for the user's own pack. It first dismisses
 * the activity's progress dialog. On success it stores the short link on the pack, saves the pack
 * with PackUpdateTask and opens a share chooser with the description plus the link. On failure it
 * shares a link built from the host string and the pack identifier instead, through the same
 * plain-text SEND chooser.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.MyStickerPack;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.garvolor.emoji.MyStickersPackDetailsActivity;
import com.garvolor.emoji.R;

import app.sticker.db.PackUpdateTask;

public final class MyStickersPackShareListener implements OnCompleteListener<ShortDynamicLink> {

    public final MyStickersPackDetailsActivity activity;

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        try {
            // Wrapped in its own try, so a dialog error cannot stop the share from opening.
            activity.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (task.isSuccessful()) {
            try {
                Uri shareLink = task.getResult().getShortLink();
                Uri previewLink = task.getResult().getPreviewLink();
                // The pack is updated in memory and then written through PackUpdateTask before the
                // chooser opens.
                this.activity.pack.shareUrl = shareLink.toString();
                (new PackUpdateTask(activity)).execute(new MyStickerPack[]{this.activity.pack});

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.share_collection_desc));
                sb.append("\n");
                sb.append(shareLink);
                String url = shareLink.toString();
                intent.putExtra("android.intent.extra.TEXT", sb.toString());

                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.promo_share_title)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getString(R.string.share_collection_desc));
                sb.append("\nhttps://");
                sb.append(activity.getString(R.string.host));
                sb.append("/c/");
                sb.append(this.activity.pack.identifier);
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                this.activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.promo_share_title)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public MyStickersPackShareListener(MyStickersPackDetailsActivity activity)    {
        this.activity = activity;
    }
}
