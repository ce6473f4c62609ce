/*
 * Save callback for the pack-name dialog. When a pack is chosen, it stamps the sticker with the
 * pack name and the local flag given at construction. It then runs the parent activity's
 * CreatePackTask with the pack's publisher to add the sticker. Cancelling does nothing.
 */
package app.sticker;

import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.Sticker;

import app.editor.draw.PackNameFragment;

import androidx.fragment.app.DialogFragment;

public class StickerSelectCallback implements PackNameFragment.PackSaveCallback {

    public final BaseStickerActivity parent;
    public final Sticker sticker;
    public final boolean isLocal;

    public StickerSelectCallback(BaseStickerActivity parent, Sticker sticker, boolean isLocal) {
        this.parent = parent;
        this.sticker = sticker;
        this.isLocal = isLocal;
    }

    @Override
    public void onSave(DialogFragment dialog, MyStickerPack pack) {
        sticker.setPackName(pack.name);
        sticker.isLocal = isLocal;

        BaseStickerActivity.CreatePackTask updatePack = parent.new CreatePackTask();
        updatePack.publisher = pack.publisher;
        updatePack.execute(sticker);
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        
    }
}
