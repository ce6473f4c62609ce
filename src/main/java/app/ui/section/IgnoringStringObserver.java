package app.ui.section;

import androidx.lifecycle.Observer;

/**
 * Observer whose onChanged has an empty body, so every string delivered is dropped. One shared
 * INSTANCE suffices.
 */
public final class IgnoringStringObserver implements Observer<String> {
    public static final IgnoringStringObserver INSTANCE = new IgnoringStringObserver();

    public IgnoringStringObserver() {
    }

    @Override
    public final void onChanged(String value) {
    }
}
