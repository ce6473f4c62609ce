/*
 * Cancel listener whose onCancel does nothing; a single shared instance is exposed as INSTANCE.
 */
package app.emoji.tasks;

    public final class NoOpActionListenerA implements com.downloader.OnCancelListener {
        public static final NoOpActionListenerA INSTANCE = new NoOpActionListenerA();

        @Override // OnCancelListener
        public final void onCancel() {
        }
    }
