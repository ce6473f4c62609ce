package app.emoji.tasks;

    /**
     * Shared action listener that does nothing.
     */
    public final class NoOpActionListenerB implements g.f.b {
        public static final NoOpActionListenerB INSTANCE = new NoOpActionListenerB();

        @Override // g.f.b
        public final void a() {
        }
    }
