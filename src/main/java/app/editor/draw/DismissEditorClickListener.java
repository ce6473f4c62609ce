package app.editor.draw;

import android.view.View;

/**
 * Click handler that only dismisses the picker dialog.
 */
public final class DismissEditorClickListener implements View.OnClickListener
{
  public final StickerPackPickerDialog fragment;
  
  public DismissEditorClickListener(final StickerPackPickerDialog fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final StickerPackPickerDialog dialogFragment = this.fragment;
    try
    {
      // Any exception from dismiss is printed and swallowed, so a click never crashes the view.
      dialogFragment.dismiss();
    }
    catch (final Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
