/*
 * Binds one tab card with two titles, an icon and a background. Taps on the card or on its get
 * button are reported as selectItem with type 1. Both listeners read the public listener field, so
 * clicks only go anywhere once that field is set.
 */
package app.ui.holders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.HListTabItem;

import app.photoeditor.utils.BitmapLoader;
import app.sticker.PackSelectionListener;

public class HListTabViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public SimpleDraweeView iconView;
    public SimpleDraweeView backgroundView;
    public PackSelectionListener listener;
    public MaterialButton button;

    public HListTabViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title_1);
        subtitleView = itemView.findViewById(R.id.title_2);
        iconView = itemView.findViewById(R.id.pack_icon);
        backgroundView = itemView.findViewById(R.id.pack_bg);
        RecyclerView recyclerView = itemView.findViewById(R.id.stickers_list);
        button = itemView.findViewById(R.id.get_btn);
        int width = BitmapLoader.getScreenWidth()/itemView.getResources().getInteger(R.integer.home_cats);

        itemView.setOnClickListener(new TabBodyClickListener(this));
        button.setOnClickListener(new TabButtonClickListener(this));
    }

    public void bind(HListTabItem item) {
        // The title view shows title2 and the subtitle view shows title. A null or empty title
        // leaves the subtitle text from the previous bind.
        if (titleView != null) titleView.setText(item.title2);
        if (subtitleView != null) if (item.title != null && !item.title.isEmpty()) {
            subtitleView.setText(item.title);
        }
        // Without an icon, the request is cleared so a recycled card does not keep the last icon.
        // The view's visibility is not changed in that case.
        if (iconView != null) if (item.icon != null && !item.icon.isEmpty()) {
            iconView.setVisibility(View.VISIBLE);
            //set pack tray icon
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.icon));
            // With FULL_FETCH as the lowest permitted level, the request may go all the way to the
            // network instead of stopping at the caches.
            builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
            iconView.setImageRequest(builder.build());
        }
        else {
            iconView.setImageRequest(null);
        }
        // The background follows the same rule as the icon: it is set when bg is non-empty and
        // cleared otherwise.
        if (backgroundView != null) if (item.bg != null && !item.bg.isEmpty()) {
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.bg)).build());
        }
        else {
            backgroundView.setImageRequest(null);
        }
    }
}
