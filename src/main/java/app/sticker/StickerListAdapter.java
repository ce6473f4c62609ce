/*
 * Shows a mixed list of ListItem objects in one RecyclerView. getItemViewType maps each item's
 * runtime class, and for some classes a flag or id, to an integer view type. onCreateViewHolder
 * inflates the layout for that integer and builds the matching holder. onBindViewHolder recomputes
 * the same integer to cast the holder and the item back and fill the row, either inline or through
 * the holder's own bind method. The shared listener is copied into holders when they are created,
 * and category rows build a nested StickerListAdapter over a copy of their items. The payload
 * overload refreshes only background or selection state for three local-image and drawing view
 * types.
 */
package app.sticker;

import android.content.res.Configuration;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.garvolor.emoji.MyStickerPack;
import com.garvolor.emoji.R;
import com.garvolor.emoji.Sticker;
import com.garvolor.emoji.StickerPack;
import com.garvolor.emoji.models.AppModel;
import com.garvolor.emoji.models.BlankModel;
import com.garvolor.emoji.models.CatModel;
import com.garvolor.emoji.models.CatsModel;
import com.garvolor.emoji.models.DrawColorModel;
import com.garvolor.emoji.models.DrawImageModel;
import com.garvolor.emoji.models.EmojiModel;
import com.garvolor.emoji.models.HListItems;
import com.garvolor.emoji.models.HListMiniPackItem;
import com.garvolor.emoji.models.HListMiniTabItem;
import com.garvolor.emoji.models.HListPackItem;
import com.garvolor.emoji.models.HListProPacksItems;
import com.garvolor.emoji.models.HListTabItem;
import com.garvolor.emoji.models.LocalFolderModel;
import com.garvolor.emoji.models.LocalImageModel;
import com.garvolor.emoji.models.MoreModel;
import com.garvolor.emoji.models.StickersPacks;
import com.garvolor.emoji.models.TabModel;
import com.garvolor.emoji.models.TabModel2;
import com.garvolor.emoji.models.TeleModel;
import com.garvolor.emoji.models.TextGifModel;
import com.garvolor.emoji.models.TextSticker;
import com.garvolor.emoji.models.TitleModel;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.ui.holders.HListMiniTabViewHolder;
import app.ui.holders.BlankViewHolder;
import app.ui.holders.CatsTabsListener;
import app.ui.holders.CatTabsViewHolder;
import app.ui.holders.CollectionViewHolder;
import app.ui.holders.DrawColorViewHolder;
import app.ui.holders.DrawImageViewHolder;
import app.ui.holders.EmojiViewHolder;
import app.ui.holders.HListItemsViewHolder;
import app.ui.holders.HListMiniPackViewHolder;
import app.ui.holders.HListPackViewHolder;
import app.ui.holders.HListProPacksViewHolder;
import app.ui.holders.HListTabViewHolder;
import app.ui.holders.ImagesDirViewHolder;
import app.ui.holders.NetPackViewHolder;
import app.ui.holders.StickerViewHolder;
import app.ui.holders.StickersTitleViewHolder;
import app.ui.holders.TextStickerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StickerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared callback passed to holders inside onCreateViewHolder, either through the constructor
     * or through a public field. A holder keeps the value it got at creation, so reassigning this
     * field later does not reach holders that already exist. It stays null until setListener or a
     * direct assignment sets it.
     */
    public PackSelectionListener listener=null;
    /**
     * Read by position in every callback. setItems and direct assignment keep the caller's list
     * reference rather than a copy, so later edits to that list show up here, but RecyclerView
     * only sees them after a notify call.
     */
    public List<ListItem> items=new ArrayList<>();
    /**
     * Copied into each StickerPackViewHolder when a pack row (type 1) is bound. The nested
     * adapters built for category rows never set it, so it stays 0 in those adapters.
     */
    public int columnCount;
    public ResizeOptions imageLoader=null;

    public void setImageLoader(ResizeOptions imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Swaps the list reference without copying it and without calling any notify method, so the
     * caller must trigger a refresh to make counts and view types be read again. A null list makes
     * getItemCount throw.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    /**
     * Affects only holders created after this call, because onCreateViewHolder copies the listener
     * into each new holder.
     */
    public void setListener(PackSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Tests the item's class in a fixed order and returns the code of the first match. Order
     * matters wherever one model class extends another, because the earlier instanceof test wins.
     * A MoreModel, a null entry (instanceof is false for null) and any class not listed all end
     * with the default 4, which creates the load-more row.
     */
    @Override
    public int getItemViewType(int position) {
        int out = 4;
        if (items.get(position) instanceof BlankModel) {
            out =3;
        } else if (items.get(position) instanceof Sticker) {
            // The preview flag picks between two layouts for the same Sticker class: true gives 12
            // (StickerImageViewHolder, bound through its own bind), false gives 5 (the info row
            // filled inline below).
            out = ((Sticker) items.get(position)).isPreview ? 12 : 5;
        } else if (items.get(position) instanceof PreviewStickerModel) {
            out = 25;
        } else if (items.get(position) instanceof TextSticker) {
            // The id must equal the string "0" exactly to get 37, the add_text_sticker_item
            // layout. For example, "00" or "1" gives 36, text_sticker_item. Both use
            // TextStickerViewHolder.
            out = ((TextSticker) items.get(position)).getID().equals("0") ? 37 : 36;
        } else if (items.get(position) instanceof HListPackItem) {
            out = 33;
        } else if (items.get(position) instanceof HListMiniPackItem) {
            out = 34;
        } else if (items.get(position) instanceof HListProPacksItems) {
            out = 35;
        } else if (items.get(position) instanceof DrawImageModel) {
            out = 26;
        } else if (items.get(position) instanceof DrawColorModel) {
            out = 27;
        } else if (items.get(position) instanceof HListItems) {
            out = 30;
        } else if (items.get(position) instanceof HListMiniTabItem) {
            out = 31;
        } else if (items.get(position) instanceof HListTabItem) {
            out = 32;
        } else if (items.get(position) instanceof MoreModel) {
            out = 4;
        } else if (items.get(position) instanceof AppModel) {
            out = 24;
        } else if (items.get(position) instanceof TextGifModel) {
            out = 21;
        } else if (items.get(position) instanceof StickersPacks) {
            out = 23;
        } else if (items.get(position) instanceof TeleModel) {
            out = 18;
        } else if (items.get(position) instanceof LocalImageModel) {
            // The close flag is checked before the preview flag. showClose true gives 29 whatever
            // isPreview holds. showClose false with isPreview true gives 22. Both false gives 14,
            // the only local-image type that the payload overload refreshes.
            LocalImageModel model = (LocalImageModel) items.get(position);
            out = model.isShowClose() ? 29 : model.isPreview() ? 22 : 14;
        } else if (items.get(position) instanceof LocalFolderModel) {
            out = 19;
        } else if (items.get(position) instanceof MyStickerPack) {
            // showDetails true gives 11, the detailed row filled inline in onBindViewHolder. false
            // gives 20, a full-width CollectionViewHolder that binds itself.
            out = ((MyStickerPack) items.get(position)).showDetails ? 11 : 20;
        } else if (items.get(position) instanceof TitleModel) {
            out = 10;
        } else if (items.get(position) instanceof EmojiModel) {
            out = 9;
        } else if (items.get(position) instanceof NetPackModel) {
            out = 6;
        } else if (items.get(position) instanceof StickerPack) {
            // Tested after MyStickerPack and NetPackModel, so an item matched by either of those
            // earlier checks does not reach type 1 even if its class extends StickerPack.
            out = 1;
        } else if (items.get(position) instanceof CatModel) {
            out = 2;
        } else if (items.get(position) instanceof CatsModel) {
            out = 8;
        } else if (items.get(position) instanceof TabModel) {
            out = 7;
        } else if (items.get(position) instanceof TabModel2) {
            out = 13;
        }
        return out;
    }
    /**
     * Reads the live size of the current list. Nothing is cached, so the value follows the list
     * between notify calls.
     */
    @Override public int getItemCount() {
        return this.items.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder stickerListItemViewHolder = null;
        View inflate;
        switch (viewType) {
            case 1 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_packs_list_item_kt, viewGroup, false);
                stickerListItemViewHolder = new StickerPackViewHolder(inflate, listener);
                break;
            case 2 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_row, viewGroup, false);
                // CatViewHolder takes the listener through its callback field instead of its
                // constructor.
                stickerListItemViewHolder = new CatViewHolder(inflate);
                ((CatViewHolder)stickerListItemViewHolder).callback=listener;
                break;
            case 3:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blank_view, viewGroup, false);
                stickerListItemViewHolder = new BlankViewHolder(inflate);
                break;
            case 4:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.load_more, viewGroup, false);
                // Load-more row (type 4), which is also the default for unmatched items. It
                // receives the listener so its click handlers, attached during bind, can use it.
                stickerListItemViewHolder = new LoadMoreViewHolder(inflate, listener);
                break;
            case 5 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item_with_info2, viewGroup, false);
                stickerListItemViewHolder = new StickerViewHolder(inflate, listener);
                break;
            case 6 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.net_pack_item, viewGroup, false);
                stickerListItemViewHolder = new NetPackViewHolder(inflate);
                ((NetPackViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 7 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_item_view_old, viewGroup, false);
                // Here the listener goes into a field named helper. Other holders use listener,
                // callback, mTab or clickHandler.
                stickerListItemViewHolder = new CatItemOldViewHolder(inflate);
                ((CatItemOldViewHolder)stickerListItemViewHolder).helper=listener;
                break;
            case 8 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_tabs_row, viewGroup, false);
                // Category tab row (type 8). Its own listener field is set here, but the nested
                // adapter built during bind gets a CatsTabsListener rather than this one.
                stickerListItemViewHolder = new CatTabsViewHolder(inflate);
                ((CatTabsViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 9:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emoji_item2, viewGroup, false);
                stickerListItemViewHolder = new EmojiViewHolder(inflate, listener);
                break;
            case 10:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.title_item, viewGroup, false);
                stickerListItemViewHolder = new TitleViewHolder(inflate);
                break;
            case 11:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_sticker_packs_list_item, viewGroup, false);
                stickerListItemViewHolder = new MyStickerPackViewHolder(inflate);
                break;
            case 12:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_image_kt, viewGroup, false);
                stickerListItemViewHolder = new StickerImageViewHolder(inflate, listener);
                break;
            case 13 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tabs_packs_list_item2, viewGroup, false);
                // The listener is stored in the holder's mTab field.
                stickerListItemViewHolder = new TabsPackViewHolder(inflate);
                ((TabsPackViewHolder)stickerListItemViewHolder).mTab=listener;
                break;
            case 14 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_image, viewGroup, false);
                stickerListItemViewHolder = new LocalImageViewHolder(inflate, listener);
                break;
            case 15:
                // Types 15, 16 and 17 share CatViewTypeViewHolder and the same clickHandler
                // wiring. Only the inflated layout differs, and bind handles all three alike.
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_view_type_1, viewGroup, false);
                stickerListItemViewHolder = new CatViewTypeViewHolder(inflate);
                ((CatViewTypeViewHolder)stickerListItemViewHolder).clickHandler=listener;
                break;
            case 16:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_view_type_2, viewGroup, false);
                stickerListItemViewHolder = new CatViewTypeViewHolder(inflate);
                ((CatViewTypeViewHolder)stickerListItemViewHolder).clickHandler=listener;
                break;
            case 17:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cat_view_type_3, viewGroup, false);
                stickerListItemViewHolder = new CatViewTypeViewHolder(inflate);
                ((CatViewTypeViewHolder)stickerListItemViewHolder).clickHandler=listener;
                break;
            case 18:
                // If inflating tele_item or building the holder with the listener throws, the
                // exception is logged. The row then falls back to tele_item2 and a TeleViewHolder
                // built without the listener.
                try {
                    inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tele_item, viewGroup, false);
                    stickerListItemViewHolder = new TeleViewHolder(inflate, listener);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tele_item2, viewGroup, false);
                    stickerListItemViewHolder = new TeleViewHolder(inflate);
                }
                break;
            case 19 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.images_dir_list_item, viewGroup, false);
                stickerListItemViewHolder = new ImagesDirViewHolder(inflate, listener);
                break;
            case 20 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_item_full_width, viewGroup, false);
                stickerListItemViewHolder = new CollectionViewHolder(inflate, listener);
                break;
            case 21 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_text_gif_item, viewGroup, false);
                stickerListItemViewHolder = new AddTextGifViewHolder(inflate, listener);
                break;
            case 22:
                // Type 22 uses a preview layout but the same LocalImageViewHolder class as types
                // 14 and 29.
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_image_preview, viewGroup, false);
                stickerListItemViewHolder = new LocalImageViewHolder(inflate, listener);
                break;
            case 23 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stickers_title_item, viewGroup, false);
                stickerListItemViewHolder = new StickersTitleViewHolder(inflate, listener);
                break;
            case 24 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_item, viewGroup, false);
                stickerListItemViewHolder = new AppViewHolder(inflate, listener);
                break;
            case 25:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_image2, viewGroup, false);
                stickerListItemViewHolder = new StickerImage2ViewHolder(inflate, listener);
                break;
            case 26 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.draw_row_image, viewGroup, false);
                stickerListItemViewHolder = new DrawImageViewHolder(inflate, listener);
                break;
            case 27 :
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.draw_row_color, viewGroup, false);
                stickerListItemViewHolder = new DrawColorViewHolder(inflate, listener);
                break;
            case 29 :
                // Type 29 (showClose set) reuses LocalImageViewHolder with the selected-image
                // layout. It binds through loadImage, like type 22.
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_image_selected, viewGroup, false);
                stickerListItemViewHolder = new LocalImageViewHolder(inflate, listener);
                break;
            case 30:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_list_items, viewGroup, false);
                stickerListItemViewHolder = new HListItemsViewHolder(inflate);
                ((HListItemsViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 31:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_list_mini_tab, viewGroup, false);
                stickerListItemViewHolder = new HListMiniTabViewHolder(inflate);
                ((HListMiniTabViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 32:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_list_tab, viewGroup, false);
                stickerListItemViewHolder = new HListTabViewHolder(inflate);
                ((HListTabViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 33:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_list_pack, viewGroup, false);
                stickerListItemViewHolder = new HListPackViewHolder(inflate);
                ((HListPackViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 34:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_list_mini_pack, viewGroup, false);
                stickerListItemViewHolder = new HListMiniPackViewHolder(inflate);
                ((HListMiniPackViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 35:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.h_list_pro_packs, viewGroup, false);
                stickerListItemViewHolder = new HListProPacksViewHolder(inflate);
                ((HListProPacksViewHolder)stickerListItemViewHolder).listener=listener;
                break;
            case 36:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_sticker_item, viewGroup, false);
                stickerListItemViewHolder = new TextStickerViewHolder(inflate, listener);
                break;
            case 37:
                // Type 37 (TextSticker id "0") uses the add layout. The holder class is the same
                // as for type 36.
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_text_sticker_item, viewGroup, false);
                stickerListItemViewHolder = new TextStickerViewHolder(inflate, listener);
                break;
        }
        return stickerListItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1: {
                StickerPackViewHolder stickerPackViewHolder = (StickerPackViewHolder) holder;
                // Copied before the null checks below, so a skipped row still receives the current
                // columnCount.
                stickerPackViewHolder.columnCount = columnCount;
                StickerPack pack = (StickerPack) items.get(position);
                // A pack with no name or no identifier is left with a getAdapterPosition() call only and
                // the rest of the row is not rebound, so recycled views may keep values from an
                // earlier pack.
                if (pack == null) {
                    stickerPackViewHolder.getAdapterPosition();
                    break;
                }
                String name = pack.name;
                if (name == null) {
                    stickerPackViewHolder.getAdapterPosition();
                    break;
                }
                if (pack.identifier == null) {
                    stickerPackViewHolder.getAdapterPosition();
                    break;
                }
                // The holder keeps a reference to the pack. It is read back right away as
                // boundPack and stays available to the holder's own handlers.
                stickerPackViewHolder.stickerPack = pack;
                // Whitelisted packs show the share label with the button icon size set to 1. Other
                // packs show the add label with the icon sized to drawee_hierarchy_progress_radius
                // from resources.
                if (pack.getIsWhitelisted()) {
                    stickerPackViewHolder.addToWhatsAppButton.setText(R.string.btn_share);
                    stickerPackViewHolder.addToWhatsAppButton.setIconSize(1);
                } else {
                    stickerPackViewHolder.addToWhatsAppButton.setText(R.string.btn_add);
                    stickerPackViewHolder.addToWhatsAppButton.setIconSize(stickerPackViewHolder.itemView.getResources()
                            .getDimensionPixelSize(R.dimen.drawee_hierarchy_progress_radius));
                }
                ImageView animatedIcon = stickerPackViewHolder.animateIcon;
                StickerPack boundPack = stickerPackViewHolder.stickerPack;
                animatedIcon.setVisibility(boundPack.isAnimatedPack ? View.VISIBLE : View.GONE);
                // If either view is missing from the layout, findViewById returns null and the
                // resulting NullPointerException is caught and logged, so binding continues.
                try {
                    stickerPackViewHolder.viewsView.setVisibility(View.GONE);
                    stickerPackViewHolder.itemView.findViewById(R.id.downloads_icon).setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // new_icon is optional in the layout. INVISIBLE is used instead of GONE, so the
                // row keeps its width whether or not the pack is new.
                if (stickerPackViewHolder.itemView.findViewById(R.id.new_icon) != null) {
                    stickerPackViewHolder.itemView.findViewById(R.id.new_icon).setVisibility(pack.isNew ? View.VISIBLE : View.INVISIBLE);
                }
                // The pack's stickersCount is formatted into the count_stickers string resource.
                stickerPackViewHolder.fileSizeView.setText(stickerPackViewHolder.itemView.getResources()
                        .getString(R.string.count_stickers, pack.stickersCount));
                stickerPackViewHolder.publisherView.setText(pack.publisher);
                // The scale animation runs only when getAdapterPosition() returns 0 and the pack is new with an
                // identifier starting with "p_"; the match is case-sensitive with a prefix length
                // of 2.
                if (stickerPackViewHolder.getAdapterPosition() == 0) {
                    if (pack.identifier.startsWith("p_") && pack.isNew) {
                        View itemView = stickerPackViewHolder.itemView;
                        itemView.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.smooth_scale));
                    }
                }
                // The same case-sensitive "p_" prefix test hides the publisher label for such
                // packs.
                if (pack.identifier.startsWith("p_")) {
                    stickerPackViewHolder.publisherView.setVisibility(View.GONE);
                }
                // Both spacer views are hidden on every pack bind.
                stickerPackViewHolder.blankView.setVisibility(View.GONE);
                stickerPackViewHolder.hBlankView.setVisibility(View.GONE);
                stickerPackViewHolder.titleView.setText(pack.name);
                int size = (pack.previewImages.size() > 0 ? pack.previewImages : pack.getStickers()).size();
                Math.min(stickerPackViewHolder.columnCount, size);
                // Five preview slots in a fixed order. A layout may leave some of them null, and
                // the loop below skips those.
                ImageView[] views = {stickerPackViewHolder.previewImage1, stickerPackViewHolder.previewImage2,
                        stickerPackViewHolder.previewImage3, stickerPackViewHolder.previewImage4, stickerPackViewHolder.previewImage5};
                // One CenterCrop instance serves static images directly and, wrapped in
                // WebpDrawableTransformation, animated WebP drawables, so both kinds are cropped
                // the same way.
                CenterCrop transformation = new CenterCrop();
                WebpDrawableTransformation wrappedTransformation = new WebpDrawableTransformation(transformation);
                // Fills up to five preview slots. Explicit preview URLs are used first; when there
                // are none, slot N shows sticker N. With 3 preview URLs, slots 3 and 4 fall back
                // to stickers 3 and 4. A slot with no source is cleared.
                for (int index = 0; index <= 4; index++) {
                    if (views[index] != null) {
                        ImageView previewView = views[index];
                        try {
                            Uri uri;
                            // Prefers the explicit preview URL for this slot. For example, with 2
                            // preview URLs and 5 stickers, slots 0 and 1 load URLs and slots 2 to
                            // 4 load stickers 2 to 4.
                            if (pack.previewImages.size() != 0 && index <= pack.previewImages.size() - 1) {
                                uri = Uri.parse(pack.previewImages.get(index));
                            } else if (index < pack.getStickers().size()) {
                                // The sticker entry is cast to Sticker, and its imageFileName is
                                // combined with the pack identifier through StickerFileUtils to
                                // build a local asset URI.
                                uri = StickerFileUtils.getStickerAssetUri(pack.identifier, ((Sticker) pack.getStickers().get(index)).imageFileName);
                            } else {
                                uri = null;
                            }
                            if (uri != null) {
                                // override requests a square decode of previewImageSize pixels.
                                // optionalTransform applies a transformation only to resource
                                // types that have one registered and skips the others instead of
                                // failing, which lets the same request handle bitmaps and
                                // WebpDrawable.
                                RequestBuilder request = Glide.with(stickerPackViewHolder.itemView.getContext())
                                        .load(uri).override(stickerPackViewHolder.previewImageSize).apply(stickerPackViewHolder.requestOptions)
                                        .optionalTransform(transformation).optionalTransform(WebpDrawable.class, wrappedTransformation);
                                request.into(previewView);
                            } else {
                                // Clearing cancels any pending request for this slot and releases
                                // its resource, so a recycled slot with no source does not keep an
                                // earlier pack's preview.
                                Glide.with(stickerPackViewHolder.itemView.getContext()).clear(previewView);
                            }
                        } catch (OutOfMemoryError oom) {
                            // An OutOfMemoryError while setting up the request triggers a GC
                            // request and empties Glide's memory cache. The slot is left as it is
                            // and the loop goes on to the next slot.
                            System.gc();
                            Glide.get(stickerPackViewHolder.itemView.getContext()).clearMemory();
                        } catch (Exception ex) {
                            // Any other exception hides only this slot and logs it. The remaining
                            // slots are still attempted.
                            if (previewView != null) {
                                previewView.setVisibility(View.GONE);
                            }
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 2: {
                CatViewHolder catViewHolder = (CatViewHolder) holder;
                CatModel catModel = (CatModel)items.get(position);
                String name = catModel.name;
                // A null or empty name hides the title. setText below runs in either case.
                if (name == null || name.isEmpty()) {
                    catViewHolder.categoryTitle.setVisibility(View.GONE);
                }
                catViewHolder.categoryTitle.setText(catModel.name);
                // The more view is made visible on every category bind.
                catViewHolder.itemView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                // h_blank_view is visible only when getAdapterPosition() returns 0.
                catViewHolder.itemView.findViewById(R.id.h_blank_view).setVisibility(catViewHolder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                // Each bind builds a fresh nested adapter over a shallow copy of the category's
                // items. Changes made to catModel.items after binding do not reach the inner list
                // until the row is bound again. The inner adapter's listener is a CatListener
                // wrapping this holder, not the outer listener.
                ArrayList<ListItem> list = new ArrayList<>();
                list.addAll(catModel.items);
                StickerListAdapter adapter = new StickerListAdapter();
                adapter.items = list;
                adapter.listener = new CatListener(catViewHolder);
                catViewHolder.stickersList.setAdapter(adapter);
                break;
            }
            case 3: {
                BlankViewHolder blankViewHolder = (BlankViewHolder) holder;
                BlankModel blankModel = (BlankModel) items.get(position);
                // A positive h replaces the layout params height in pixels, for example h = 120
                // gives a 120 px gap. Zero or negative h leaves the current height untouched.
                if (blankModel.h > 0) {
                    blankViewHolder.itemView.getLayoutParams().height = blankModel.h;
                }
                break;
            }
            case 4: {
                LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
                // Each bind resets the row to its idle state: progress bar hidden (INVISIBLE keeps
                // its space) and button shown. New click listeners built around this holder go on
                // both the whole row and the button.
                loadMoreViewHolder.itemView.findViewById(R.id.moreProgressBar).setVisibility(View.INVISIBLE);
                loadMoreViewHolder.itemView.findViewById(R.id.button7).setVisibility(View.VISIBLE);
                loadMoreViewHolder.itemView.setOnClickListener(new LoadMoreClickListener(loadMoreViewHolder));
                loadMoreViewHolder.itemView.findViewById(R.id.button7).setOnClickListener(new MoreButtonClickListener(loadMoreViewHolder));
                break;
            }
            case 5: {
                StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                Sticker sticker = (Sticker) items.get(position);
                try {
                    // Both branches decode at 512 px with centerCrop and the holder's
                    // requestOptions. Animated stickers also get the holder's bitmap and
                    // WebpDrawable transformations, so animated frames are cropped too. Static
                    // stickers first show a thumbnail at half the requested size.
                    if (sticker.isAnimated) {
                        Glide.with(stickerViewHolder.itemView.getContext())
                                .load(Uri.parse(sticker.imageUri)).override(512).centerCrop().apply(stickerViewHolder.requestOptions)
                                .optionalTransform(stickerViewHolder.bitmapTransformation)
                                .optionalTransform(WebpDrawable.class, stickerViewHolder.webpTransformation).into(stickerViewHolder.previewImage);
                    } else {
                        Glide.with(stickerViewHolder.itemView.getContext()).load(Uri.parse(sticker.imageUri))
                                .thumbnail(0.5F).override(512).centerCrop().apply(stickerViewHolder.requestOptions).into(stickerViewHolder.previewImage);
                    }
                } catch (Exception ex) {}
                String packName = sticker.getPackName();
                // An empty pack name leaves packNameView with whatever text it already had.
                if (!packName.isEmpty()) {
                    stickerViewHolder.packNameView.setText(sticker.getPackName());
                }
                long downloads = sticker.downloads;
                // Counts of zero or below leave downloadsView unchanged. Above one million the
                // count is divided as a float, so 2,500,000 passes 2.5 to count_share_m. Above one
                // thousand, 1,500 passes 1.5 to count_share_k. Exactly 1,000 is not above the
                // limit and goes unscaled to count_share. Each result gets the count_view string
                // appended after a space.
                if (downloads > 0L) {
                    float downloadsCount = downloads;
                    if (downloads > 1000000L) {
                        stickerViewHolder.downloadsView.setText(stickerViewHolder.itemView.getResources()
                                .getString(R.string.count_share_m, downloadsCount / 1000000) + " "
                                + stickerViewHolder.itemView.getResources().getString(R.string.count_view));
                    } else if (downloads > 1000L) {
                        stickerViewHolder.downloadsView.setText(stickerViewHolder.itemView.getResources()
                                .getString(R.string.count_share_k, downloadsCount / 1000) + " "
                                + stickerViewHolder.itemView.getResources().getString(R.string.count_view));
                    } else {
                        stickerViewHolder.downloadsView.setText(stickerViewHolder.itemView.getResources()
                                .getString(R.string.count_share, sticker.downloads) + " "
                                + stickerViewHolder.itemView.getResources().getString(R.string.count_view));
                    }
                }
                // All three emoji text views are emptied and hidden on every bind, so a recycled
                // row shows none of an earlier sticker's emoji.
                stickerViewHolder.emojiText1.setText("");
                stickerViewHolder.emojiText2.setText("");
                stickerViewHolder.emojiText3.setText("");
                stickerViewHolder.emojiText2.setVisibility(View.GONE);
                stickerViewHolder.emojiText1.setVisibility(View.GONE);
                stickerViewHolder.emojiText3.setVisibility(View.GONE);
                try {
                    // New stickers play the smooth_scale animation after a 500 ms start offset.
                    // Failures while loading the animation are logged and do not stop the bind.
                    if (sticker.isNew) {
                        Animation animation = AnimationUtils.loadAnimation(stickerViewHolder.itemView.getContext(), R.anim.smooth_scale);
                        animation.setStartOffset(500L);
                        stickerViewHolder.itemView.startAnimation(animation);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 6: {
                NetPackViewHolder netPackViewHolder = (NetPackViewHolder) holder;
                NetPackModel netPackModel = (NetPackModel)items.get(position);
                // The holder keeps the model in its pack field as well as showing its publisher
                // and name.
                netPackViewHolder.pack = netPackModel;
                netPackViewHolder.authorView.setText(netPackModel.publisher);
                netPackViewHolder.titleView.setText(netPackModel.name);
                ((SimpleDraweeView) netPackViewHolder.imageView1).setImageRequest(netPackModel.previewImages.size() > 0 ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(netPackModel.previewImages.get(0))).build() : null);
                ((SimpleDraweeView) netPackViewHolder.imageView2).setImageRequest(netPackModel.previewImages.size() > 1 ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(netPackModel.previewImages.get(1))).build() : null);
                ((SimpleDraweeView) netPackViewHolder.imageView3).setImageRequest(netPackModel.previewImages.size() > 2 ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(netPackModel.previewImages.get(2))).build() : null);
                ((SimpleDraweeView) netPackViewHolder.imageView4).setImageRequest(netPackModel.previewImages.size() > 3 ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(netPackModel.previewImages.get(3))).build() : null);
                break;
            }
            case 7: {
                CatItemOldViewHolder catItemOldViewHolder = (CatItemOldViewHolder) holder;
                TabModel tabModel = (TabModel) items.get(position);
                catItemOldViewHolder.itemText.setText(tabModel.title);
                if (catItemOldViewHolder.itemView.findViewById(R.id.new_icon) != null) {
                    // new_icon is optional. Here a tab without new content gets GONE, so the icon
                    // takes no space.
                    catItemOldViewHolder.itemView.findViewById(R.id.new_icon).setVisibility(tabModel.has_new ? View.VISIBLE : View.GONE);
                }
                // The icon is decoded as a square of the holder's iconSize. setOldController lets
                // Fresco reuse the recycled view's controller, and autoplay starts animated icons
                // as soon as they load.
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tabModel.icon));
                requestBuilder.setResizeOptions(ResizeOptions.forSquareSize(catItemOldViewHolder.iconSize));
                ImageRequest request = requestBuilder.build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                        .setAutoPlayAnimations(true).setOldController(catItemOldViewHolder.itemIcon.getController()).build();
                catItemOldViewHolder.itemIcon.setController(controller);
                break;
            }
            case 8: {
                CatTabsViewHolder catTabsViewHolder = (CatTabsViewHolder) holder;
                CatsModel catsModel = (CatsModel) items.get(position);
                // The nested grid's span count comes from the model before the inner adapter is
                // attached.
                catTabsViewHolder.layoutManager.setSpanCount(catsModel.spans);
                // An empty name hides the title. Otherwise the name is shown, and the visibility
                // is not touched in that branch.
                if (catsModel.name.isEmpty()) {
                    catTabsViewHolder.categoryTitle.setVisibility(View.GONE);
                } else {
                    catTabsViewHolder.categoryTitle.setText(catsModel.name);
                }
                // Like type 2, each bind builds a new inner adapter over a shallow copy of the
                // items. Its listener is a CatsTabsListener around this holder.
                ArrayList<ListItem> list = new ArrayList<>();
                list.addAll(catsModel.items);
                StickerListAdapter adapter = new StickerListAdapter();
                adapter.items = list;
                adapter.listener = new CatsTabsListener(catTabsViewHolder);
                catTabsViewHolder.stickersList.setAdapter(adapter);
                break;
            }
            case 9: {
                EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
                EmojiModel emojiModel = (EmojiModel) items.get(position);
                // The text is stored in the holder's text field as well as shown in emojiText.
                String text = emojiViewHolder.text = emojiModel.text;
                emojiViewHolder.emojiText.setText(text);
                break;
            }
            case 10: {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                TitleModel titleModel = (TitleModel)items.get(position);
                titleViewHolder.titleView.setText(titleModel.title);
                titleViewHolder.textView.setText(titleModel.sub_title);
                // An empty subtitle hides textView. The text is still set on the line above.
                if (titleModel.sub_title.isEmpty()) {
                    titleViewHolder.textView.setVisibility(View.GONE);
                }
                titleViewHolder.textView2.setText(titleModel.sub_title2);
                float traySize = titleViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.tray_size);
                titleViewHolder.itemView.findViewById(R.id.animate_icon).setVisibility(titleModel.showAnimate ? View.VISIBLE : View.GONE);
                ImageRequest request;
                // With clear set, the request skips both Fresco's disk cache and memory cache, so
                // the icon is fetched again on this bind.
                if (titleModel.clear) {
                    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(titleModel.icon));
                    requestBuilder.disableDiskCache();
                    requestBuilder.disableMemoryCache();
                    request = requestBuilder.build();
                } else {
                    request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(titleModel.icon)).build();
                }
                Configuration configuration = titleViewHolder.itemView.getResources().getConfiguration();
                // The icon starts three tray widths off to the side and slides back to 0. For
                // example, traySize 48 px gives a start of -144 px with a +360 degree spin. Under
                // RTL it starts at +144 px and spins -360 degrees.
                float startOffset = traySize * -1.0F;
                float rotation = 360.0F;
                // mirror the slide-in and spin for right-to-left layouts
                if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    startOffset *= -1.0F;
                    rotation = -360.0F;
                }
                titleViewHolder.iconView.setImageRequest(request);
                // All four views are set to alpha 0 before animating, so every bind replays the
                // entrance. The texts fade in over 1500 ms, and the icon fades, slides and spins
                // over 1000 ms with FastOutSlowIn easing.
                titleViewHolder.titleView.setAlpha(0.0F);
                titleViewHolder.textView.setAlpha(0.0F);
                titleViewHolder.textView2.setAlpha(0.0F);
                titleViewHolder.iconView.setAlpha(0.0F);
                titleViewHolder.iconView.setTranslationX(startOffset * 3.0F);
                titleViewHolder.titleView.animate().alpha(1.0F).setDuration(1500L).start();
                titleViewHolder.textView.animate().alpha(1.0F).setDuration(1500L).start();
                titleViewHolder.textView2.animate().alpha(1.0F).setDuration(1500L).start();
                titleViewHolder.iconView.animate().alpha(1.0F).translationX(0.0F).rotationBy(rotation).setInterpolator(new FastOutSlowInInterpolator())
                        .setDuration(1000L).start();
                break;
            }
            case 11: {
                MyStickerPackViewHolder myStickerPackViewHolder = (MyStickerPackViewHolder) holder;
                MyStickerPack myStickerPack = (MyStickerPack) items.get(position);
                // viewsText and downloads_icon are hidden at the start. The download text set
                // below does not change that visibility.
                myStickerPackViewHolder.viewsText.setVisibility(View.GONE);
                myStickerPackViewHolder.itemView.findViewById(R.id.downloads_icon).setVisibility(View.GONE);
                // Both optional icons use INVISIBLE rather than GONE, so the row layout does not
                // shift between packs.
                if (myStickerPackViewHolder.itemView.findViewById(R.id.new_icon) != null) {
                    myStickerPackViewHolder.itemView.findViewById(R.id.new_icon).setVisibility(myStickerPack.isNew ? View.VISIBLE : View.INVISIBLE);
                }
                if (myStickerPackViewHolder.itemView.findViewById(R.id.animate_icon) != null) {
                    myStickerPackViewHolder.itemView.findViewById(R.id.animate_icon).setVisibility(myStickerPack.isAnimatedPack ? View.VISIBLE : View.INVISIBLE);
                }
                myStickerPackViewHolder.fileSizeText.setText(myStickerPackViewHolder.itemView.getResources()
                        .getString(R.string.count_stickers, myStickerPack.stickersCount));
                myStickerPackViewHolder.publisherText.setText(myStickerPack.publisher);
                // This combines the type 1 rule into one condition: getAdapterPosition() returns
                // 0, the identifier starts with "p_" and the pack is new.
                if (myStickerPackViewHolder.getAdapterPosition() == 0 && myStickerPack.identifier.startsWith("p_") && myStickerPack.isNew) {
                    View itemView = myStickerPackViewHolder.itemView;
                    itemView.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.smooth_scale));
                }
                myStickerPack.identifier.startsWith("p_");
                try {
                    // Unlike type 5, this uses Context.getString with no count_view suffix.
                    // 2,500,000 gives 2.5 with count_share_m, 1,500 gives 1.5 with count_share_k,
                    // and 1,000 goes unscaled to count_share. Zero or a negative value is written
                    // as the bare number, for example "0".
                    long downloads = myStickerPack.downloads;
                    if (downloads > 0L) {
                        if (downloads > 1000000L) {
                            myStickerPackViewHolder.viewsText.setText(myStickerPackViewHolder.itemView.getContext()
                                    .getString(R.string.count_share_m, downloads / 1E06F));
                        } else if (downloads > 1000L) {
                            myStickerPackViewHolder.viewsText.setText(myStickerPackViewHolder.itemView.getContext()
                                    .getString(R.string.count_share_k, downloads / 1000.0F));
                        } else {
                            myStickerPackViewHolder.viewsText.setText(myStickerPackViewHolder.itemView.getContext()
                                    .getString(R.string.count_share, myStickerPack.downloads));
                        }
                    } else {
                        myStickerPackViewHolder.viewsText.setText(String.valueOf(downloads));
                    }
                } catch (Exception ex) {
                    // Any failure while formatting hides both the text and the downloads icon.
                    myStickerPackViewHolder.viewsText.setVisibility(View.GONE);
                    myStickerPackViewHolder.itemView.findViewById(R.id.downloads_icon).setVisibility(View.GONE);
                }
                myStickerPackViewHolder.blankView.setVisibility(View.GONE);
                myStickerPackViewHolder.hBlankView.setVisibility(View.GONE);
                myStickerPackViewHolder.titleText.setText(myStickerPack.name);
                // The menu button's listener is rebuilt on every bind with this holder and this
                // pack, so it acts on the pack currently shown.
                myStickerPackViewHolder.menuButton.setOnClickListener(new StickerPackClickListener(myStickerPackViewHolder, myStickerPack));
                // Four Fresco slots, filled with the same preview-then-sticker order as type 1 but
                // without a fifth slot.
                SimpleDraweeView[] views = {myStickerPackViewHolder.previewImage1, myStickerPackViewHolder.previewImage2,
                        myStickerPackViewHolder.previewImage3, myStickerPackViewHolder.previewImage4};
                for (int index = 0; index < 4; index++) {
                    if (views[index] != null) {
                        SimpleDraweeView view = views[index];
                        // Each slot is cleared first, so a slot with neither a preview URL nor a
                        // sticker at its index stays empty instead of keeping an earlier image.
                        view.setImageRequest(null);
                        try {
                            if (myStickerPack.previewImages.size() != 0 && index <= myStickerPack.previewImages.size() - 1) {
                                if (myStickerPackViewHolder.previewSize != 0.0F) {
                                    // previewSize is cast to int, which truncates it, for example
                                    // 95.7 becomes a 95 px square decode. setOldController reuses
                                    // the recycled view's controller.
                                    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(myStickerPack.previewImages.get(index)));
                                    requestBuilder.setResizeOptions(ResizeOptions.forSquareSize((int) myStickerPackViewHolder.previewSize));
                                    ImageRequest request = requestBuilder.build();
                                    view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                                            .setAutoPlayAnimations(true).setOldController(view.getController())
                                            .build());
                                } else {
                                    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(myStickerPack.previewImages.get(index)));
                                    requestBuilder.setResizeOptions(ResizeOptions.forSquareSize((int) myStickerPackViewHolder.previewSize));
                                    ImageRequest request = requestBuilder.build();
                                    view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                                            .setAutoPlayAnimations(true).setOldController(view.getController())
                                            .build());
                                }
                            } else if (index < myStickerPack.getStickers().size()) {
                                // Past the preview list, the slot shows the pack's own sticker
                                // asset at the same index, found by identifier and imageFileName.
                                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(StickerFileUtils.getStickerAssetUri(myStickerPack.identifier,
                                        ((Sticker) myStickerPack.getStickers().get(index)).imageFileName));
                                requestBuilder.setResizeOptions(ResizeOptions.forSquareSize((int) myStickerPackViewHolder.previewSize));
                                ImageRequest request = requestBuilder.build();
                                view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request)
                                        .setAutoPlayAnimations(true).setOldController(view.getController()).build());
                            }
                        } catch (Exception ex) {
                            // An exception hides only this slot, and the loop continues with the
                            // next one.
                            view.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 12: {
                StickerImageViewHolder stickerImageViewHolder = (StickerImageViewHolder) holder;
                Sticker sticker2 = (Sticker) items.get(position);
                // StickerImageViewHolder fills the whole row from the sticker itself.
                stickerImageViewHolder.bind(sticker2);
                break;
            }
            case 13: {
                // Exceptions from the cast or from bindTab are logged and swallowed, so a failing
                // tab row does not stop the list from binding.
                try {
                    TabsPackViewHolder tabsPackViewHolder = (TabsPackViewHolder) holder;
                    TabModel2 tabModel2 = (TabModel2)items.get(position);
                    tabsPackViewHolder.bindTab(tabModel2);
                } catch (Exception ea) {
                    ea.printStackTrace();
                }
                break;
            }
            case 14:{
                LocalImageViewHolder localImageViewHolder = (LocalImageViewHolder) holder;
                LocalImageModel localImageModel1 = (LocalImageModel) items.get(position);
                try {
                    // The background is updated before the image request. Glide.with(itemView)
                    // ties the load to the lifecycle of whatever hosts the view. The image loads
                    // with a quarter-size thumbnail first, is center-cropped and is decoded at
                    // imageSize truncated to int.
                    localImageViewHolder.updateBackground(localImageModel1);
                    Glide.with(localImageViewHolder.itemView).load(localImageModel1.uri).thumbnail(0.25F)
                            .apply(localImageViewHolder.requestOptions).centerCrop().override((int) localImageViewHolder.imageSize)
                            .into(localImageViewHolder.ivPreviewImage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            // The three category view types share one binding path, and each expects a TabModel
            // item.
            case 16:
            case 15:
            case 17:{
                CatViewTypeViewHolder catViewTypeViewHolder = (CatViewTypeViewHolder) holder;
                TabModel tabModel6 = (TabModel) items.get(position);
                catViewTypeViewHolder.bind(tabModel6);
                break;
            }
            case 19: {
                ImagesDirViewHolder imagesDirViewHolder = (ImagesDirViewHolder) holder;
                LocalFolderModel localFolderModel = (LocalFolderModel) items.get(position);
                imagesDirViewHolder.bind(localFolderModel);
                break;
            }
            case 20: {
                CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
                MyStickerPack myStickerPack4 = (MyStickerPack) items.get(position);
                collectionViewHolder.bind(myStickerPack4);
                break;
            }
            // Unlike type 14, the preview and selected variants load through the holder's
            // loadImage and skip the separate background update.
            case 22:
            case 29: {
                LocalImageViewHolder localImageViewHolder2 = (LocalImageViewHolder) holder;
                LocalImageModel localImageModel7 = (LocalImageModel) items.get(position);
                localImageViewHolder2.loadImage(localImageModel7);
                break;
            }
            case 23: {
                StickersTitleViewHolder stickersTitleViewHolder = (StickersTitleViewHolder) holder;
                StickersPacks stickersPacks = (StickersPacks) items.get(position);
                stickersTitleViewHolder.bind(stickersPacks);
                break;
            }
            case 24: {
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                AppModel appModel = (AppModel) items.get(position);
                appViewHolder.bind(appModel);
                break;
            }
            case 25: {
                StickerImage2ViewHolder stickerImage2ViewHolder = (StickerImage2ViewHolder) holder;
                // PreviewStickerModel items (type 25) are bound by StickerImage2ViewHolder.
                PreviewStickerModel previewStickerModel = (PreviewStickerModel) items.get(position);
                stickerImage2ViewHolder.bind(previewStickerModel);
                break;
            }
            case 26: {
                DrawImageViewHolder drawImageViewHolder = (DrawImageViewHolder) holder;
                // The full bind goes through bind. The payload overload below calls
                // updateSelection instead.
                DrawImageModel drawImageModel = (DrawImageModel) items.get(position);
                drawImageViewHolder.bind(drawImageModel);
                break;
            }
            case 27: {
                DrawColorViewHolder drawColorViewHolder = (DrawColorViewHolder) holder;
                // Same split as the image rows: bind here, updateSelection for payload updates.
                DrawColorModel drawColorModel = (DrawColorModel) items.get(position);
                drawColorViewHolder.bind(drawColorModel);
                break;
            }
            case 30: {
                HListItemsViewHolder hListItemsViewHolder = (HListItemsViewHolder) holder;
                // HListItemsViewHolder fills its row, including any nested content, from the
                // model. Its listener was set at creation.
                HListItems hListItems = (HListItems) items.get(position);
                hListItemsViewHolder.bind(hListItems);
                break;
            }
            case 31: {
                HListMiniTabViewHolder hListMiniTabViewHolder = (HListMiniTabViewHolder) holder;
                HListMiniTabItem hListMiniTabItem = (HListMiniTabItem) items.get(position);
                hListMiniTabViewHolder.bind(hListMiniTabItem);
                break;
            }
            case 32: {
                HListTabViewHolder hListTabViewHolder = (HListTabViewHolder) holder;
                HListTabItem hListTabItem = (HListTabItem) items.get(position);
                hListTabViewHolder.bind(hListTabItem);
                break;
            }
            case 33: {
                HListPackViewHolder hListPackViewHolder = (HListPackViewHolder) holder;
                HListPackItem hListPackItem = (HListPackItem) items.get(position);
                hListPackViewHolder.bind(hListPackItem);
                break;
            }
            case 34: {
                HListMiniPackViewHolder hListMiniPackViewHolder = (HListMiniPackViewHolder) holder;
                HListMiniPackItem hListMiniPackItem = (HListMiniPackItem) items.get(position);
                hListMiniPackViewHolder.bind(hListMiniPackItem);
                break;
            }
            case 35: {
                HListProPacksViewHolder hListProPacksViewHolder = (HListProPacksViewHolder) holder;
                HListProPacksItems hListProPacksItems = (HListProPacksItems) items.get(position);
                hListProPacksViewHolder.bind(hListProPacksItems);
                break;
            }
            // Both text-sticker view types share TextStickerViewHolder.bind. They differ only in
            // the layout chosen at creation.
            case 36:
            case 37: {
                TextStickerViewHolder textStickerViewHolder = (TextStickerViewHolder) holder;
                TextSticker textSticker = (TextSticker) items.get(position);
                textStickerViewHolder.bind(textSticker);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (position != -1) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 14: {
                    LocalImageViewHolder localImageViewHolder = (LocalImageViewHolder) holder;
                    LocalImageModel localImageModel = (LocalImageModel) items.get(position);
                    // Only the background is refreshed. The image is not requested again, which
                    // avoids a reload flicker when just the selection state changes.
                    localImageViewHolder.updateBackground(localImageModel);
                    break;
                }
                case 26: {
                    DrawImageViewHolder drawImageViewHolder = (DrawImageViewHolder) holder;
                    DrawImageModel drawImageModel = (DrawImageModel) items.get(position);
                    // Only the selection state is updated. The image bound earlier stays in place.
                    drawImageViewHolder.updateSelection(drawImageModel);
                    break;
                }
                case 27: {
                    DrawColorViewHolder drawColorViewHolder = (DrawColorViewHolder) holder;
                    DrawColorModel drawColorModel = (DrawColorModel) items.get(position);
                    // As for type 26, only the selection state changes and the rest of the bound
                    // row is kept.
                    drawColorViewHolder.updateSelection(drawColorModel);
                    break;
                }
            }
        }
    }
}
