/*
 * Puts the emoji chip group back at zero horizontal offset when its animation ends; the other
 * animator callbacks do nothing.
 */
package app.sticker.core.callbacks;

import android.animation.Animator;

import com.garvolor.emoji.activities.StickerEmojisActivity;

/**
 * Ends the "pick an emoji" hint shake of the chip group by putting the group back in place.
 */
public class ChipAnimatorListener implements Animator.AnimatorListener {
    public final StickerEmojisActivity activity;

    public ChipAnimatorListener(StickerEmojisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Sets the exact resting position, so the group does not stay shifted wherever the last
        // frame left it.
        activity.chipGroup.setTranslationX(0.0f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
