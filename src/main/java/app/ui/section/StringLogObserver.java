package app.ui.section;

import androidx.lifecycle.Observer;

/**
 * Despite its name, onChanged has an empty body, so each delivered string is dropped and nothing
 * is recorded.
 */
public final class StringLogObserver implements Observer<String> {
    public static final StringLogObserver INSTANCE = new StringLogObserver();

    public StringLogObserver() {
    }

    @Override
    public final void onChanged(String value) {
    }
}
