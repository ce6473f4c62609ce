/*
 * Applies shadow style 6 through the font panel fragment, then activates the temp_style_2 tile and
 * deactivates temp_style_1, 3, 4 and 5.
 */
package app.editor.draw;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.DrawImageDraweeView;

public final class SelectStyle6ClickListener implements View.OnClickListener
{
  public final FontPanelFragment fragment;
  
  public SelectStyle6ClickListener(final FontPanelFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final FontPanelFragment fontPanelFragment = this.fragment;
    // Tiles are set after the style call; as in the handlers for styles 5 and 7, all five tiles
    // are written so exactly one stays activated.
    fontPanelFragment.applyShadowStyle(6);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_2)).setActivated(true);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_1)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_4)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_5)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_3)).setActivated(false);
  }
}
