package app.emoji.tasks;

    /**
     * Shared pause listener that does nothing.
     */
    public final class NoOpPauseListenerC implements g.f.d_2 {
        public static final NoOpPauseListenerC INSTANCE = new NoOpPauseListenerC();

        @Override // g.f.d_2
        public final void onPause() {
        }
    }
