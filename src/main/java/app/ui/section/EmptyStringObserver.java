/*
 * Observer of strings whose callback is empty. The shared INSTANCE can be attached wherever an
 * observer is required but the values are not needed.
 */
package app.ui.section;

import androidx.lifecycle.Observer;

public final class EmptyStringObserver implements Observer<String> {
    public static final EmptyStringObserver INSTANCE = new EmptyStringObserver();

    public EmptyStringObserver() {
    }

    @Override
    public final void onChanged(String value) {
    }
}
