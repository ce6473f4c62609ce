package app.emoji.tasks;

    /**
     * Shared action listener that does nothing.
     */
    public final class NoOpActionListenerA implements g.f.b {
        public static final NoOpActionListenerA INSTANCE = new NoOpActionListenerA();

        @Override // g.f.b
        public final void a() {
        }
    }
