/*
 * Scrolls the fragment's font list smoothly to the position of the given font in the adapter's
 * fontModels.
 */
package app.editor.draw;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.FontModel;

public final class ScrollToFontRunnable implements Runnable
{
  public final FontPanelFragment fragment;
  
  public final FontModel curFont;
  
  public ScrollToFontRunnable(final FontPanelFragment fragment, final FontModel curFont)
  {
    this.fragment = fragment;
    this.curFont = curFont;
  }
  
  @Override
  public final void run()
  {
    final FontPanelFragment fontPanelFragment = this.fragment;
    final FontModel $curFont = this.curFont;
    // Any exception is swallowed, for example requireView throwing IllegalStateException once the
    // fragment has no view, so the run just does nothing.
    try
    {
      ((RecyclerView)fontPanelFragment.requireView().findViewById(R.id.text_fonts_recycler_view)).smoothScrollToPosition(
        fontPanelFragment.fontAdapter.fontModels.indexOf($curFont));
    }
    catch (final Exception unused)
    {
    }
  }
}
