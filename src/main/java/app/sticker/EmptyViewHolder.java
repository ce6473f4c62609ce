/*
 * ViewHolder that holds nothing beyond the item view passed to the RecyclerView base class. Its
 * constructor is protected.
 */
package app.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    protected EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
