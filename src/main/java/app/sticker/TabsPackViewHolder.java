/*
 * Holds one tab row of a list: a title, a pack count, a styled tab label and up to six sticker
 * previews. The constructor finds the views, underlines the load-more label and sets a
 * ClickThrottleListener on the row. bindTab fills the views from a TabModel2. It hides preview
 * slots that have no icon and loads the rest through Fresco image requests sized to previewSize.
 */
package app.sticker;

import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvolor.emoji.R;
import com.garvolor.emoji.maker.views.AutoTextViewTabs;
import com.garvolor.emoji.models.TabModel2;
import com.garvolor.emoji.models.TextFormat;

import app.editor.OutlineStyle;
import app.colorpicker.FontResources;

import androidx.core.content.ContextCompat;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class TabsPackViewHolder extends RecyclerView.ViewHolder {
    public int[] tabColors;
    public TextView listName;
    public long lastUpdate;
    public AutoTextViewTabs tabText;

    public TextView packsTotal;
    public TabModel2 tabModel;
    public PackSelectionListener mTab;
    public final int previewSize;
    public SimpleDraweeView previewImage1;
    public SimpleDraweeView previewImage2;
    public SimpleDraweeView previewImage3;
    public SimpleDraweeView previewImage4;
    public SimpleDraweeView previewImage5;
    public SimpleDraweeView previewImage6;

    public TabsPackViewHolder(View itemView) {
        super(itemView);
        lastUpdate = 0;
        // These are color resource ids, not color values, and bindTab reads only the array's
        // length.
        tabColors = new int[]{R.color.c10, R.color.light_coral, R.color.dark_magenta, R.color.c28, R.color.violet, R.color.orange, R.color.dark_khaki, R.color.blue, R.color.yellow_green_color_picker, R.color.green, R.color.dark_slate_blue, R.color.black};
        tabText = itemView.findViewById(R.id.item_text);
        TextView loadMoreBtn = itemView.findViewById(R.id.load_more);
        SpannableString content = new SpannableString(itemView.getResources().getString(R.string.more));
        // The span covers the whole string, so the full label is underlined. It shows only because
        // setText receives the SpannableString itself.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        loadMoreBtn.setText(content);
        this.previewImage1 = itemView.findViewById(R.id.sticker_preview1);
        this.previewImage2 = itemView.findViewById(R.id.sticker_preview2);
        this.previewImage3 = itemView.findViewById(R.id.sticker_preview3);
        this.previewImage4 = itemView.findViewById(R.id.sticker_preview4);
        this.previewImage5 = itemView.findViewById(R.id.sticker_preview5);
        this.previewImage6 = itemView.findViewById(R.id.sticker_preview6);
        // Pixel size from a dimension resource. Zero or less makes bindTab build requests without
        // resizing.
        this.previewSize = itemView.getResources().getDimensionPixelSize(R.dimen.sticker_pack_list_item_preview_image_size);
        this.listName = itemView.findViewById(R.id.list_name);
        itemView.findViewById(R.id.textView6);
        this.packsTotal = itemView.findViewById(R.id.packs_total);
        itemView.setOnClickListener(new ClickThrottleListener(this));
    }

    /**
     * Needs the views found by the constructor. tabModel is set first because both preview loops
     * read the icons through it.
     */
    public void bindTab(TabModel2 tab) {
        this.tabModel = tab;
        this.listName.setText(tab.title);
        // The pack count fills the format argument of the "packs" string.
        this.packsTotal.setText(this.itemView.getContext().getString(R.string.packs, tab.packs));
        AppPreferences.nextIndex("tab_color", this.tabColors.length - 1);
        AppPreferences.nextIndex("tab_font_order", FontResources.fontResIds.length - 1);
        TextFormat t = new TextFormat();
        t.text = tab.title;
        t.textFont = R.font.chewy_regular;
        // Only the first entry of the color array is set here.
        t.color.colors[0] = ContextCompat.getColor(this.itemView.getContext(), R.color.app_color25);
        t.borderColor = -16777216;
        t.borderColor = -1;
        t.textType = OutlineStyle.OUTLINE;
        t.textSize = 8.0f;
        this.tabText.setTextFormat(t);
        // The countdown starts at 6, so the first pass checks slot 5. With 4 icons, slots 5 and 4
        // are cleared and hidden and the loop stops at 3. With 0 icons all six are hidden, and
        // with 6 or more none are.
        int i = 6;
        SimpleDraweeView[] previews = new SimpleDraweeView[]{this.previewImage1, this.previewImage2, this.previewImage3, this.previewImage4, this.previewImage5, this.previewImage6};
        // Hide the preview slots beyond the number of icons, starting from the last one.
        do {
            i--;
            try {
                if (i >= this.tabModel.icons.size()) {
                    previews[i].setImageRequest((ImageRequest) null);
                    previews[i].setVisibility(View.GONE);
                } else {
                    break;
                }
            } catch (Exception e) {
                // An exception here, for example from a null icons list, ends the hiding pass.
                e.printStackTrace();
                break;
            }
        } while (i > 0);
        for (int idx = 0; idx < this.tabModel.icons.size(); idx++) {
            try {
                ImageRequest imageRequest;
                // With previewSize above 0, the image is decoded down to a previewSize square.
                // Both paths skip the memory cache.
                if (this.previewSize > 0) {
                    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tab.icons.get(idx)));
                    imageRequestBuilder.disableMemoryCache();
                    imageRequestBuilder.setResizeOptions(ResizeOptions.forSquareSize(this.previewSize));
                    imageRequest = imageRequestBuilder.build();
                } else {
                    ImageRequestBuilder imageRequestBuilder2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(tab.icons.get(idx)));
                    imageRequestBuilder2.disableMemoryCache();
                    imageRequest = imageRequestBuilder2.build();
                }
                // Icons past the sixth get a request built but are not shown.
                if (idx < 6) {
                    // A recycled holder may have left this slot GONE.
                    previews[idx].setVisibility(View.VISIBLE);
                    previews[idx].setImageRequest(imageRequest);
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                // An OutOfMemoryError requests a GC and moves on to the next icon, leaving this
                // slot as it was. Other exceptions are dropped silently in the same way.
                System.gc();
            } catch (Exception e2) {
            }
        }
    }
}
