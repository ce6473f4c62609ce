/*
 * Holder for the list's load-more footer: on creation it hides the progress bar, shows the button7
 * view and keeps the shared PackSelectionListener.
 */
package app.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public PackSelectionListener listener;
    public long lastClickTime = 0;

    public LoadMoreViewHolder(View view, PackSelectionListener listener) {
        super(view);
        view.findViewById(R.id.moreProgressBar).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.button7).setVisibility(View.VISIBLE);
        this.listener = listener;
    }
}
