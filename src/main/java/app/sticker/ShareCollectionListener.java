package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

import g.i.b.b.n.OnCompleteListener;
import g.i.b.b.n.Task;
import g.i.d.r.b.a;

import java.util.Objects;

/**
 * Handles the result of the link-building task. It shares the short link and records it on the
 * pack.
 */
public final class ShareCollectionListener implements OnCompleteListener {
    public final PackDetailsActivity activity;

    @Override
    public final void onComplete(Task task) {
        PackDetailsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            // The progress dialog is dismissed whether or not the task succeeded. A failure here
            // does not stop the share.
            activity.dismissProgressDialog();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if (task.u()) {
            try {
                g.i.d.x.d_2 shareUris = (g.i.d.x.d_2) task.q();
                Objects.requireNonNull(shareUris);
                // Short link
                Uri shortLink = shareUris.Q0();

                Uri flowchartLink = ((g.i.d.x.d_2) task.q()).k0();

                // The short link is stored on the pack before the chooser opens.
                activity.stickerPack.shareUrl=shortLink.toString();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The message is the share description, a fixed suffix, a newline and then the
                // short link.
                String msg=activity.getString(R.string.share_collection_desc)+"\ud83d\udc47\ud83d\udc47\ud83d\udc47\n "+shortLink;
                shortLink.toString();
                flowchartLink.toString();
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,msg);



                activity.startActivity(
                        Intent.createChooser(sendIntent, activity.getString(R.string.promo_share_title)));


                // This runs after the chooser has started. A null name or tray image throws into
                // the catch below, after the share has already been sent.
                a hashMapBuilder=new a();
                String name=activity.stickerPack.name+" Stickers for WhatsApp";
                hashMapBuilder.b("name", Objects.requireNonNull(name, "null reference"));
                hashMapBuilder.b("keywords", activity.stickerPack.listName + " Stickers WAStickerApps");
                String imageUri=activity.stickerPack.trayImageUri;
                hashMapBuilder.b("image", Objects.requireNonNull(imageUri, "null reference"));
                hashMapBuilder.b("text", activity.stickerPack.name+" Stickers");
                String url=shortLink.toString();
                hashMapBuilder.c = Objects.requireNonNull(url, "null reference");
                hashMapBuilder.a();

            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // A failed task is read, but nothing is shown or stored.
            Exception error = task.p();
        }
    }

    public ShareCollectionListener(final PackDetailsActivity activity) {
        this.activity = activity;
    }
}
