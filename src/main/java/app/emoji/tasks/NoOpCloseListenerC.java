package app.emoji.tasks;

    /**
     * Shared close listener that does nothing.
     */
    public final class NoOpCloseListenerC implements g.f.f_2 {
        public static final NoOpCloseListenerC INSTANCE = new NoOpCloseListenerC();

        @Override // g.f.f_2
        public final void a() {
        }
    }
