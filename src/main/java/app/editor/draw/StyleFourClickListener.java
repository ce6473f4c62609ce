/*
 * Click handler that applies shadow style 8 through FontPanelFragment.applyShadowStyle, then
 * activates the temp_style_4 preview and deactivates the other four style previews.
 */
package app.editor.draw;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.DrawImageDraweeView;

public final  class StyleFourClickListener implements View.OnClickListener {
    public final FontPanelFragment fragment;

    @Override
    public final void onClick(View view) {
        FontPanelFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The style is applied before the previews are updated. The fragment's view must already
        // exist and contain every temp_style id, because each findViewById result is used
        // directly.
        fragment.applyShadowStyle(8);
        View root = fragment.getView();
        ((DrawImageDraweeView) (root == null ? null : root.findViewById(R.id.temp_style_4))).setActivated(true);
        ((DrawImageDraweeView) (root == null ? null : root.findViewById(R.id.temp_style_3))).setActivated(false);
        ((DrawImageDraweeView) (root == null ? null : root.findViewById(R.id.temp_style_5))).setActivated(false);
        ((DrawImageDraweeView) (root == null ? null : root.findViewById(R.id.temp_style_2))).setActivated(false);
        ((DrawImageDraweeView) (root != null ? root.findViewById(R.id.temp_style_1) : null)).setActivated(false);
    }

    public StyleFourClickListener(FontPanelFragment fragment) {
        this.fragment = fragment;
    }
}
