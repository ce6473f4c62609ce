/*
 * Completion callback for building a short dynamic link to a sticker pack. It always dismisses the
 * progress dialog first. On success it saves the short link as the pack's shareUrl and opens a
 * share chooser with a message ending in the link. It then builds a Firebase App Indexing
 * Indexable from the pack's name, listName, tray image and link. A failed task is only read for
 * its exception, and any exception on the success path is printed, so the user sees nothing.
 */
package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.Objects;

public final class ShareCollectionListener implements OnCompleteListener<ShortDynamicLink> {
    public final PackDetailsActivity activity;

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        PackDetailsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            activity.dismissProgressDialog();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if (task.isSuccessful()) {
            try {
                ShortDynamicLink shareUris = task.getResult();
                Objects.requireNonNull(shareUris);
                // Short link
                Uri shortLink = shareUris.getShortLink();

                Uri flowchartLink = task.getResult().getPreviewLink();

                // shareUrl is stored before the intent is built, so it is kept even if a later
                // step throws.
                activity.stickerPack.shareUrl=shortLink.toString();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String msg=activity.getString(R.string.share_collection_desc)+"\ud83d\udc47\ud83d\udc47\ud83d\udc47\n "+shortLink;
                shortLink.toString();
                flowchartLink.toString();
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,msg);



                activity.startActivity(
                        Intent.createChooser(sendIntent, activity.getString(R.string.promo_share_title)));


                Indexable.Builder hashMapBuilder=new Indexable.Builder();
                // For a pack named Cats, the name becomes "Cats Stickers for WhatsApp" and the
                // text "Cats Stickers".
                String name=activity.stickerPack.name+" Stickers for WhatsApp";
                hashMapBuilder.put("name", Objects.requireNonNull(name, "null reference"));
                hashMapBuilder.put("keywords", activity.stickerPack.listName + " Stickers WAStickerApps");
                String imageUri=activity.stickerPack.trayImageUri;
                // A null tray image URI throws here and is caught below, so indexing stops but the
                // share chooser has already opened.
                hashMapBuilder.put("image", Objects.requireNonNull(imageUri, "null reference"));
                hashMapBuilder.put("text", activity.stickerPack.name+" Stickers");
                String url=shortLink.toString();
                hashMapBuilder.setUrl(Objects.requireNonNull(url, "null reference"));
                hashMapBuilder.build();

            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Exception error = task.getException();
        }
    }

    public ShareCollectionListener(final PackDetailsActivity activity) {
        this.activity = activity;
    }
}
