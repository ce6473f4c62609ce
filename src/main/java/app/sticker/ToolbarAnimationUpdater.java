/*
 * Moves the bottom bar and its side views on each frame of a ValueAnimator, using its animated
 * value as a pixel offset. The bottom view moves down by the value and the fab moves up by the
 * same amount, while bottom_c and bottom_l slide horizontally in opposite directions, the
 * direction set by showing.
 */
package app.sticker;

import android.animation.ValueAnimator;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public class ToolbarAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final boolean showing;
    public final StickerPackListPagerActivity3 activity;

    public ToolbarAnimationUpdater(final StickerPackListPagerActivity3 activity, final boolean show) {
        this.activity = activity;
        this.showing = show;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to produce Float values; an int animator would throw
        // ClassCastException here.
        final float translationY = (float) valueAnimator.getAnimatedValue();
        activity.bottomView.setTranslationY(translationY);
        // For example, a value of 40 with showing true puts bottom_c at -40 and bottom_l at 40 on
        // the x axis; with showing false the signs swap.
        if (showing) {
            activity.findViewById(R.id.bottom_c).setTranslationX(translationY * -1);
            activity.findViewById(R.id.bottom_l).setTranslationX(translationY);
        } else {
            activity.findViewById(R.id.bottom_c).setTranslationX(translationY);
            activity.findViewById(R.id.bottom_l).setTranslationX(translationY * -1);
        }

        activity.fab.setTranslationY(-1 * translationY);
    }
}
