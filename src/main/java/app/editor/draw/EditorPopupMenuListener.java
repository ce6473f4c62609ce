/*
 * Handles the draw editor's mode menu by switching which slider shows under the mode button and
 * refreshing the shared slide label from it. Item ooo selects opacity: the alpha slider shows and
 * the line and image size sliders hide. Item sss selects size: the alpha and eraser sliders hide,
 * and the fragment's selected item decides between the line size slider and the image size slider.
 * Every step looks views up again through fragment.getView(), so the fragment's view must exist
 * when an item is clicked.
 */
package app.editor.draw;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.DrawColorModel;

import app.sticker.AppPreferences;

import java.util.List;

public final class EditorPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final DrawEditorFragment fragment;

    public EditorPopupMenuListener(DrawEditorFragment drawEditorFragment) {
        this.fragment = drawEditorFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DrawEditorFragment fragment = this.fragment;
        int index = DrawEditorFragment.INITIAL_INDEX;
        int itemId = menuItem.getItemId();
        // The ooo branch leaves eraser_size_seekBar alone, so it keeps whatever visibility it had.
        // Any item id other than ooo and sss changes nothing.
        if (itemId == R.id.ooo) {
             ((MaterialButton) fragment.getView()
                    .findViewById(R.id.draw_mode_btn))
                     .setText(R.string.opacity);
            ((Slider) fragment.getView()
                    .findViewById(R.id.line_alpha_seekBar))
                    .setVisibility(View.VISIBLE);
            ((Slider) fragment.getView()
                    .findViewById(R.id.line_size_seekBar))
                    .setVisibility(View.INVISIBLE);
            ((Slider) fragment.getView()
                    .findViewById(R.id.image_size_seekBar))
                    .setVisibility(View.INVISIBLE);
            TextView textView = fragment.getView()
                    .findViewById(R.id.slide_label);
            // The label is optional. When present, it shows the alpha slider value passed through
            // AppPreferences.roundToInt.
            if (textView != null) {
                Slider slider = (Slider) fragment.getView()
                        .findViewById(R.id.line_alpha_seekBar);
                float value = slider.getValue();
                int rounded = AppPreferences.roundToInt(value);
                textView.setText(String.valueOf(rounded));
            }
        } else if (itemId == R.id.sss) {
            MaterialButton materialButton = (MaterialButton) fragment.getView()
                    .findViewById(R.id.draw_mode_btn);
            materialButton.setText(R.string.size_txt);
            ((Slider) fragment.getView()
                    .findViewById(R.id.line_alpha_seekBar))
                    .setVisibility(View.INVISIBLE);
            ((Slider) fragment.getView()
                    .findViewById(R.id.eraser_size_seekBar))
                    .setVisibility(View.INVISIBLE);
            // The entry of fragment.items at fragment.selectedIndex picks the size slider: a
            // DrawColorModel uses line_size_seekBar and any other entry uses image_size_seekBar.
            // An IllegalStateException inside this block is printed and stops the remaining
            // updates, while the sliders already hidden above stay hidden.
            try {
                List<?> list = fragment.items;
                int position = fragment.selectedIndex;
                Object selected = list.get(position);
                if (selected instanceof DrawColorModel) {
                    ((Slider) fragment.getView().findViewById(R.id.line_size_seekBar)).setVisibility(View.VISIBLE);
                    ((Slider) fragment.getView().findViewById(R.id.image_size_seekBar)).setVisibility(View.INVISIBLE);
                    // As in the opacity branch, the label is refreshed only when present, and
                    // always from the slider just made visible, so label and slider agree.
                    TextView textView = fragment.getView().findViewById(R.id.slide_label);
                    if (textView != null) {
                        Slider slider = (Slider) fragment.getView().findViewById(R.id.line_size_seekBar);
                        float value = slider.getValue();
                        int rounded = AppPreferences.roundToInt(value);
                        textView.setText(String.valueOf(rounded));
                    }
                } else {
                    ((Slider) fragment.getView().findViewById(R.id.line_size_seekBar)).setVisibility(View.INVISIBLE);
                    ((Slider) fragment.getView().findViewById(R.id.image_size_seekBar)).setVisibility(View.VISIBLE);
                    TextView textView = fragment.getView().findViewById(R.id.slide_label);
                    if (textView != null) {
                        Slider slider = (Slider) fragment.getView().findViewById(R.id.image_size_seekBar);
                        float value = slider.getValue();
                        int rounded = AppPreferences.roundToInt(value);
                        String label = String.valueOf(rounded);
                        textView.setText(label);
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // Returning false reports the click to the PopupMenu as not consumed.
        return false;
    }
}
