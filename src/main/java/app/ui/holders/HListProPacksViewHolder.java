/*
 * Shows a titled horizontal row of packs over an optional background and forwards every click
 * inside it to one outer listener. The constructor sets up a horizontal LinearLayoutManager that
 * prefetches five items. Each bind fills the titles, rewires the row and view-more clicks, and
 * installs a fresh StickerListAdapter whose listener relays inner clicks outward. Row and
 * view-more clicks report type 11 with the item's id, and inner clicks report type 34 with this
 * row's adapter position.
 */
package app.ui.holders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garvolor.emoji.R;
import com.garvolor.emoji.models.HListProPacksItems;

import app.sticker.ListItem;
import app.sticker.PackSelectionListener;
import app.sticker.StickerListAdapter;

import java.util.ArrayList;

public class HListProPacksViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public SimpleDraweeView backgroundView;
    public RecyclerView itemsList;
    public PackSelectionListener listener;
    public LinearLayoutManager layoutManager;

    public HListProPacksViewHolder(View itemView) {
        super(itemView);
        backgroundView = itemView.findViewById(R.id.pack_bg);
        itemsList = itemView.findViewById(R.id.items_list);
        titleView = itemView.findViewById(R.id.item_title);
        subtitleView = itemView.findViewById(R.id.item_title2);
        // Prefetching five items lets the nested list prepare children ahead while the outer list
        // scrolls. A fixed size tells the RecyclerView that its size does not depend on the
        // adapter's contents.
        layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setInitialPrefetchItemCount(5);
        itemsList.setHasFixedSize(true);
        itemsList.setLayoutManager(layoutManager);
    }

    public void bind(HListProPacksItems item) {
        // A null title leaves the view as the previous bind left it, an empty title hides it and
        // any other text shows it.
        if (item.title != null) {
            if (item.title.isEmpty()) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.title);
            }
        }
        // The listeners are recreated on every bind so they capture the current item, and
        // getAdapterPosition is read at click time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.updateItem(getAdapterPosition(), 11, item.id);
                }
            }
        });
        itemView.findViewById(R.id.view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.updateItem(getAdapterPosition(), 11, item.id);
                }
            }
        });

        // The subtitle follows the same null, empty and text rule as the title.
        if (item.title2 != null) {
            if (item.title2.isEmpty()) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(item.title2);
            }
        }


        // The items are copied into a new list before being handed to the adapter, so the
        // adapter's list is separate from item.items.
        ArrayList<ListItem> l = new ArrayList<>();
        l.addAll(item.items);

        // With no bg, the background keeps whatever request a previous bind gave it.
        if (item.bg != null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.bg)).build();
            backgroundView.setImageRequest(request);
        }

        // A new adapter per bind replaces whatever the recycled holder showed before.
        StickerListAdapter adapter = new StickerListAdapter();
        adapter.items = l;
        adapter.listener = new PackSelectionListener() {
            @Override
            public void updateItem(int position, int type, String packId) {
                if (listener != null) {
                    // The packId comes from the inner adapter, but the position is this outer
                    // row's and not the inner one.
                    listener.updateItem(getAdapterPosition(), 34, packId);
                }
            }

            @Override
            public void selectItem(int position, int type) {
                if (listener != null) {
                    // A selectItem from the inner list becomes updateItem, and the inner position
                    // goes in as a string where a pack id would be; inner position 2 arrives as
                    // "2".
                    listener.updateItem(getAdapterPosition(), 34, String.valueOf(position));
                }
            }
        };
        itemsList.setAdapter(adapter);
    }

}
