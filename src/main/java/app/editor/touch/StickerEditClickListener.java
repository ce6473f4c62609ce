/*
 * Mirrors a sticker image horizontally on each tap by animating scaleX between 1 and -1.
 */
package app.editor.touch;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class StickerEditClickListener implements View.OnClickListener {
    public final SimpleDraweeView flipView;

    public StickerEditClickListener(PhotoEditor editor, SimpleDraweeView flipView) {
        this.flipView = flipView;
    }

    @Override
    public void onClick(View view) {
        // Only an exact 1.0 flips to -1; a tap during an animation, with scaleX at 0.2 for
        // example, animates back to 1.
        if (this.flipView.getScaleX() == 1.0f) {
            this.flipView.animate().scaleX(-1.0f);
        } else {
            this.flipView.animate().scaleX(1.0f);
        }
    }
}
