/*
 * Represents one category row in a RecyclerView: a title, a horizontally scrolling inner sticker
 * list, and a "more" button that reports the row's position to a PackSelectionListener assigned
 * from outside.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

public class CatViewHolder extends RecyclerView.ViewHolder {

    public TextView categoryTitle;
    public RecyclerView stickersList;

    /**
     * Elapsed-realtime millis of the last accepted "more" click; starting at 0 lets the first
     * click pass unless it comes within a second of boot.
     */
    public long lastClickTime = 0;

    /**
     * While null, clicks are still throttled but nothing is reported.
     */
    public PackSelectionListener callback;

    public CatViewHolder(View itemView) {
        super(itemView);
        stickersList = itemView.findViewById(R.id.stickers_list);
        categoryTitle = itemView.findViewById(R.id.cat_title);
        // The inner list scrolls sideways, so each category shows its stickers in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickersList.setLayoutManager(layoutManager);

        // "more" button, ignores clicks less than a second apart
        View moreBtn = itemView.findViewById(R.id.more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Read once into a local so the null check and the call use the same reference.
                PackSelectionListener callback = CatViewHolder.this.callback;
                if (callback != null) {
                    // Sends the current adapter position with 11 and an empty string;
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                    // removed or rebound.
                    callback.updateItem(getAdapterPosition(),11,"");
                }
            }
        });
    }
}
