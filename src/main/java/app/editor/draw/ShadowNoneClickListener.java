/*
 * Turns the text shadow off: sets style 0 on the font panel's text style, clears all five style
 * tiles and passes the style to the view model.
 */
package app.editor.draw;

import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.DrawImageDraweeView;
import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.vm.TextStyleViewModel;

import java.util.Objects;

public final class ShadowNoneClickListener implements View.OnClickListener
{
  public final FontPanelFragment fragment;
  
  public ShadowNoneClickListener(final FontPanelFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(final View view)
  {
    final FontPanelFragment fontPanelFragment = this.fragment;
    final EditorTextStyle textStyle = fontPanelFragment.textStyle;
    // With no current text style the click does nothing, tiles included.
    if (textStyle != null)
    {
      // The style is set on the EditorTextStyle itself rather than through applyShadowStyle; 0 is
      // one of the styles for which TextStyleObserver hides the border colour button.
      textStyle.setShadowStyle(0, fontPanelFragment.requireContext());
      ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_1)).setActivated(false);
      ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_2)).setActivated(false);
      ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_4)).setActivated(false);
      ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_3)).setActivated(false);
      ((DrawImageDraweeView)fontPanelFragment.requireView().findViewById(R.id.temp_style_5)).setActivated(false);
      final TextStyleViewModel viewModel = fontPanelFragment.getViewModel();
      final EditorTextStyle textStyle2 = fontPanelFragment.textStyle;
      Objects.requireNonNull(textStyle2);
      // The changed style is handed to the view model only after the tiles are reset.
      viewModel.selectItem(textStyle2);
    }
  }
}
