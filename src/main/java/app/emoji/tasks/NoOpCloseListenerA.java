/*
 * Start-or-resume listener with an empty body, so the event has no effect; shared via INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpCloseListenerA implements com.downloader.OnStartOrResumeListener {
        public static final NoOpCloseListenerA INSTANCE = new NoOpCloseListenerA();

        @Override // OnStartOrResumeListener
        public final void onStartOrResume() {
        }
    }
