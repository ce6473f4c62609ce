/*
 * Contains only a nested interface. Its default onAdClosed calls onConfirm, so one listener serves
 * both as the confirm action and as the ad-close callback.
 */
package app.editor.ui;

import app.sticker.InterstitialAdManager;

/**
 * Holder of the confirm callback that a folder action waits on: run at once, or when the
 * interstitial shown before it closes (as AdHolder's callback).
 */
public final class ConfirmDialog {
    public interface OnConfirmListener extends InterstitialAdManager.AdCloseListener {
        void onConfirm();

        @Override
        default void onAdClosed() {
            onConfirm();
        }
    }
}
