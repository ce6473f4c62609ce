/*
 * Pause listener with an empty onPause, so pausing triggers nothing; shared through INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpPauseListenerA implements com.downloader.OnPauseListener {
        public static final NoOpPauseListenerA INSTANCE = new NoOpPauseListenerA();

        @Override // OnPauseListener
        public final void onPause() {
        }
    }
