/*
 * Handles a row's load-more button: clicks within 1000 ms of the row's last accepted click are
 * dropped, otherwise the button is swapped for a progress bar and action 11 with the row's adapter
 * position goes to the holder's listener.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;

import com.garvolor.emoji.R;

public class MoreButtonClickListener implements View.OnClickListener {
    public final LoadMoreViewHolder host;

    public MoreButtonClickListener(LoadMoreViewHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - host.lastClickTime < 1000) return;
        host.lastClickTime = SystemClock.elapsedRealtime();
        host.itemView.findViewById(R.id.moreProgressBar).setVisibility(View.VISIBLE);
        host.itemView.findViewById(R.id.button7).setVisibility(View.INVISIBLE);
        this.host.listener.selectItem(this.host.getAdapterPosition(), 11);
    }
}
