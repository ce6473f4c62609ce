/*
 * Pause listener that ignores the pause event; a single shared instance is exposed as INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpPauseListenerB implements com.downloader.OnPauseListener {
        public static final NoOpPauseListenerB INSTANCE = new NoOpPauseListenerB();

        @Override // OnPauseListener
        public final void onPause() {
        }
    }
