/*
 * Cancel listener with an empty onCancel, so cancelling has no effect; shared through INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpActionListenerB implements com.downloader.OnCancelListener {
        public static final NoOpActionListenerB INSTANCE = new NoOpActionListenerB();

        @Override // OnCancelListener
        public final void onCancel() {
        }
    }
