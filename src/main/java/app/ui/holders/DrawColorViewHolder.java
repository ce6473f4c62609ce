/*
 * Shows one selectable colour swatch in a drawing palette. The constructor builds two rounding
 * styles once per holder. bind loads the swatch icon from an Android resource id and then applies
 * the style that matches the model's selected flag. updateSelection can be called alone to restyle
 * the swatch without reloading its image.
 */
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
import com.garvolor.emoji.models.DrawColorModel;

import app.sticker.PackSelectionListener;

public class DrawColorViewHolder extends RecyclerView.ViewHolder {
    public DrawColorModel color;
    public SimpleDraweeView image;
    public PackSelectionListener listener;
    /**
     * Same radius on every corner, using the top-left dimension, with a width-1 border in colour
     * 0, which is fully transparent.
     */
    public RoundingParams normalParams;
    /**
     * Four separate corner radii plus a border in the app's primary colour, marking the selected
     * swatch.
     */
    public RoundingParams selectedParams;

    public DrawColorViewHolder(final View itemView, final PackSelectionListener stickerListener) {
        super(itemView);
        image = (SimpleDraweeView) itemView.findViewById(R.id.color_image_item);


        this.listener = stickerListener;
        itemView.setOnClickListener(new ListHolderClickListener(this));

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
    public void bind(DrawColorModel colorModel) {
        this.color = colorModel;
        // Fresco's res scheme reads a resource id from the URI path, so the icon id is written
        // there in decimal; an id of 42 gives the path "42".
        Uri createUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(color.getIcon()))
                .build();

        image.setImageURI(createUri);
        // Runs the selection styling after the image is set, so a recycled holder never keeps the
        // previous swatch's border.
        updateSelection(colorModel);
    }

    /**
     * Stores the model and swaps in one of the two prebuilt rounding styles. The same two objects
     * are reused on every call.
     */
    public void updateSelection(DrawColorModel colorModel) {
        this.color = colorModel;

        Resources resources = itemView.getResources();

        if (color.isSelected()) {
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
