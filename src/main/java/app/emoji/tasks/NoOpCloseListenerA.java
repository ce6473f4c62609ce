package app.emoji.tasks;

    /**
     * Shared close listener that does nothing.
     */
    public final class NoOpCloseListenerA implements g.f.f_2 {
        public static final NoOpCloseListenerA INSTANCE = new NoOpCloseListenerA();

        @Override // g.f.f_2
        public final void a() {
        }
    }
