/*
 * Binds one local image cell of a RecyclerView: loadImage draws the file through Glide,
 * updateBackground shows whether it is selected, and the constructor wires the taps to the
 * PackSelectionListener. Item taps and delete-icon taps share one lastClickTime, so they debounce
 * each other, while long presses skip the debounce.
 */
package app.sticker;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.LocalImageModel;

import java.util.Random;

/**
 * Holder for one local image cell. Taps, delete-icon taps and long presses all go to the listener
 * with getAdapterPosition() and an action code: 1, 29 or 4.
 */
public class LocalImageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Reused for every load; DiskCacheStrategy.ALL caches both the source and the resized image on
     * disk.
     */
    public RequestOptions requestOptions;
    public ImageView ivPreviewImage;
    /**
     * Pixel size from the dimension resource, truncated to int in loadImage and used there as both
     * width and height.
     */
    public float imageSize;
    public PackSelectionListener listener;
    private static final Random rand = new Random();
    /**
     * Time of the last accepted tap in SystemClock.elapsedRealtime milliseconds, written by both
     * tap handlers.
     */
    public long lastClickTime = 0;

    public LocalImageViewHolder(View itemView, final PackSelectionListener listener) {
        super(itemView);
        this.listener = listener;
        ivPreviewImage = itemView.findViewById(R.id.sticker_preview);
        imageSize = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size2);
        TextView imageCounter = itemView.findViewById(R.id.image_counter);
        int padding = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding);
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        // The delete icon is optional in the layout; cells without it get only the item tap and
        // long-press handlers.
        if (itemView.findViewById(R.id.delete_icon) != null)
            itemView.findViewById(R.id.delete_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops taps less than 1000 ms after the previous accepted one: with
                    // lastClickTime at 4500, a tap at 5200 is ignored and one at 5600 goes
                    // through.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the item
                        // is being removed, and the value is passed on as is.
                        listener.selectItem(getAdapterPosition(), 29);
                    }
                }
            });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (listener != null) {
                    listener.selectItem(getAdapterPosition(), 1);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if (listener != null) {
                    listener.selectItem(getAdapterPosition(), 4);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

    }

    public void loadImage(LocalImageModel imageModel) {
        try {
            Glide.with(itemView)
                    .load(imageModel.path)
                    .thumbnail(0.25f)
                    .apply(requestOptions)
                    .centerCrop()
                    .override((int) imageSize)
                    .into(ivPreviewImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBackground(LocalImageModel imageModel) {
        if(imageModel.getSelectedCounter() > 0)
        itemView.setBackgroundResource(R.drawable.btn_pink_outline_selected);
        else
            itemView.setBackgroundResource(R.drawable.btn_pink_outline);
    }
}
