/*
 * Click handler that applies shadow style 5 through the font panel and marks the temp_style_1 tile
 * as the only activated one among the five style tiles.
 */
package app.editor.draw;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.DrawImageDraweeView;

public final class SelectStyle5ClickListener implements View.OnClickListener
{
  public final FontPanelFragment fragment;
  
  public SelectStyle5ClickListener(final FontPanelFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    // Note the offset: style 5 lights temp_style_1, just as styles 6 and 7 light temp_style_2 and
    // temp_style_3; each handler clears the other four tiles itself.
    final FontPanelFragment fontPanelFragment = this.fragment;
    // The style is applied before the tiles change.
    fontPanelFragment.applyShadowStyle(5);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_1)).setActivated(true);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_2)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_4)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_3)).setActivated(false);
    ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_5)).setActivated(false);
  }
}
