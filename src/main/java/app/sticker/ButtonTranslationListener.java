/*
 * Moves the share and download buttons together horizontally as an animator runs.
 */
package app.sticker;

import android.animation.ValueAnimator;

import com.garvolor.emoji.PackDetailsActivity;
import com.garvolor.emoji.R;

public class ButtonTranslationListener implements ValueAnimator.AnimatorUpdateListener {

    public final PackDetailsActivity activity;

    public ButtonTranslationListener(PackDetailsActivity packDetailsActivity) {
        this.activity = packDetailsActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values; each frame's value is applied as
        // the same X offset to both buttons, keeping them aligned.
        float value = (float) animation.getAnimatedValue();
        activity.findViewById(R.id.share_btn2).setTranslationX(value);
        activity.findViewById(R.id.download_btn).setTranslationX(value);
    }
}
