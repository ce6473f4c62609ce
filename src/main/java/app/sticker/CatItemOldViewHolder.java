/*
 * Holds the text and icon views of one category row and sizes the icon from the screen width.
 * Clicks on the whole item go to a ShowAdClickListener that is given this holder.
 */
package app.sticker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvolor.emoji.R;

import app.photoeditor.utils.BitmapLoader;

public class CatItemOldViewHolder extends RecyclerView.ViewHolder {
    public CatItemOldViewHolder(View itemView) {
        super(itemView);
        this.itemText = itemView.findViewById(R.id.item_text);
        // Keeps the TextView in the selected state, which a marquee ellipsize needs in order to
        // scroll without focus.
        this.itemText.setSelected(true);
        this.itemIcon = itemView.findViewById(R.id.item_icon);
        // Integer division of the screen width by the home_cats integer resource: for example 1080
        // px over 4 gives 270, and any remainder is dropped.
        this.iconSize = BitmapLoader.getScreenWidth() / itemView.getResources().getInteger(R.integer.home_cats);
        itemView.setOnClickListener(new ShowAdClickListener(this));
    }

    public TextView itemText;
    public SimpleDraweeView itemIcon;
    public PackSelectionListener helper;
    public final int iconSize;
}
