package app.sticker;

import android.view.View;

/**
 * On click, selects the holder's position with count 1. It then passes the sticker's publisherId
 * for the same position.
 */
public final class StickerItemClickListener implements View.OnClickListener {
  public final PackHolder owner;
  public final PreviewStickerModel sticker;

  @Override
  public final void onClick(View it) {
    PackHolder holder = this.owner;
    PreviewStickerModel sticker = this.sticker;
    k.l.b.f_2.e(holder, "this$0");
    k.l.b.f_2.e(sticker, "$sticker");
    holder.selectionListener.selectItem(holder.f(), 1);
    holder.selectionListener.updateItem(holder.f(), 1, sticker.publisherId);
  }

  public StickerItemClickListener(PackHolder owner, PreviewStickerModel sticker) {
    this.owner = owner;
    this.sticker = sticker;
  }
}
