/*
 * Cancel listener that ignores the cancel event entirely; callers share the one INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpActionListenerC implements com.downloader.OnCancelListener {
        public static final NoOpActionListenerC INSTANCE = new NoOpActionListenerC();

        @Override // OnCancelListener
        public final void onCancel() {
        }
    }
