package app.emoji.tasks;

    /**
     * Shared pause listener that does nothing.
     */
    public final class NoOpPauseListenerA implements g.f.d_2 {
        public static final NoOpPauseListenerA INSTANCE = new NoOpPauseListenerA();

        @Override // g.f.d_2
        public final void onPause() {
        }
    }
