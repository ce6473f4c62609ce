package app.sticker;

import android.view.View;

/**
 * Selects the holder's position with count 1, without the updateItem call StickerItemClickListener
 * makes.
 */
public final class StickerSelectClickListener implements View.OnClickListener {
  public final PackHolder owner;

  @Override
  public final void onClick(View it) {
    PackHolder holder = this.owner;
    k.l.b.f_2.e(holder, "this$0");
    holder.selectionListener.selectItem(holder.f(),1);
  }

  public StickerSelectClickListener(PackHolder owner) {
    this.owner = owner;
  }
}
