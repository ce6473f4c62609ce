package app.editor.callbacks;

import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.SearchPacksListActivity;

/**
 * The exception is ignored; the progress bar is hidden and the tray button shown again.
 */
public final class SearchPacksFailureListener implements g.i.b.b.n.f_2 {
    public final SearchPacksListActivity f$0;

    @Override
    public final void d(Exception exc) {
        SearchPacksListActivity activity = this.f$0;
        activity.progressBar.setVisibility(8);
        activity.findViewById(R.id.tray_btn).setVisibility(0);
    }

    public SearchPacksFailureListener(SearchPacksListActivity activity) {
        this.f$0 = activity;
    }
}
