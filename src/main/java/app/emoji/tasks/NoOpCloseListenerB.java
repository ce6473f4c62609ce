package app.emoji.tasks;

    /**
     * Shared close listener that does nothing.
     */
    public final class NoOpCloseListenerB implements g.f.f_2 {
        public static final NoOpCloseListenerB INSTANCE = new NoOpCloseListenerB();

        @Override // g.f.f_2
        public final void a() {
        }
    }
