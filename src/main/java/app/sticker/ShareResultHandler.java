/*
 * Receives the result of a Firebase short dynamic link request. The progress dialog is dismissed
 * on every outcome. On success it builds a plain-text message from the collection description,
 * pointing emojis and the short link, then opens a share chooser through the activity's
 * launchActivity. On failure nothing further happens.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public final class ShareResultHandler implements OnCompleteListener<ShortDynamicLink> {
    public final StickerPackListPagerActivity3 activity;

    public ShareResultHandler(StickerPackListPagerActivity3 stickerPackListPagerActivity3) {
        this.activity = stickerPackListPagerActivity3;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> shareTask) {
        StickerPackListPagerActivity3 stickerPackListPagerActivity3 = this.activity;
        // Dismissed before the success check, so the dialog closes even when link creation failed.
        stickerPackListPagerActivity3.dismissProgressDialog();
        if (shareTask.isSuccessful()) {
            ShortDynamicLink shareUris = shareTask.getResult();
            Uri shareUri = shareUris.getShortLink();
            Uri queryUri = shareUris.getPreviewLink();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            StringBuilder sb = new StringBuilder();
            sb.append(stickerPackListPagerActivity3.getString(R.string.share_collection_desc));
            // The newline and space after the emojis put the link on its own line below the
            // description.
            sb.append("👇👇👇\n ");
            sb.append(shareUri);
            String sb2 = sb.toString();
            shareUri.toString();
            queryUri.toString();
            intent.putExtra("android.intent.extra.TEXT", sb2);
            // The chooser is started through the activity's launchActivity, with the promo share
            // title as its heading.
            stickerPackListPagerActivity3.launchActivity(Intent.createChooser(intent, stickerPackListPagerActivity3.getString(R.string.promo_share_title)));
            return;
        }
        shareTask.getException();
    }
}
