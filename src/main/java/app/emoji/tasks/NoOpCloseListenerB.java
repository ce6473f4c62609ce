/*
 * Start-or-resume listener that ignores starting and resuming alike; one shared instance lives in
 * INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpCloseListenerB implements com.downloader.OnStartOrResumeListener {
        public static final NoOpCloseListenerB INSTANCE = new NoOpCloseListenerB();

        @Override // OnStartOrResumeListener
        public final void onStartOrResume() {
        }
    }
