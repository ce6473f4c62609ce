/*
 * Opens the draw mode popup menu on the draw_mode_btn of a DrawEditorFragment and sends each menu
 * pick to an EditorPopupMenuListener for the same editor. The popup opens only while the button's
 * icon tint has a nonzero default color.
 */
package app.editor.draw;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;

import kotlin.jvm.internal.Intrinsics;

final public class DrawModeMenuListener implements View.OnClickListener {
    public final DrawEditorFragment editor;

    public DrawModeMenuListener(final DrawEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(final View ignored){
        final DrawEditorFragment editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");

        View v = editor.getView();
        final MaterialButton material;
        if (v == null) {
            material = null;
        } else {
            material = ((MaterialButton) (v.findViewById(R.id.draw_mode_btn)));
        }

        ColorStateList csl = material.getIconTint();
        Intrinsics.checkNotNull(csl);
        // EraseModeClickListener sets this tint to color 0 when it enters erase mode, so the menu
        // stays shut until something gives the tint a nonzero color again.
        if (csl.getDefaultColor() != 0) {
            PopupMenu popupMenu = new PopupMenu(
                editor.requireContext(),
                (editor.getView() == null) ? null : editor.getView().findViewById(R.id.draw_mode_btn)
            );

            popupMenu.inflate(R.menu.draw_mode_toolbar);
            popupMenu.setOnMenuItemClickListener(new EditorPopupMenuListener(editor));
            popupMenu.show();
        }
    }
}
