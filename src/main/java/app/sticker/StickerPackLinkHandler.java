/*
 * Decides which sticker pack a link opens once the dynamic-link lookup succeeds. The pack id is
 * the last path segment of the dynamic link or, when no dynamic link data came back, of a VIEW
 * intent's data. Ids starting with p_my_stickers open through openMyStickerPack, and all others
 * through openStickerPack. Any exception on either path opens a fixed default pack id instead.
 */
package app.sticker;

import android.net.Uri;

import com.garvolor.emoji.StickerPackLinkActivity;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class StickerPackLinkHandler implements com.google.android.gms.tasks.OnSuccessListener {

    public StickerPackLinkHandler(StickerPackLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        StickerPackLinkActivity activity = this.activity;
        PendingDynamicLinkData linkData = (PendingDynamicLinkData) result;
        if (linkData != null) {
            try {
                Uri dynamicLinkData = linkData.getLink();
                // If the link is null, uri stays null and the call below throws, which the catch
                // turns into the default pack.
                Uri uri = null;
                if (dynamicLinkData != null) {
                    String deepLink = dynamicLinkData.toString();
                    if (deepLink != null) {
                        uri = Uri.parse(deepLink);
                    }
                }
                String lastPathSegment = uri.getLastPathSegment();
                if (lastPathSegment.startsWith("p_my_stickers")) {
                    activity.openMyStickerPack(lastPathSegment);
                } else {
                    activity.openStickerPack(lastPathSegment);
                }
            } catch (Exception e) {
                activity.openStickerPack("kolobanga");
                e.printStackTrace();
            }
        } else {
            try {
                // Any other action opens nothing; a null action throws and falls through to the
                // default pack.
                if (activity.getIntent().getAction().equals("android.intent.action.VIEW")) {
                    String lastPathSegment = activity.getIntent().getData().getLastPathSegment();
                    if (lastPathSegment.startsWith("p_my_stickers")) {
                        activity.openMyStickerPack(lastPathSegment);
                    } else {
                        activity.openStickerPack(lastPathSegment);
                    }
                }
            } catch (Exception e) {
                activity.openStickerPack("kolobanga");
                e.printStackTrace();
            }
        }
    }

    public final StickerPackLinkActivity activity;
}
