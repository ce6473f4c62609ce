/*
 * When the pack search fails, swaps the search activity's progress view for the visible tray
 * button so the screen stops showing loading. The exception itself is dropped.
 */
package app.editor.callbacks;

import android.view.View;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.SearchPacksListActivity;

public final class SearchPacksFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final SearchPacksListActivity activity;

    @Override
    public final void onFailure(Exception exc) {
        SearchPacksListActivity activity = this.activity;
        activity.progressView.setVisibility(View.GONE);
        activity.findViewById(R.id.tray_btn).setVisibility(View.VISIBLE);
    }

    public SearchPacksFailureListener(SearchPacksListActivity activity) {
        this.activity = activity;
    }
}
