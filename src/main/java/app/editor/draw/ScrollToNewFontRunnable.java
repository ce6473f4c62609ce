/*
 * Smoothly scrolls the font recycler to wherever the stored newFont sits in the adapter's
 * fontModels list.
 */
package app.editor.draw;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.FontModel;

public final class ScrollToNewFontRunnable implements Runnable
{
  public final FontPanelFragment fragment;
  
  public final FontModel newFont;
  
  public ScrollToNewFontRunnable(final FontPanelFragment fragment, final FontModel newFont)
  {
    this.fragment = fragment;
    this.newFont = newFont;
  }
  
  @Override
  public final void run()
  {
    final FontPanelFragment fontPanelFragment = this.fragment;
    final FontModel $newFont = this.newFont;
    // Exceptions are discarded, so running this after the fragment's view is gone, where
    // requireView throws IllegalStateException, does nothing.
    try
    {
      ((RecyclerView)fontPanelFragment.requireView().findViewById(R.id.text_fonts_recycler_view)).smoothScrollToPosition(
        fontPanelFragment.fontAdapter.fontModels.indexOf($newFont));
    }
    catch (final Exception unused)
    {
    }
  }
}
