package app.emoji.tasks;

import g.i.d.m0.a0;

    /**
     * Shared listener that discards every value it receives.
     */
    public final class NoOpValueListener implements a0 {
        public static final NoOpValueListener INSTANCE = new NoOpValueListener();

        @Override // g.i.d.m0.a0
        public final void a(Object it) {
        }
    }
