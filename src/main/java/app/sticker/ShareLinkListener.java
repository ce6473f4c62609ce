package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.MyStickerPacksListActivity;
import com.garvolor.emoji.R;

/**
 * When the task succeeds, shares its short link as plain text through a chooser.
 */
public final class ShareLinkListener implements g.i.b.b.n.e_2 {
    public final MyStickerPacksListActivity activity;
    public ShareLinkListener(final MyStickerPacksListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void a(final g.i.b.b.n.j_2 shareTask) {
        final MyStickerPacksListActivity activity = this.activity;
        if (shareTask.u()) {
            final Uri shortLink = ((g.i.d.x.d_2) shareTask.q()).Q0();
            final Uri previewLink = ((g.i.d.x.d_2) shareTask.q()).k0();
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            final StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(R.string.share_collection_desc));
            // The message is the description, this fixed suffix and a newline, then the short
            // link.
            sb.append("\ud83d\udc47\ud83d\udc47\ud83d\udc47\n ");
            sb.append(shortLink);
            final String string = sb.toString();
            shortLink.toString();
            previewLink.toString();
            intent.putExtra("android.intent.extra.TEXT", string);
            // createChooser asks the user to pick an app every time, even if a default is set.
            activity.startActivity(Intent.createChooser(intent, "Share Link"));
        }
        else {
            shareTask.p();
        }
    }
}
