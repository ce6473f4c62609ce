package app.emoji.tasks;

    /**
     * Shared action listener that does nothing.
     */
    public final class NoOpActionListenerC implements g.f.b {
        public static final NoOpActionListenerC INSTANCE = new NoOpActionListenerC();

        @Override // g.f.b
        public final void a() {
        }
    }
