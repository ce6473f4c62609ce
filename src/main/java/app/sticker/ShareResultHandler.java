package app.sticker;

import android.content.Intent;
import android.net.Uri;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

import g.i.b.b.n.e_2;
import g.i.b.b.n.j_2;
import g.i.d.x.d_2;

/**
 * Completion callback for the share task. On success it offers the first returned URI through a
 * plain-text share chooser.
 */
public final class ShareResultHandler implements e_2 {
    public final StickerPackListPagerActivity3 activity;

    public ShareResultHandler(StickerPackListPagerActivity3 stickerPackListPagerActivity3) {
        this.activity = stickerPackListPagerActivity3;
    }

    @Override
    public final void a(j_2 shareTask) {
        StickerPackListPagerActivity3 stickerPackListPagerActivity3 = this.activity;
        // Hidden before the result is checked, so the dialog closes on both success and failure.
        stickerPackListPagerActivity3.hideProgressDialog();
        if (shareTask.u()) {
            d_2 shareUris = (d_2) shareTask.q();
            Uri shareUri = shareUris.Q0();
            Uri queryUri = shareUris.k0();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            StringBuilder sb = new StringBuilder();
            sb.append(stickerPackListPagerActivity3.getString(R.string.share_collection_desc));
            // The shared text is the description, a separator line, then the URI.
            sb.append("👇👇👇\n ");
            sb.append(shareUri);
            String sb2 = sb.toString();
            shareUri.toString();
            queryUri.toString();
            intent.putExtra("android.intent.extra.TEXT", sb2);
            stickerPackListPagerActivity3.launchActivity(Intent.createChooser(intent, stickerPackListPagerActivity3.getString(R.string.promo_share_title)));
            return;
        }
        shareTask.p();
    }
}
