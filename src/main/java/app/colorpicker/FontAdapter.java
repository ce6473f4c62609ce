/*
 * Lists one entry per FontStyle in the order of fontStyles, each drawn in its own typeface with
 * its name, and marks the selected one through the activated state. Selection lives in each
 * FontModel's isSelected flag. A click writes the tapped model into the owning FontPanelFragment's
 * text style and passes that style to the view model. It then flags the new model, clears the old
 * one, and refreshes both rows with a payload so only the activated state is rebound.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.EditorTextStyle;
import com.garvolor.emoji.models.FontModel;
import com.garvolor.emoji.vm.TextStyleViewModel;

import app.editor.FontStyle;
import app.editor.draw.FontPanelFragment;
import app.editor.draw.TextStyleCallbackHolder;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public OnFontSelectedListener listener;
    public List<FontModel> fontModels;
    /**
     * The constructor builds adapter position i from fontStyles[i], so reordering this array
     * reorders the list.
     */
    public static FontStyle[] fontStyles = { FontStyle.BALSAMIQ, FontStyle.CLASSIC, FontStyle.COINY, FontStyle.CHUNk,
        FontStyle.FREEHAND, FontStyle.ITALIC, FontStyle.JELLY, FontStyle.LILITA, FontStyle.NotoSerif,
        FontStyle.LUCKIEST, FontStyle.LOBSTER, FontStyle.NORMAL, FontStyle.RETRO, FontStyle.CUPIDDELOCKE,
        FontStyle.SUBWAY, FontStyle.INK, FontStyle.SPICY,   FontStyle.SEASIDER, FontStyle.PUSAB, FontStyle.TIMO,
        FontStyle.INSANIBU   };

    public FontAdapter(Context context) {
        List<FontModel> list = new ArrayList<>();
        for (int i = 0; i < fontStyles.length; i++) {
            list.add(new FontModel(fontStyles[i]));
        }
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fontModels = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one row type, so onCreateViewHolder ignores its type argument.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(inflater.inflate(R.layout.font_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder holder2 = (FontViewHolder) holder;
        View view = holder2.itemView;
        TextView textView = holder2.titleView;
        FontModel fontModel = fontModels.get(position);
        int fontResId = fontModel.fontStyle.fontResId;
        Typeface typeface = null;
        // This one id is drawn with the system sans-serif-black family instead of being loaded as
        // a font resource. Every other id goes through ResourcesCompat.getFont.
        if (fontResId == R.font.san_serif_black) {
            typeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        }
        if (typeface == null) {
            typeface = ResourcesCompat.getFont(context, fontResId);
        }
        textView.setTypeface(typeface);
        textView.setText(context.getString(fontModel.fontStyle.stringResId));
        // A full bind also restores the selection state from the model, so a recycled row shows
        // its own model's highlight.
        view.setActivated(fontModel.isSelected);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        // Any non-empty payload list, such as the model passed by the click handler, takes the
        // short path that only updates the activated state. A null or empty list falls through to
        // the full bind.
        if (list != null && !list.isEmpty()) {
            // A position of -1 is not bound, so the row is left untouched.
            if (i == -1) {
                return;
            }
            holder.itemView.setActivated(fontModels.get(i).isSelected);
            return;
        }
        onBindViewHolder(holder, i);
    }


    @Override
    public int getItemCount() {
        return fontModels.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;


        public FontViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.item_title);
            // Selecting the title lets it scroll as a marquee, if the layout gives it marquee
            // ellipsizing.
            titleView.setSelected(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is -1 when the holder is not bound to a position, and such clicks are
                    // dropped. The listener is assumed to be a TextStyleCallbackHolder, otherwise
                    // the cast throws here, outside the try.
                    if (listener != null && getAdapterPosition() != -1) {
                        FontModel model = fontModels.get(getAdapterPosition());
                        FontPanelFragment fragment = ((TextStyleCallbackHolder) listener).fragment;
                        EditorTextStyle textStyle = fragment.textStyle;
                        if (textStyle != null) {
                            // Apply the font to the current text style and refresh the old and new selections
                            try {
                                // Example: with the font at position 0 in use and position 3
                                // tapped, textFont becomes model 3, and model 3 is flagged and
                                // refreshed. Model 0 is then cleared and refreshed.
                                FontModel previousFont = fragment.textStyle.textFont;
                                fragment.textStyle.textFont = model;
                                TextStyleViewModel viewModel = fragment.getViewModel();
                                viewModel.selectItem(fragment.textStyle);
                                model.isSelected = true;
                                // indexOf uses FontModel equality. If the model is missing from
                                // the fragment's adapter list, it returns -1 and set throws. The
                                // catch then ends the update after the style and the view model
                                // have already changed.
                                fragment.fontAdapter.fontModels.set(fragment.fontAdapter.fontModels.indexOf(model), model);
                                // Passing the model as the payload routes the refresh to the
                                // partial rebind, which only toggles the activated state.
                                fragment.fontAdapter.notifyItemChanged(fragment.fontAdapter.fontModels.indexOf(model), model);
                                // This is an identity comparison: tapping the font already in use
                                // keeps it flagged instead of clearing the flag just set.
                                if (previousFont != null && previousFont != model) {
                                    previousFont.isSelected = false;
                                    fragment.fontAdapter.fontModels.set(fragment.fontAdapter.fontModels.indexOf(previousFont), previousFont);
                                    fragment.fontAdapter.notifyItemChanged(fragment.fontAdapter.fontModels.indexOf(previousFont), previousFont);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Declares no methods; the click handler reaches the fragment only by casting listener.
     */
    public interface OnFontSelectedListener {
    }
}
