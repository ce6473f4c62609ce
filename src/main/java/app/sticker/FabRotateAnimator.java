/*
 * Animator listener for StickerPackListPagerActivity3. When an animation starts it makes the
 * reveal view, the fab and two bottom views fully opaque. When it ends, on API level 26 and up, it
 * spins the fab. The spin is a chain: spinFab() starts a rotation whose end action calls spinFab()
 * again while retryCount allows. Each link first checks that the activity is neither destroyed nor
 * finishing.
 */
package app.sticker;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Build;
import android.view.animation.AnticipateOvershootInterpolator;

import com.garvolor.emoji.R;
import com.garvolor.emoji.StickerPackListPagerActivity3;

public class FabRotateAnimator implements Animator.AnimatorListener {
    public final StickerPackListPagerActivity3 activity;
    /**
     * Counts end actions over the whole life of this listener and is never reset, so after the
     * first full chain a later animation end turns the fab one step only.
     */
    public int retryCount;

    public FabRotateAnimator(StickerPackListPagerActivity3 stickerPackListPagerActivity3) {
        this.activity = stickerPackListPagerActivity3;
        this.retryCount = 0;
    }

    public final void spinFab() {
        if (!this.activity.isDestroyed() && !this.activity.isFinishing()) {
            try {
                // Each step turns the fab a further 90 degrees over 600 ms, after a 600 ms delay,
                // overshooting a little before it settles.
                this.activity.fab.animate().rotationBy(90.0f).setDuration(600).setStartDelay(600).setInterpolator(new AnticipateOvershootInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        FabRotateAnimator fabRotateAnimator = FabRotateAnimator.this;
                        int i = fabRotateAnimator.retryCount;
                        fabRotateAnimator.retryCount = i + 1;
                        // Compares the value before the increment: end actions that see 0, 1 and 2
                        // start another step and the one that sees 3 stops. The first chain
                        // therefore makes four steps, a full 360 degree turn.
                        if (i < 3) {
                            try {
                                if (!FabRotateAnimator.this.activity.isDestroyed() && !FabRotateAnimator.this.activity.isFinishing()) {
                                    FabRotateAnimator.this.spinFab();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.activity.revealView.setAlpha(1.0f);
        this.activity.fab.setAlpha(1.0f);
        this.activity.findViewById(R.id.bottom_l).setAlpha(1.0f);
        this.activity.findViewById(R.id.bottom_c).setAlpha(1.0f);
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Below API level 26 nothing happens at the end, so the fab does not spin there.
        if (Build.VERSION.SDK_INT >= 26) {
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.activity, R.animator.fab_rotate);
            animatorSet.setTarget(this.activity.fab);
            spinFab();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }
}
