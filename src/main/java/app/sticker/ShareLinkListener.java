/*
 * Completion handler for a Firebase Dynamic Links short-link request: on success it puts the
 * collection description, a fixed character sequence and the short link into one plain-text
 * message and opens the system share chooser; on failure nothing is shown.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public final class ShareLinkListener implements OnCompleteListener<ShortDynamicLink> {
    public final MyStickerPacksListActivity activity;
    public ShareLinkListener(final MyStickerPacksListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onComplete(final Task<ShortDynamicLink> shareTask) {
        final MyStickerPacksListActivity activity = this.activity;
        if (shareTask.isSuccessful()) {
            final Uri shortLink = shareTask.getResult().getShortLink();
            final Uri previewLink = shareTask.getResult().getPreviewLink();
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            final StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(R.string.share_collection_desc));
            // The sequence is followed by a newline and a space, so the text reads description,
            // sequence, line break, space, link.
            sb.append("\ud83d\udc47\ud83d\udc47\ud83d\udc47\n ");
            sb.append(shortLink);
            final String string = sb.toString();
            shortLink.toString();
            previewLink.toString();
            intent.putExtra("android.intent.extra.TEXT", string);
            // createChooser shows the picker each time instead of reusing a default app.
            activity.startActivity(Intent.createChooser(intent, "Share Link"));
        }
        else {
            shareTask.getException();
        }
    }
}
