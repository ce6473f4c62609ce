/*
 * Click handler for a sticker cell that selects the holder's adapter position with count 1 and
 * then passes the sticker's publisherId to updateItem for the same position.
 */
package app.sticker;

import android.view.View;

public final class StickerItemClickListener implements View.OnClickListener {
  public final StickerImage2ViewHolder owner;
  public final PreviewStickerModel sticker;

  @Override
  public final void onClick(View it) {
    StickerImage2ViewHolder holder = this.owner;
    PreviewStickerModel sticker = this.sticker;
    holder.listener.selectItem(holder.getAdapterPosition(), 1);
    holder.listener.updateItem(holder.getAdapterPosition(), 1, sticker.publisherId);
  }

  public StickerItemClickListener(StickerImage2ViewHolder owner, PreviewStickerModel sticker) {
    this.owner = owner;
    this.sticker = sticker;
  }
}
