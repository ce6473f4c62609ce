/*
 * Toggles a DrawEditorFragment between erase mode and its drawing item, and the fragment's
 * eraseMode flag picks the direction. Entering erase mode sets the shared draw style to ERASE,
 * publishes it through the draw style view model, shows only the eraser size slider and clears the
 * highlight on the current list item.
 */
package app.editor.draw;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;
import com.garvolor.emoji.models.ItemSelection;

import kotlin.jvm.internal.Intrinsics;

final public class EraseModeClickListener implements View.OnClickListener {
    public final DrawEditorFragment editor;

    public EraseModeClickListener(final DrawEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(final View ignored) {
        final DrawEditorFragment editor = this.editor;
        Intrinsics.checkNotNullParameter(editor, "this$0");

        // Leaving erase mode restores the erase button tint and reselects the item at
        // selectedIndex; a negative index means no item was selected, so nothing is reselected.
        if(editor.eraseMode){
            editor.resetEraseTint();
            final int selI = editor.selectedIndex;
            if(selI >= 0){
                editor.selectItem(selI, 1);
            }

        }else{
            editor.getDrawStyle().setDrawType(BrushDrawingView.DrawType.ERASE);
            editor.getDrawStyleViewModel().selectItem(editor.getDrawStyle());

            editor.getDrawChangeListener();
            editor.getDrawChangeListener().update(0.0f);

            // Assumes the root view exists; a null view throws on the first lookup.
            View[] roots = new View[] {
                editor.getView(), editor.getView(), editor.getView(), editor.getView()
            };

            roots[0].findViewById(R.id.eraser_size_seekBar).setVisibility(View.VISIBLE);
            roots[1].findViewById(R.id.line_alpha_seekBar).setVisibility(View.INVISIBLE);
            roots[2].findViewById(R.id.line_size_seekBar).setVisibility(View.INVISIBLE);
            roots[3].findViewById(R.id.image_size_seekBar).setVisibility(View.INVISIBLE);

            final MaterialButton modeButton = (MaterialButton)editor.getView().findViewById(R.id.draw_mode_btn);
            modeButton.setText(R.string.size_txt);

            // A zero tint here is what stops DrawModeMenuListener from opening its popup while
            // erasing.
            modeButton.setIconTint(ColorStateList.valueOf(0));

            final TextView slideLabel = (TextView) editor.getView().findViewById(R.id.slide_label);
            // The label shows the eraser slider's current value rounded to the nearest whole
            // number, e.g. 12.6 becomes "13".
            if (slideLabel != null) {
                slideLabel.setText(String.valueOf(Math.round(((Slider)editor.getView().findViewById(R.id.eraser_size_seekBar)).getValue())));
            }

            // Set here so that the next click on the erase button takes the leaving branch above.
            editor.eraseMode = true;

            ((MaterialButton) editor.getView().findViewById(R.id.erase_btn)).setIconTint(ColorStateList.valueOf(((TextView) editor.getView().findViewById(R.id.dummy_btn)).getCurrentTextColor()));

            // Only the item's selected flag and its row are updated; selectedIndex keeps its
            // value, so leaving erase mode can reselect the same item.
            final int selIndex = editor.selectedIndex;
            if (selIndex >= 0) {
                ((ItemSelection) editor.items.get(selIndex)).setSelected(false);
                RecyclerView.Adapter adapter = editor.adapter;
                Intrinsics.checkNotNull(adapter);
                adapter.notifyItemChanged(editor.selectedIndex);
            }
        }
    }
}
