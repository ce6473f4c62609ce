/*
 * Forwards a click to FoldersFragment.nextClick and passes the fragment's own next_btn view, not
 * the view that was clicked.
 */
package app.editor.draw;

import android.view.View;

import com.garvolor.emoji.R;

import kotlin.jvm.internal.Intrinsics;

final public class NextClickListener implements View.OnClickListener {
    public final FoldersFragment owner;

    public NextClickListener(final FoldersFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view){
        final FoldersFragment ff = this.owner;
        Intrinsics.checkNotNullParameter(ff, "this$0");

        View v = ff.getView();
        final View nextButton;
        // With no root view the fragment still gets the call, but with a null button.
        if (v == null) {
            nextButton = null;
        } else {
            nextButton = v.findViewById(R.id.next_btn);
        }

        ff.nextClick(nextButton);
    }
}
