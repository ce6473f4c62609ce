/*
 * Applies shadow style 7 through the font panel and activates only the temp_style_3 tile, clearing
 * temp_style_1, 2, 4 and 5.
 */
package app.editor.draw;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.DrawImageDraweeView;

public final class SelectStyle7ClickListener implements View.OnClickListener
{
  public final FontPanelFragment fragment;
  
  public SelectStyle7ClickListener(final FontPanelFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final FontPanelFragment fontPanelFragment = this.fragment;
    // The style number passed here is the tile number plus 4, for example 7 for temp_style_3; keep
    // both in step when adding styles.
    fontPanelFragment.applyShadowStyle(7);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_3)).setActivated(true);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_2)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_5)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_1)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_4)).setActivated(false);
  }
}
