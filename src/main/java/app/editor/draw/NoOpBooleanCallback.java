/*
 * Shared result callback that casts the result to Boolean and takes no action; a non-null result
 * of another type throws ClassCastException.
 */
package app.editor.draw;

import androidx.activity.result.ActivityResultCallback;

final public class NoOpBooleanCallback implements ActivityResultCallback {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    @Override
    public final void onActivityResult(final Object bool){
        final Boolean ignored = (Boolean) bool;
    }

}
