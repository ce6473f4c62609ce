/*
 * Click handler that sends a back press to the activity hosting a FoldersFragment, so this button
 * does the same as the system back action.
 */
package app.editor.draw;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.garvolor.emoji.R;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final FoldersFragment owner;


    public BackClickListener(final FoldersFragment owner) {
        this.owner = owner;

    }

    @Override
    public final void onClick(final View ignored){
        final Fragment fragment = this.owner;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        View view = fragment.getView();

        if(view != null){
            view.findViewById(R.id.back_btn);
        }

        // getActivity returns null once the fragment is detached, and in that case the click does
        // nothing.
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
