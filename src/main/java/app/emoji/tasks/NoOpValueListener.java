/*
 * Firebase Storage progress listener that ignores every progress update it receives; one shared
 * instance lives in INSTANCE.
 */
package app.emoji.tasks;

import com.google.firebase.storage.OnProgressListener;

    public final class NoOpValueListener implements OnProgressListener {
        public static final NoOpValueListener INSTANCE = new NoOpValueListener();

        @Override // OnProgressListener
        public final void onProgress(Object it) {
        }
    }
