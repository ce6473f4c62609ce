package app.editor.draw;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

import k.l.b.i_2;

/**
 * Scrolls the font list to the current font's entry once posted.
 */
public final class ScrollToFontRunnable implements Runnable
{
  public final FontPanelFragment fragment;
  
  public final i_2 curFont;
  
  public ScrollToFontRunnable(final FontPanelFragment fragment, final i_2 curFont)
  {
    this.fragment = fragment;
    this.curFont = curFont;
  }
  
  @Override
  public final void run()
  {
    final FontPanelFragment fontPanelFragment = this.fragment;
    final i_2 $curFont = this.curFont;
    try
    {
      ((RecyclerView)fontPanelFragment.V.findViewById(R.id.text_fonts_recycler_view)).m0(
        fontPanelFragment.fontAdapter.fontModels.indexOf($curFont.a));
    }
    catch (final Exception unused)
    {
    }
  }
}
