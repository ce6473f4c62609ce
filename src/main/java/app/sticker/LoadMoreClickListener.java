/*
 * Handles the load-more button in a list row: it shows the row's progress bar, hides the button,
 * and calls the row's listener with the row position and the code 11.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;

import com.garvolor.emoji.R;

public class LoadMoreClickListener implements View.OnClickListener {

    public final LoadMoreViewHolder presenter;

    public LoadMoreClickListener(final LoadMoreViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Clicks within 1000 ms of the last accepted one are ignored; for example a last click at
        // 5000 and a new one at 5600 gives 600, which is under 1000, so it returns.
        if ((elapsedRealtime - presenter.lastClickTime) < 1000){
            return;
        }
        presenter.lastClickTime = SystemClock.elapsedRealtime();
        presenter.itemView.findViewById(R.id.moreProgressBar).setVisibility(View.VISIBLE);
        presenter.itemView.findViewById(R.id.button7).setVisibility(View.INVISIBLE);
        presenter.listener.selectItem(presenter.getAdapterPosition(), 11);
    }
}
