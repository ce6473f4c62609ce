/*
 * Click handler that reports the holder's current adapter position to its listener as a selection
 * with count 1, without calling updateItem.
 */
package app.sticker;

import android.view.View;

public final class StickerSelectClickListener implements View.OnClickListener {
  public final StickerImage2ViewHolder owner;

  @Override
  public final void onClick(View it) {
    StickerImage2ViewHolder holder = this.owner;
    holder.listener.selectItem(holder.getAdapterPosition(),1);
  }

  public StickerSelectClickListener(StickerImage2ViewHolder owner) {
    this.owner = owner;
  }
}
