/*
 * Holds one shared StickerProviderConfig instance, created when the class loads, along with a
 * public Context field.
 */
package app.gboard;

import android.content.Context;

import com.garvolor.emoji.gboard.StickerProvider;

public class StickerProviderConfig {

    public final static StickerProviderConfig INSTANCE;

    public Context context;

    static {
        // the formatted provider URI is not kept
        String.format("content://%s/", StickerProvider.class.getName());
        INSTANCE = new StickerProviderConfig();
    }

}
