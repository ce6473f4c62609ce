/*
 * Holds one category row: a title and a nested sticker list laid out in two horizontally scrolling
 * rows. The listener field starts null and is set from outside; CatsTabsListener reads it when
 * forwarding clicks from the nested list.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garvolor.emoji.R;

import app.sticker.PackSelectionListener;

public class CatTabsViewHolder extends RecyclerView.ViewHolder {


    public TextView categoryTitle;

    public RecyclerView stickersList;


    public PackSelectionListener listener;

    public StaggeredGridLayoutManager layoutManager;

    public CatTabsViewHolder(final View itemView) {
        super(itemView);
        stickersList = itemView.findViewById(R.id.stickers_list);
        categoryTitle = itemView.findViewById(R.id.cat_title);

        // A span count of 2 with HORIZONTAL orientation gives two rows, filled column by column.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        stickersList.setLayoutManager(layoutManager);
    }


}
