package app.emoji.tasks;

    /**
     * Shared pause listener that does nothing.
     */
    public final class NoOpPauseListenerB implements g.f.d_2 {
        public static final NoOpPauseListenerB INSTANCE = new NoOpPauseListenerB();

        @Override // g.f.d_2
        public final void onPause() {
        }
    }
