package app.editor.draw;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives a picked image Uri and opens the crop editor with it.
 */
final public class ImageUriCallback implements ActivityResultCallback {
    public final FoldersFragment owner;

    public ImageUriCallback(final FoldersFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(final Object result){
        final FoldersFragment fragment = this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        // A null result, such as a cancelled pick, returns here before the crop editor opens.
        if (result == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(((Uri) result), "it");

        fragment.openCropEditor(((Uri) result));
    }
}
