/*
 * Click listener that ignores the clicked view and calls sharePack() on the
 * StickerPackDetailsActivity3 it was constructed with, each time the view is tapped.
 */
package app.sticker;

import android.view.View;

import com.garvolor.emoji.StickerPackDetailsActivity3;

public final class StickerPackClickListener2 implements View.OnClickListener {
    public StickerPackClickListener2(
             StickerPackDetailsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ((StickerPackDetailsActivity3) this.activity).sharePack();
    }

    public final StickerPackDetailsActivity3 activity;
}
