/*
 * Maps the shadow toggle group in the colour picker to shadow styles: no_shadow2 gives 1,
 * shadow_12 gives 2 and shadow_22 gives 3, each applied to the fragment's text style and passed to
 * the view model's selectItem.
 */
package app.editor.draw;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.models.PatternGradientModel;

import java.util.ArrayList;
import java.util.Objects;

public final class ShadowToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener
{
  public final ColorPickerFragment fragment;
  
  public ShadowToggleCheckedListener(final ColorPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onButtonChecked(final MaterialButtonToggleGroup materialButtonToggleGroup, final int checkedId,
    final boolean isChecked)
  {
    final ColorPickerFragment colorPickerFragment = this.fragment;
    final ArrayList<PatternGradientModel> gradientPatterns = ColorPickerFragment.gradientPatterns;
    final EditorTextStyle textStyle = colorPickerFragment.textStyle;
    // Nothing happens without a text style, when a button is unchecked (isChecked false), or for
    // any other button id.
    if (textStyle != null)
    {
      if (checkedId != R.id.no_shadow2)
      {
        if (checkedId != R.id.shadow_12)
        {
          if (checkedId == R.id.shadow_22 && isChecked)
          {
            // For styles 2 and 3 the colour adapter selection moves to the style's border colour;
            // style 1 leaves it alone.
            textStyle.setShadowStyle(3, colorPickerFragment.requireContext());
            colorPickerFragment.colorAdapter.setSelectedColor(colorPickerFragment.textStyle.borderColor);
            colorPickerFragment.getViewModel().selectItem(Objects.requireNonNull(colorPickerFragment.textStyle));
          }
        }
        else if (isChecked)
        {
          textStyle.setShadowStyle(2, colorPickerFragment.requireContext());
          colorPickerFragment.colorAdapter.setSelectedColor(colorPickerFragment.textStyle.borderColor);
          colorPickerFragment.getViewModel().selectItem(Objects.requireNonNull(colorPickerFragment.textStyle));
        }
      }
      else if (isChecked)
      {
        // Style 1 is one of the values for which TextStyleObserver hides the border colour button,
        // while 2 and 3 show it.
        textStyle.setShadowStyle(1, colorPickerFragment.requireContext());
        colorPickerFragment.getViewModel().selectItem(Objects.requireNonNull(colorPickerFragment.textStyle));
      }
    }
  }
}
