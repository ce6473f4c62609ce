/*
 * Shows a local image folder as a pack row with its name, its picture count, up to five square
 * previews and an add button. The listener passed to the constructor goes to two throttled
 * listeners that share this holder's lastClickTime. As a result, a tap on the button and a tap on
 * the row within 1000 ms of each other count as one. Each bind shows either the add button or the
 * fifth preview, never both, then loads the previews through Fresco, resized to the preview
 * dimension.
 */
package app.ui.holders;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.LocalFolderModel;

import app.sticker.PackSelectionListener;

public class ImagesDirViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView countView;
    public PackSelectionListener listener;
    public Button addButton;
    public View blankView;
    public View hBlankView;
    public SimpleDraweeView previewImage1;
    public SimpleDraweeView previewImage2;
    public SimpleDraweeView previewImage3;
    public SimpleDraweeView previewImage4;
    public SimpleDraweeView previewImage5;

    /**
     * This is the preview dimension in pixels, kept as a float and cast back to int for the square
     * resize.
     */
    public float previewSize;

    /**
     * Both ThrottledPackClickListener and ThrottledPackOpenListener read and write this value.
     * Starting at 0 lets the first tap through, because elapsed realtime minus 0 is the device
     * uptime.
     */
    public long lastClickTime = 0;


    public ImagesDirViewHolder(View itemView, PackSelectionListener listener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        countView = itemView.findViewById(R.id.sticker_pack_items_count);
        this.listener = listener;
        addButton = itemView.findViewById(R.id.add_to_whatsapp_button);
        blankView = itemView.findViewById(R.id.blank_view);
        hBlankView = itemView.findViewById(R.id.h_blank_view);
        previewImage1 = itemView.findViewById(R.id.sticker_preview1);
        previewImage2 = itemView.findViewById(R.id.sticker_preview2);
        previewImage3 = itemView.findViewById(R.id.sticker_preview3);
        previewImage4 = itemView.findViewById(R.id.sticker_preview4);
        previewImage5 = itemView.findViewById(R.id.sticker_preview5);
        previewSize = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);

        addButton.setOnClickListener(new ThrottledPackClickListener(this,listener));
        itemView.setOnClickListener(new ThrottledPackOpenListener(this,listener));

    }

    public void bind(LocalFolderModel model) {
        // show_add swaps the add button in for the fifth preview, so only four previews are
        // visible beside the button.
        if (model.show_add) {
            addButton.setVisibility(View.VISIBLE);
            previewImage5.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.GONE);
            previewImage5.setVisibility(View.VISIBLE);
        }
        hBlankView.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
        hBlankView.setVisibility(View.GONE);
        hBlankView.setVisibility(View.GONE);

        titleView.setText(model.name);
        // The count is the size of pictureContentList, so a folder of 12 pictures reads 12 even
        // though only five previews load.
        countView.setText(itemView.getResources().getString(R.string.count_stickers, model.pictureContentList.size()));

        SimpleDraweeView[] imageViews = new SimpleDraweeView[]{previewImage1, previewImage2, previewImage3, previewImage4, previewImage5};
        for (int i = 0; i < 5; i++) {
            if (imageViews[i] != null) {
                SimpleDraweeView simpleDraweeView = imageViews[i];
                // Each slot is cleared first, so a recycled row shows empty slots instead of the
                // last folder's images. For example, with 3 pictures, slots 4 and 5 stay empty.
                simpleDraweeView.setImageRequest(null);
                try {
                    if (i < model.pictureContentList.size()) {
                        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.pictureContentList.get(i).path));
                        // Local thumbnail previews let Fresco show a thumbnail before the full
                        // decode, and resizing to the square preview size keeps the decoded
                        // bitmaps small.
                        builder.setLocalThumbnailPreviewsEnabled(true);
                        builder.setResizeOptions(ResizeOptions.forSquareSize((int) previewSize));
                        ImageRequest build = builder.build();
                        // Passing the old controller lets Fresco reuse it for this view instead of
                        // starting from scratch.
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(build).setOldController(simpleDraweeView.getController()).build();
                        simpleDraweeView.setController(controller);
                    }
                } catch (OutOfMemoryError ome) {
                    System.gc();

                } catch (Exception e) {
                    simpleDraweeView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }

    }
}
