/*
 * Shows one sticker pack as a row with a tray image, a sticker count and a name. A click on the
 * row is reported through selectItem with action 1. bind fills the views from a MyStickerPack and
 * treats identifier "0" as a new-pack tile. The tray image is loaded with Fresco straight from the
 * pack's directory, and imageListener makes the title visible once an image is set.
 */
package app.ui.holders;


import app.sticker.storage.StickerFiles;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;

import app.sticker.AppPreferences;
import app.sticker.PackSelectionListener;

import java.io.File;

public class CollectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shows either the formatted sticker count or the new-pack label.
     */
    public TextView countText;

    public TextView titleText;


    /**
     * The pack from the latest bind call; bind reads its tray file name from this field.
     */
    public MyStickerPack pack;

    public SimpleDraweeView image;

    public PackSelectionListener listener;

    /**
     * Elapsed-realtime milliseconds of the last accepted click; 0 lets the first click through.
     */
    public long lastClickTime = 0;
    public CollectionViewHolder(final View view, final PackSelectionListener stickerListener) {
        super(view);
        this.listener = stickerListener;
        // If a lookup throws, the stack trace is printed and the remaining fields stay null.
        try {
            countText = (TextView) view.findViewById(R.id.stickers_count);
            titleText = (TextView) view.findViewById(R.id.topicText);
            image = (SimpleDraweeView) view.findViewById(R.id.topicImage);



        } catch (Exception e2) {
            e2.printStackTrace();
        }


       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view2) {
               // ignore clicks that come within a second of the previous one
               if (SystemClock.elapsedRealtime() - CollectionViewHolder.this.lastClickTime < 1000) {
                   return;
               }
               CollectionViewHolder.this.lastClickTime = SystemClock.elapsedRealtime();
               try {
                   if (stickerListener != null) {
                       // The position is read at click time, so it reflects moves made since
                       // binding. It can be RecyclerView.NO_POSITION (-1) while the adapter is
                       // updating, and that value is passed on as is.
                       stickerListener.selectItem(CollectionViewHolder.this.getAdapterPosition(), 1);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }

           }
       });

    }

    public void bind(MyStickerPack stickerPack) {
        this.pack = stickerPack;
        // Holders are recycled, so each branch sets the visibility of both image views; the
        // new-pack branch clears the title so a recycled row does not keep the last pack's name.
        if (stickerPack.identifier.equals("0")) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(R.string.title_new_pack);
            titleText.setText("");
            image.setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.topicImage2).setVisibility(View.VISIBLE);
            return;
        }
        countText.setVisibility(View.VISIBLE);
        try {
            // Fills the pack's stickersCount into the count_stickers format string; if formatting
            // throws, the count view is hidden.
            countText.setText(itemView.getResources().getString(R.string.count_stickers, stickerPack.stickersCount));
        } catch (Exception e) {
            countText.setVisibility(View.GONE);
            e.printStackTrace();
        }
        try {
            image.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.topicImage2).setVisibility(View.GONE);
            // No request is made when the tray file name is null or the file is absent, and the
            // drawee keeps its current controller.
            if (this.pack.trayImageFile != null) {
                // The tray file name is resolved inside the pack's own directory, found by its
                // identifier.
                File packDir = StickerFiles.getStickerPackDir(itemView.getContext(), this.pack.identifier);
                File file = new File(packDir, this.pack.trayImageFile);
                Uri fileUri = Uri.fromFile(file);
                if (file.exists()) {
                    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(fileUri);
                    // With both caches off, the file is decoded from disk on every bind rather
                    // than served from Fresco's caches, so a rewritten tray file at the same path
                    // shows its new contents.
                    requestBuilder.disableDiskCache();
                    requestBuilder.disableMemoryCache();
                    ImageRequest imageRequest = requestBuilder.build();
                    // Passing the old controller lets Fresco reuse it for the recycled view
                    // instead of building a new one each time.
                    AbstractDraweeController build = Fresco.newDraweeControllerBuilder().setControllerListener(this.imageListener).setCallerContext(itemView.getContext()).setImageRequest(imageRequest).setOldController(image.getController()).build();
                    this.image.setController(build);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            titleText.setText(this.pack.name);
        } catch (Exception e3) {
            titleText.setText(this.pack.name);
            e3.printStackTrace();
        }
    }

    /**
     * This field is initialized when the holder is constructed, so it is non-null by the time bind
     * passes it to the controller builder.
     */
    public final ControllerListener imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            titleText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            titleText.setVisibility(View.VISIBLE);
        }
    };
}
