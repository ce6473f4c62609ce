/*
 * RecyclerView holder for a category row. The constructor looks up the two titles and two image
 * views and sends row taps through a TabClickListener; bind fills the views from a TabModel. Icon
 * and background load as Fresco image requests built from the model's URL strings, and a null or
 * empty string clears that view's request instead. clickHandler starts null, so taps do nothing
 * until it is assigned.
 */
package app.sticker;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.TabModel;

import app.photoeditor.utils.BitmapLoader;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class CatViewTypeViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView iconView;
    public PackSelectionListener clickHandler;
    public SimpleDraweeView backgroundView;
    public TextView title1View;
    public TextView title2View;

    public CatViewTypeViewHolder(View view) {
        super(view);
        title1View = view.findViewById(R.id.title_1);
        title2View = view.findViewById(R.id.title_2);
        iconView = view.findViewById(R.id.pack_icon);
        backgroundView = view.findViewById(R.id.pack_bg);
        RecyclerView stickers = view.findViewById(R.id.stickers_list);
        int tileSize = BitmapLoader.getScreenWidth() / view.getResources().getInteger(R.integer.home_cats);
        view.setOnClickListener(new TabClickListener(this));
    }

    public void bind(TabModel cat) {

        if (title1View != null) {
            title1View.setText(cat.title);
        }
        if (title2View != null && cat.title2 != null && !cat.title2.isEmpty()) {
            title2View.setText(cat.title2);
        }
        if (iconView != null && cat.icon != null && !cat.icon.isEmpty()) {
            iconView.setVisibility(View.VISIBLE);
            ImageRequestBuilder iconRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cat.icon));
            // FULL_FETCH lets the icon come from the network as well as from Fresco's caches.
            iconRequest.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
            iconView.setImageRequest(iconRequest.build());
        } else if (iconView != null) {
            // With no icon the request is cleared but the view's visibility is left as it was.
            iconView.setImageRequest(null);
        }
        if (backgroundView != null && cat.bg != null && !cat.bg.isEmpty()) {
            backgroundView.setVisibility(View.VISIBLE);
            // The background uses a plain request with no lowest request level set.
            backgroundView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(cat.bg)).build());
        } else if (backgroundView != null) {
            backgroundView.setImageRequest(null);

        }
    }
}
