/*
 * Click handler bound to a FoldersFragment; on each click it takes the fragment's root view and,
 * when one exists, looks up the folder_name2 view in it.
 */
package app.editor.draw;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvolor.emoji.R;

import kotlin.jvm.internal.Intrinsics;

public final class FolderNameClickListener implements View.OnClickListener {
    public final FoldersFragment owner;


    public FolderNameClickListener(final FoldersFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View ignored){
        final Fragment fragmentInstance = this.owner;

        Intrinsics.checkNotNullParameter(fragmentInstance, "this$0");

        View view = fragmentInstance.getView();
        // A null view means the fragment has no layout at the moment, so the lookup is skipped.
        if (view != null) {
            view.findViewById(R.id.folder_name2);
        }
    }
}
