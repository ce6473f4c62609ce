package app.editor.callbacks;

import androidx.activity.result.ActivityResultCallback;

/**
 * Shared stateless consumer; its onActivityResult callback discards the received object entirely.
 */
public final class UriResultConsumer implements ActivityResultCallback<Object> {
    public static final UriResultConsumer INSTANCE = new UriResultConsumer();

    @Override
    public final void onActivityResult(Object obj) {
    }
}
