package app.editor.callbacks;

/**
 * Shared stateless consumer; its a callback discards the received object entirely.
 */
public final class UriResultConsumer implements e.a.e.b {
    public static final UriResultConsumer INSTANCE = new UriResultConsumer();

    @Override
    public final void a(Object obj) {
    }
}
