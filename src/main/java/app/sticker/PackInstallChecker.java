/*
 * Decides whether a pack counts as added by querying the whitelist provider of each installed and
 * enabled WhatsApp variant. isPackInstalled picks the variants with isInstalled and requires every
 * one of them to report the pack. Any exception along the way, such as a missing result column,
 * yields false.
 */
package app.sticker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import app.sticker.storage.StickerContentProvider;

/**
 * Whether a pack has been added to WhatsApp, asked of WhatsApp's own whitelist provider (consumer
 * and business app). With neither app installed the pack counts as not added.
 */
public class PackInstallChecker {
    public static final String CONSUMER_PACKAGE = "com.whatsapp";
    public static final String SMB_PACKAGE = "com.whatsapp.w4b";

    public static boolean isPackInstalled(Context context, String identifier) {
        try {
            PackageManager packageManager = context.getPackageManager();
            boolean consumer = isInstalled(CONSUMER_PACKAGE, packageManager);
            boolean smb = isInstalled(SMB_PACKAGE, packageManager);
            if (!consumer && !smb) return false;
            // With both apps present, both must list the pack; with one present, only its answer
            // counts.
            return (!consumer || isWhitelisted(context, identifier, CONSUMER_PACKAGE))
                    && (!smb || isWhitelisted(context, identifier, SMB_PACKAGE));
        } catch (Exception e) {
            return false;
        }
    }

    static boolean isInstalled(String packageName, PackageManager packageManager) {
        try {
            // An installed but disabled app counts as not installed.
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static boolean isWhitelisted(Context context, String identifier, String whatsappPackage) {
        String authority = whatsappPackage + ".provider.sticker_whitelist_check";
        // Without a resolvable provider that variant cannot answer, so the pack counts as not
        // added there.
        if (context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA) == null) {
            return false;
        }
        Uri queryUri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", StickerContentProvider.AUTHORITY)
                .appendQueryParameter("identifier", identifier).build();
        // The query carries this app's provider authority and the pack id; only a first row whose
        // result column holds 1 means added.
        try (Cursor cursor = context.getContentResolver().query(queryUri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
