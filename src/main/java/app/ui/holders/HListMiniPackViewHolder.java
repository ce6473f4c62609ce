/*
 * Holds the views of one mini pack row and fills them from an HListMiniPackItem. The constructor
 * looks the views up once and wires both the add button and the whole row to listeners. Both
 * listeners report selectItem with type 1 through the public listener field, which must be set
 * before clicks reach anyone. Each bind sets the texts, the animated and new badges and the
 * marquee state, then loads the tray image with animations playing on their own.
 */
package app.ui.holders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.HListMiniPackItem;

import app.sticker.PackSelectionListener;

public class HListMiniPackViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public SimpleDraweeView iconView;
    public PackSelectionListener listener;

    public HListMiniPackViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_text);
        subtitleView = itemView.findViewById(R.id.item_text2);
        iconView = itemView.findViewById(R.id.item_icon);

        // Both click paths make the same type 1 call, so the listener cannot tell a button tap
        // from a row tap.
        itemView.findViewById(R.id.add_me_btn).setOnClickListener(new MiniPackAddListener(this));
        itemView.setOnClickListener(new MiniPackItemListener(this));
    }

    public void bind(HListMiniPackItem item) {
        titleView.setText(item.name);
        subtitleView.setText(itemView.getResources().getString(R.string.count_stickers, item.stickersCount));

        itemView.findViewById(R.id.play_icon).setVisibility(item.isAnimatedPack ? View.VISIBLE : View.GONE);
        try {
            // A failure while showing the new badge is only logged, so the tray image below still
            // loads.
            itemView.findViewById(R.id.new_icon).setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A TextView's marquee only scrolls while the view is selected, so this lets long names
        // scroll when the layout uses marquee.
        titleView.setSelected(true);
        subtitleView.setSelected(true);


        // The tray URI string is parsed into a Fresco request, and autoplay makes animated tray
        // images play without a tap.
        ImageRequest onIconImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.trayImageUri)).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(onIconImageRequest).setAutoPlayAnimations(true).build();
        iconView.setController(controller);

    }
}
