/*
 * Observes text style changes for the colour picker. Each new EditorTextStyle is stored on the
 * fragment, where ShadowToggleCheckedListener reads it, and it decides whether the border colour
 * button is shown. It also moves the colour list's selection to the matching colour for the
 * current panel mode.
 */
package app.editor.draw;

import android.view.View;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.models.PatternGradientModel;

import java.util.ArrayList;
import java.util.Objects;

public final class TextStyleObserver implements Observer
{
  public final ColorPickerFragment fragment;
  
  public TextStyleObserver(final ColorPickerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onChanged(Object listener)
  {
    final ColorPickerFragment colorPickerFragment = this.fragment;
    // The value must be an EditorTextStyle; any other type throws ClassCastException here, and
    // null would fail at getShadowStyle.
    final EditorTextStyle textStyle = (EditorTextStyle)listener;
    final ArrayList<PatternGradientModel> gradientPatterns = ColorPickerFragment.gradientPatterns;
    colorPickerFragment.textStyle = textStyle;
    final int shadowStyle = textStyle.getShadowStyle();
    // Shadow styles 0, 1, 5 and 8 hide the border colour button
    final boolean willShow = (shadowStyle != 0 && shadowStyle != 1
                                && shadowStyle != 5 && shadowStyle != 8);
    // For example, styles 2 and 3, set by the shadow toggle, show the button.
    if (willShow)
    {
      colorPickerFragment.getView().findViewById(R.id.border_color_btn).setVisibility(View.VISIBLE);
    }
    else
    {
      colorPickerFragment.getView().findViewById(R.id.border_color_btn).setVisibility(View.GONE);
      // When the button being hidden is the checked one, the check moves to font_color_btn so no
      // hidden button stays selected.
      if (((MaterialButtonToggleGroup)colorPickerFragment.getView().findViewById(R.id.toggle_button)).getCheckedButtonId()
          ==
        ((MaterialButton)colorPickerFragment.getView().findViewById(R.id.border_color_btn)).getId())
      {
        ((MaterialButtonToggleGroup)colorPickerFragment.getView().findViewById(R.id.toggle_button)).check(
          ((MaterialButton)colorPickerFragment.getView().findViewById(R.id.font_color_btn)).getId());
      }
    }
    final int panelMode = colorPickerFragment.panelMode;
    // Mode 1 syncs the list to the text colour and mode 3 to the border colour; any other mode
    // leaves the list as it is.
    if (panelMode == 1)
    {
      if (!Objects.equals(colorPickerFragment.colorAdapter.selectedColor, textStyle.textColor))
      {
        // indexOf gives -1 for a colour not in the list; a missing new colour leaves the selection
        // unchanged, while both the old and new rows are redrawn when it is found.
        final int previousIndex = colorPickerFragment.colorAdapter.colors.indexOf(colorPickerFragment.colorAdapter.selectedColor);
        final int newIndex = colorPickerFragment.colorAdapter.colors.indexOf(textStyle.textColor);
        if (newIndex >= 0)
        {
          colorPickerFragment.colorAdapter.selectedColor = textStyle.textColor;
          colorPickerFragment.colorAdapter.notifyItemChanged(newIndex);
          colorPickerFragment.colorAdapter.notifyItemChanged(previousIndex);
          // After the rows are refreshed, the list jumps without animation to the newly selected
          // colour.
          colorPickerFragment.colorRecycler.getLayoutManager().scrollToPosition(newIndex);
        }
      }
    }
    else if (panelMode == 3)
    {
      if (!Objects.equals(colorPickerFragment.colorAdapter.selectedColor, textStyle.borderColor))
      {
        final int previousIndex = colorPickerFragment.colorAdapter.colors.indexOf(colorPickerFragment.colorAdapter.selectedColor);
        final int newIndex = colorPickerFragment.colorAdapter.colors.indexOf(textStyle.borderColor);
        if (newIndex >= 0)
        {
          colorPickerFragment.colorAdapter.selectedColor = textStyle.borderColor;
          colorPickerFragment.colorAdapter.notifyItemChanged(newIndex);
          colorPickerFragment.colorAdapter.notifyItemChanged(previousIndex);
          colorPickerFragment.colorRecycler.getLayoutManager().scrollToPosition(newIndex);
          return;
        }
      }
    }
  }
}
