/*
 * Holds the views of one sticker-pack list row: title, publisher, file size and view-count texts,
 * four preview images, two blank spacer views and the menu button. All are looked up once at
 * construction, so binding code can set them without repeated findViewById calls.
 */
package app.sticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvolor.emoji.R;

public class MyStickerPackViewHolder extends RecyclerView.ViewHolder {
    public float previewSize;
    public TextView titleText;
    public TextView publisherText;
    public TextView fileSizeText;
    public TextView viewsText;
    public SimpleDraweeView previewImage1;
    public SimpleDraweeView previewImage2;
    public SimpleDraweeView previewImage3;
    public SimpleDraweeView previewImage4;
    public View blankView;
    public View hBlankView;
    public View rootView;
    public ImageView menuButton;
    public long lastClickTime = 0;

    public MyStickerPackViewHolder(View view) {
        super(view);
        rootView = view;
        // Preview size in pixels, read from the dimension resource and already scaled for screen
        // density; it is kept as a float in previewSize.
        int w = view.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        titleText = view.findViewById(R.id.sticker_pack_title);
        publisherText = view.findViewById(R.id.sticker_pack_publisher);
        fileSizeText = view.findViewById(R.id.sticker_pack_filesize);
        viewsText = view.findViewById(R.id.sticker_pack_views);
        menuButton = view.findViewById(R.id.add_button_on_list);
        blankView = view.findViewById(R.id.blank_view);
        hBlankView = view.findViewById(R.id.h_blank_view);
        // previewImage1 through previewImage4 map to sticker_preview2 through sticker_preview5,
        // offset by one.
        previewImage1 = view.findViewById(R.id.sticker_preview2);
        previewImage2 = view.findViewById(R.id.sticker_preview3);
        previewImage3 = view.findViewById(R.id.sticker_preview4);
        previewImage4 = view.findViewById(R.id.sticker_preview5);
        previewSize = w;
    }
}
