/*
 * Finishes sharing a pack once Firebase Dynamic Links returns a short link. The progress dialog is
 * dismissed first, whatever the outcome. On success the short link is saved as the pack's
 * shareUrl, and a plain-text ACTION_SEND chooser is started with the share_collection_desc text
 * followed by the link. An Indexable is then built from the pack's name, listName, tray image and
 * link.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackDetailsActivity3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Objects;

public final class ShareCollectionListener2 implements OnCompleteListener<ShortDynamicLink> {
    public final StickerPackDetailsActivity3 activity;

    public ShareCollectionListener2(StickerPackDetailsActivity3 stickerPackDetailsActivity3) {
        this.activity = stickerPackDetailsActivity3;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> shareTask) {
        Uri shortLink;
        Uri previewLink;
        StickerPackDetailsActivity3 host = this.activity;
        Objects.requireNonNull(host);
        try {
            // Dismissed in its own try so a failure here does not stop the share.
            host.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure only getException() is called on the task, and nothing is shown to the user.
        if (shareTask.isSuccessful()) {
            try {
                ShortDynamicLink shareUris = shareTask.getResult();
                // A null result throws inside the try, so it is only logged and no share starts.
                Objects.requireNonNull(shareUris);
                shortLink = shareUris.getShortLink();
                previewLink = shareTask.getResult().getPreviewLink();
                // shareUrl is set before the chooser opens, so the pack keeps the link even if the
                // user cancels sharing.
                host.pack.shareUrl = shortLink.toString();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                StringBuilder sb = new StringBuilder();
                sb.append(host.getString(R.string.share_collection_desc));
                sb.append("\ud83d\udc47\ud83d\udc47\ud83d\udc47\n ");
                sb.append(shortLink);
                shortLink.toString();
                previewLink.toString();
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                host.startActivity(Intent.createChooser(intent, host.getString(R.string.promo_share_title)));
                Indexable.Builder indexable = new Indexable.Builder();
                // For example a pack named Cats gets the name "Cats Stickers for WhatsApp" and the
                // text "Cats Stickers".
                String name = host.pack.name + " Stickers for WhatsApp";
                Objects.requireNonNull(name, "null reference");
                indexable.put("name", name);
                indexable.put("keywords", host.pack.listName + " Stickers WAStickerApps");
                String trayImageUri = host.pack.trayImageUri;
                // A null tray image URI throws here, after the chooser has already started, so
                // only the indexing step is lost.
                Objects.requireNonNull(trayImageUri, "null reference");
                indexable.put("image", trayImageUri);
                indexable.put("text", host.pack.name + " Stickers");
                String url = shortLink.toString();
                Objects.requireNonNull(url, "null reference");
                indexable.setUrl(url);
                indexable.build();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            shareTask.getException();
        }
    }
}
