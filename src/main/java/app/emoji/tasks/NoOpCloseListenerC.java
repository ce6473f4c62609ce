/*
 * Start-or-resume listener whose callback does nothing at all; a single instance is exposed as
 * INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpCloseListenerC implements com.downloader.OnStartOrResumeListener {
        public static final NoOpCloseListenerC INSTANCE = new NoOpCloseListenerC();

        @Override // OnStartOrResumeListener
        public final void onStartOrResume() {
        }
    }
