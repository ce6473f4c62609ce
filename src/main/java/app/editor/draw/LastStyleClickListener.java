/*
 * Closes the pack picker dialog and hands its last pack, with its index and action code 1, to the
 * dialog's listener.
 */
package app.editor.draw;

import android.view.View;

import app.sticker.ListItem;
import app.sticker.BaseStickerActivity.StickerItemActionListener;

import java.util.List;

public final class LastStyleClickListener implements View.OnClickListener
{
  public final StickerPackPickerDialog fragment;
  
  public LastStyleClickListener(final StickerPackPickerDialog fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final StickerPackPickerDialog dialogFragment = this.fragment;
    try
    {
      // Without a listener the click does nothing, not even dismiss.
      if (dialogFragment.listener != null)
      {
        dialogFragment.dismiss();
        EditorMarker styleActionListener = dialogFragment.listener;
        // With empty packs, pos is -1 and get throws after dismiss; that, or a listener that is
        // not a StickerItemActionListener, lands in the catch.
        int pos = dialogFragment.packs.size() - 1;
        List<ListItem> listItem = dialogFragment.packs;
        ListItem isButton = listItem.get(listItem.size() - 1);
        // Hand the last entry of the list to the listener
        ((StickerItemActionListener)styleActionListener).onItemAction(pos, 1, isButton);
      }
    }
    catch (final Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
