package app.ui.holders;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvolor.emoji.R;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.models.DrawImageModel;

import app.sticker.PackSelectionListener;

/**
 * Shows one selectable image tile in a drawing picker. The constructor builds two rounding styles
 * once per holder. bind loads the tile from the app's assets using the model's icon path and then
 * applies the style that matches the selected flag. updateSelection can be called alone to restyle
 * the tile without reloading its image.
 */
public class DrawImageViewHolder extends RecyclerView.ViewHolder {

    public DrawImageModel model;
    public SimpleDraweeView image;
    public PackSelectionListener listener;
    /**
     * Same radius on every corner, using the top-left dimension, with a width-1 border in colour
     * 0, which is fully transparent.
     */
    public RoundingParams normalParams;
    /**
     * Four separate corner radii plus a border in the app's primary colour, marking the selected
     * tile.
     */
    public RoundingParams selectedParams;

    public DrawImageViewHolder(final View itemView, final PackSelectionListener stickerListener) {
        super(itemView);
        image = (SimpleDraweeView) itemView.findViewById(R.id.image_item);


        this.listener = stickerListener;
        itemView.setOnClickListener(new ListingHolderClickListener(this));

        Resources resources = itemView.getResources();
        this.selectedParams = RoundingParams.fromCornersRadii(
                resources.getDimensionPixelSize(R.dimen.drawee_rounded_corners_fancy_top_left),
                resources.getDimensionPixelSize(R.dimen.drawee_rounded_corners_fancy_top_right),
                resources.getDimensionPixelSize(R.dimen.drawee_rounded_corners_fancy_bottom_right),
                resources.getDimensionPixelSize(R.dimen.drawee_rounded_corners_fancy_bottom_left));

        this.normalParams = RoundingParams.fromCornersRadius(
                resources.getDimensionPixelSize(R.dimen.drawee_rounded_corners_fancy_top_left));

        // The border colour is resolved from whatever primary colour resource EditorV2Activity
        // reports for this context.
        this.selectedParams.setBorder(
                ContextCompat.getColor(itemView.getContext(), EditorV2Activity.getPrimaryColorRes(itemView.getContext())),
                resources.getDimensionPixelSize(R.dimen.draw_selected_border));
        this.normalParams.setBorder(0, 1f);
    }
    public void bind(DrawImageModel imageModel) {
        this.model = imageModel;
        // The asset scheme makes Fresco read the file from the app's assets, at the path given by
        // getIconUri in string form.
        Uri createUri = new Uri.Builder()
                .scheme("asset")
                .path(String.valueOf(model.getIconUri()))
                .build();

        image.setImageURI(createUri);
        // Runs the selection styling after the image is set, so a recycled holder never keeps the
        // previous tile's border.
        updateSelection(imageModel);
    }

    /**
     * Stores the model and swaps in one of the two prebuilt rounding styles. The same two objects
     * are reused on every call.
     */
    public void updateSelection(DrawImageModel imageModel) {
        this.model = imageModel;

        Resources resources = itemView.getResources();

        if (model.isSelected()) {
            image
                    .getHierarchy()
                    .setRoundingParams(selectedParams);
        } else {
            image
                    .getHierarchy()
                    .setRoundingParams(normalParams);
        }
    }
}
