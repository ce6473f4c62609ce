/*
 * Pause listener whose callback does nothing; callers use the one instance held in INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpPauseListenerC implements com.downloader.OnPauseListener {
        public static final NoOpPauseListenerC INSTANCE = new NoOpPauseListenerC();

        @Override // OnPauseListener
        public final void onPause() {
        }
    }
