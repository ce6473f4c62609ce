/*
 * Stateless click handler that shows a long-duration snackbar anchored to the clicked view, with a
 * fixed message and an Action label.
 */
package app.editor.callbacks;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarClickListener implements View.OnClickListener {
    /**
     * The class has no fields, so this one shared instance can serve any number of views.
     */
    public static final SnackbarClickListener INSTANCE = new SnackbarClickListener();
    @Override
    public final void onClick(View view) {
        // Without an action listener the action button stays hidden.
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }
}
