/*
 * Supplies a RecyclerView with a palette of color swatches: flat colors, two- or three-stop
 * gradients and, in some variants, a leading transparent "remove" cell. The constructor fills the
 * colors list according to a variant number. getItemViewType then separates entries whose first
 * color is 0 from the rest, and onCreateViewHolder and onBindViewHolder pick a layout and draw
 * each cell from its ColorModel. The selectedColor field is shared state: binding shows a check
 * mark on the cell equal to it, clicks replace it and refresh the old and new rows, and
 * setSelectedColor and getSelectedPosition set and look it up from outside. Until a listener is
 * assigned, clicks change nothing, not even the selection.
 */
package app.colorpicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.FillType;

import com.garvolor.emoji.R;
import com.garvolor.emoji.models.ColorModel;
import com.garvolor.emoji.models.PatternGradientModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses two view types, 1 for drawn swatches and 2 for the transparent entry; because it is generic
 * over RecyclerView.ViewHolder, onBindViewHolder must cast each holder by view type.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Used while binding to resolve color resources for check tints.
     */
    public Context    context;
    /**
     * Swatches in display order; adapter positions index straight into this list, so item count,
     * binding and both click handlers all read the same list. Because the field is public, code
     * that replaces or edits it must also call a notify method for RecyclerView to redraw.
     */
    public List<ColorModel> colors;
    /**
     * Receives each clicked ColorModel; while it is null, both click handlers return without
     * touching selectedColor.
     */
    public OnColorSelectedListener listener;
    public LayoutInflater inflater;
    /**
     * Currently chosen swatch, null until a click or setSelectedColor sets it; every comparison
     * against it sits in a try block, so a null value prints a stack trace instead of crashing.
     */
    public ColorModel selectedColor;


    /**
     * Shared by every adapter instance and filled once in the static block below; variants 1 and 3
     * append each preset, in this order, as a ColorModel. There are 23 entries, 16 with two stops
     * and 7 with three, each pairing a GradientDrawable orientation with its stops.
     */
    public static final List<PatternGradientModel> gradientPresets = new ArrayList<>();

    static {
        // Stops are listed in drawing order along the orientation, so reordering an array changes
        // which end each color sits at.
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.BL_TR, new int[]{
                Color.parseColor("#EAF599"),
                Color.parseColor("#7BF6F5")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#63C1FE"),
                Color.parseColor("#FBC1F2")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#6FE9D3"),
                Color.parseColor("#9082E6")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#FED3FE"),
                Color.parseColor("#FBCBBF")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.parseColor("#9DF1EC"),
                Color.parseColor("#4ACBC3")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#FFB983"),
                Color.parseColor("#FE6DE5")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#C9FEBE"),
                Color.parseColor("#FEADBA")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.parseColor("#FA7491"),
                Color.parseColor("#FF9A88")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.parseColor("#FD7096"),
                Color.parseColor("#FEE331")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#00A9C1"),
                Color.parseColor("#E6F97E")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#19D2E5"),
                Color.parseColor("#4326CA")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#FCAC39"),
                Color.parseColor("#FF4A86")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#FECF08"),
                Color.parseColor("#FE18BD")
        }));
        // First three-stop preset; with no positions given, GradientDrawable places the middle
        // stop halfway between the two ends.
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#31D9FF"),
                Color.parseColor("#F08887"),
                Color.parseColor("#FF5E4F")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#42C14A"),
                Color.parseColor("#00AB81"),
                Color.parseColor("#003B8E")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#004ABF"),
                Color.parseColor("#CB33A5"),
                Color.parseColor("#F76061")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.BL_TR, new int[]{
                Color.parseColor("#9BEFE1"),
                Color.parseColor("#4925F4")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.BL_TR, new int[]{
                Color.parseColor("#FF7BF5"),
                Color.parseColor("#5A86FF")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#FAC8FC"),
                Color.parseColor("#D100E0")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#36D08E"),
                Color.parseColor("#C8E077"),
                Color.parseColor("#FF54CE")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#8977EB"),
                Color.parseColor("#35F4FB"),
                Color.parseColor("#F5FE7E")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#634EF4"),
                Color.parseColor("#EBC7FA"),
                Color.parseColor("#5FE9C9")
        }));
        gradientPresets.add(new PatternGradientModel(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor("#6DCDD0"),
                Color.parseColor("#BDD7B9"),
                Color.parseColor("#FFA86D")
        }));

    }

    /**
     * Builds a flat swatch from one color resource by giving both gradient stops the same value,
     * so the TR_BL orientation has no visible effect; no id is set on the result.
     */
    public static ColorModel createSolidColorModel(Context context, int colorId){
        return new ColorModel(
                GradientDrawable.Orientation.TR_BL,
                ContextCompat.getColor(context, colorId),
                ContextCompat.getColor(context, colorId)
        );
    }

    /**
     * Same flat-swatch construction, but with TL_BR and a string id attached through setId; the
     * constructor uses it for the five entries tagged "5" down to "1".
     */
    public static ColorModel createIdentifiedColorModel(Context context, int colorId, String tag){
        ColorModel colorModel =  new ColorModel(
                GradientDrawable.Orientation.TL_BR,
                ContextCompat.getColor(context, colorId),
                ContextCompat.getColor(context, colorId)
        );
        colorModel.setId(tag);
        return colorModel;
    }

    /**
     * Builds the palette for variant ver. Variant 3 gives transparent, black, five tagged entries,
     * solid resources, every gradient preset and two resource-based gradients. Variant 2 keeps the
     * same start, adds two extra solids and has no gradients. Variant 1 resembles 3 but has no
     * transparent entry and has three extra solids. Any other ver leaves the empty list from the
     * first line, so getItemCount returns 0. The context is dereferenced for inflater and resource
     * lookups, so it must be non-null.
     */
    public ColorPickerAdapter(Context context, int ver) {
        List<ColorModel> temp = new ArrayList<>();
        switch (ver){
            case 3:
                {
                    temp = new ArrayList<>();
                    // Black is appended first and only moves to index 1 when the transparent entry
                    // is inserted at the end of the case; opaque black is 0xFF000000, not 0, so it
                    // still renders as a normal type-1 swatch.
                    temp.add(new ColorModel(FillType.ONE, new int[]{Color.BLACK}));
                    // All three variants begin their solids with these five tagged entries in the
                    // same order.
                    temp.add(createIdentifiedColorModel(context, R.color.cc4,"5"));
                    temp.add(createIdentifiedColorModel(context, R.color.cc3, "4"));
                    temp.add(createIdentifiedColorModel(context, R.color.cc2, "3"));
                    temp.add(createIdentifiedColorModel(context, R.color.h1, "2"));
                    temp.add(createIdentifiedColorModel(context,R.color.white,"1"));
                    // Plain solid resources follow; their order here is their order on screen.
                    temp.add(createSolidColorModel(context, R.color.c21));
                    temp.add(createSolidColorModel(context, R.color.light_pink));
                    temp.add(createSolidColorModel(context, R.color.light_coral));
                    temp.add(createSolidColorModel(context, R.color.coral));
                    temp.add(createSolidColorModel(context, R.color.fire_brick));
                    temp.add(createSolidColorModel(context, R.color.brown));
                    temp.add(createSolidColorModel(context, R.color.red));
                    temp.add(createSolidColorModel(context, R.color.beige));
                    temp.add(createSolidColorModel(context, R.color.khaki));
                    temp.add(createSolidColorModel(context, R.color.burly_wood));
                    temp.add(createSolidColorModel(context, R.color.c24));
                    temp.add(createSolidColorModel(context, R.color.c23));
                    temp.add(createSolidColorModel(context, R.color.c22));
                    temp.add(createSolidColorModel(context, R.color.c20));
                    temp.add(createSolidColorModel(context, R.color.c19));
                    temp.add(createSolidColorModel(context, R.color.c18));
                    temp.add(createSolidColorModel(context, R.color.c17));
                    temp.add(createSolidColorModel(context, R.color.c16));
                    temp.add(createSolidColorModel(context, R.color.c15));
                    temp.add(createSolidColorModel(context, R.color.c14));
                    temp.add(createSolidColorModel(context, R.color.c13));
                    temp.add(createSolidColorModel(context, R.color.c12));
                    temp.add(createSolidColorModel(context, R.color.c11));
                    temp.add(createSolidColorModel(context, R.color.c10));
                    temp.add(createSolidColorModel(context, R.color.c9));
                    temp.add(createSolidColorModel(context, R.color.c8));
                    temp.add(createSolidColorModel(context, R.color.c7));
                    temp.add(createSolidColorModel(context, R.color.c6));
                    temp.add(createSolidColorModel(context, R.color.c29));
                    temp.add(createSolidColorModel(context, R.color.c5));
                    temp.add(createSolidColorModel(context, R.color.c4));
                    temp.add(createSolidColorModel(context, R.color.c3));
                    temp.add(createSolidColorModel(context, R.color.c2));
                    temp.add(createSolidColorModel(context, R.color.c1));
                    // Each preset is wrapped in a new ColorModel from its orientation and color
                    // array, so the gradient rows come after all solids.
                    for (PatternGradientModel model : gradientPresets)
                        temp.add(new ColorModel(model.getOrientation(), model.getColors()));
                    // Two more two-stop gradients, built from color resources rather than hex
                    // presets, close the list before the transparent entry is inserted.
                    temp.add(new ColorModel(GradientDrawable.Orientation.TL_BR,
                            ContextCompat.getColor(context, R.color.orchid),
                            ContextCompat.getColor(context, R.color.royal_blue)));
                    temp.add(new ColorModel(GradientDrawable.Orientation.TOP_BOTTOM,
                            ContextCompat.getColor(context, R.color.medium_spring_green),
                            ContextCompat.getColor(context, R.color.deep_sky_blue)));
                    // Added last but at index 0, shifting every earlier entry down by one; its
                    // first color is 0, which getItemViewType maps to the type-2 remove row at the
                    // top.
                    temp.add(0,new ColorModel(FillType.ONE, new int[]{Color.TRANSPARENT}));
                } break;

                // Variant 2 holds flat colors only: no gradient presets are added, but like
                // variant 3 it ends by inserting a transparent entry at index 0.
                case 2: {
                temp = new ArrayList<>();
                temp.add(new ColorModel(FillType.ONE, new int[]{Color.BLACK}));

                temp.add(createIdentifiedColorModel(context, R.color.cc4,"5"));
                temp.add(createIdentifiedColorModel(context, R.color.cc3, "4"));
                temp.add(createIdentifiedColorModel(context, R.color.cc2, "3"));
                temp.add(createIdentifiedColorModel(context, R.color.h1, "2"));
                temp.add(createIdentifiedColorModel(context,R.color.white,"1"));
                temp.add(createSolidColorModel(context, R.color.c21));
                temp.add(createSolidColorModel(context, R.color.light_pink));
                temp.add(createSolidColorModel(context, R.color.light_coral));
                temp.add(createSolidColorModel(context, R.color.coral));
                temp.add(createSolidColorModel(context, R.color.fire_brick));
                temp.add(createSolidColorModel(context, R.color.brown));
                temp.add(createSolidColorModel(context, R.color.red));
                temp.add(createSolidColorModel(context, R.color.beige));
                temp.add(createSolidColorModel(context, R.color.khaki));
                temp.add(createSolidColorModel(context, R.color.burly_wood));
                // temp_1_c1 and temp_1_c2 appear as solids in variants 2 and 1 but not in variant
                // 3.
                temp.add(createSolidColorModel(context, R.color.temp_1_c1));
                temp.add(createSolidColorModel(context, R.color.c24));
                temp.add(createSolidColorModel(context, R.color.c23));
                temp.add(createSolidColorModel(context, R.color.c22));
                temp.add(createSolidColorModel(context, R.color.c20));
                temp.add(createSolidColorModel(context, R.color.c19));
                temp.add(createSolidColorModel(context, R.color.c18));
                temp.add(createSolidColorModel(context, R.color.c17));
                temp.add(createSolidColorModel(context, R.color.c16));
                temp.add(createSolidColorModel(context, R.color.c15));
                temp.add(createSolidColorModel(context, R.color.c14));
                temp.add(createSolidColorModel(context, R.color.c13));
                temp.add(createSolidColorModel(context, R.color.c12));
                temp.add(createSolidColorModel(context, R.color.c11));
                temp.add(createSolidColorModel(context, R.color.c10));
                temp.add(createSolidColorModel(context, R.color.c9));
                temp.add(createSolidColorModel(context, R.color.c8));
                temp.add(createSolidColorModel(context, R.color.temp_1_c2));
                temp.add(createSolidColorModel(context, R.color.c7));
                temp.add(createSolidColorModel(context, R.color.c6));
                temp.add(createSolidColorModel(context, R.color.c29));
                temp.add(createSolidColorModel(context, R.color.c5));
                temp.add(createSolidColorModel(context, R.color.c4));
                temp.add(createSolidColorModel(context, R.color.c3));
                temp.add(createSolidColorModel(context, R.color.c2));
                temp.add(createSolidColorModel(context, R.color.c1));
                temp.add(0,new ColorModel(FillType.ONE, new int[]{Color.TRANSPARENT}));
            } break;

            // No transparent entry is inserted in this variant, so black stays at index 0 and
            // there is no leading remove row.
            case 1:
                {
                temp = new ArrayList<>();
                temp.add(new ColorModel(FillType.ONE, new int[]{Color.BLACK}));

                    temp.add(createIdentifiedColorModel(context, R.color.cc4,"5"));
                    temp.add(createIdentifiedColorModel(context, R.color.cc3, "4"));
                    temp.add(createIdentifiedColorModel(context, R.color.cc2, "3"));
                    temp.add(createIdentifiedColorModel(context, R.color.h1, "2"));
                    temp.add(createIdentifiedColorModel(context,R.color.white,"1"));
                    temp.add(createSolidColorModel(context, R.color.c21));
                temp.add(createSolidColorModel(context, R.color.light_pink));
                temp.add(createSolidColorModel(context, R.color.light_coral));
                temp.add(createSolidColorModel(context, R.color.coral));
                temp.add(createSolidColorModel(context, R.color.fire_brick));
                temp.add(createSolidColorModel(context, R.color.brown));
                temp.add(createSolidColorModel(context, R.color.red));
                temp.add(createSolidColorModel(context, R.color.beige));
                temp.add(createSolidColorModel(context, R.color.khaki));
                temp.add(createSolidColorModel(context, R.color.burly_wood));
                temp.add(createSolidColorModel(context, R.color.temp_1_c1));
                temp.add(createSolidColorModel(context, R.color.c24));
                temp.add(createSolidColorModel(context, R.color.c23));
                temp.add(createSolidColorModel(context, R.color.c22));
                temp.add(createSolidColorModel(context, R.color.c20));
                temp.add(createSolidColorModel(context, R.color.c19));
                temp.add(createSolidColorModel(context, R.color.c18));
                temp.add(createSolidColorModel(context, R.color.c17));
                temp.add(createSolidColorModel(context, R.color.c16));
                temp.add(createSolidColorModel(context, R.color.c15));
                temp.add(createSolidColorModel(context, R.color.c14));
                temp.add(createSolidColorModel(context, R.color.c13));
                temp.add(createSolidColorModel(context, R.color.c12));
                temp.add(createSolidColorModel(context, R.color.c11));
                temp.add(createSolidColorModel(context, R.color.c10));
                temp.add(createSolidColorModel(context, R.color.c9));
                temp.add(createSolidColorModel(context, R.color.c8));
                // deep_sky_blue is a flat swatch only in this variant; it is also the end stop of
                // the last resource gradient.
                temp.add(createSolidColorModel(context, R.color.deep_sky_blue));
                temp.add(createSolidColorModel(context, R.color.c7));
                temp.add(createSolidColorModel(context, R.color.temp_1_c2));
                temp.add(createSolidColorModel(context, R.color.c6));
                temp.add(createSolidColorModel(context, R.color.c29));
                temp.add(createSolidColorModel(context, R.color.c5));
                temp.add(createSolidColorModel(context, R.color.c4));
                temp.add(createSolidColorModel(context, R.color.c3));
                temp.add(createSolidColorModel(context, R.color.c2));
                temp.add(createSolidColorModel(context, R.color.c1));
                for (PatternGradientModel model : gradientPresets)
                    temp.add(new ColorModel(model.getOrientation(), model.getColors()));
                temp.add(new ColorModel(GradientDrawable.Orientation.TL_BR,
                        ContextCompat.getColor(context, R.color.orchid),
                        ContextCompat.getColor(context, R.color.royal_blue)));
                temp.add(new ColorModel(GradientDrawable.Orientation.TOP_BOTTOM,
                        ContextCompat.getColor(context, R.color.medium_spring_green),
                        ContextCompat.getColor(context, R.color.deep_sky_blue)));

            } break;
        }
        new ArrayList<>();

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Assigned only after the switch, so an unmatched ver leaves colors as the empty list
        // created before the switch.
        colors = temp;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; an unmatched variant yields 0 rows.
        return colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first stop is tested, against Color.TRANSPARENT (0) as a whole int. Opaque
        // black 0xFF000000 is type 1, and so is 0x00336699 (alpha 0 but nonzero RGB). The values 1
        // and 2 must match the cases in onCreateViewHolder and onBindViewHolder.
        if (colors.get(position).colors[0] == Color.TRANSPARENT)
            return 2;
        return 1;
    }

    /**
     * Holder for drawn swatches (type 1). Its click listener is attached once at creation and
     * reads getAdapterPosition at click time, so it stays correct after the holder is rebound to
     * another row.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public View colorView;
        public ImageView checkImage;
        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up in the inflated item layout, and onBindViewHolder relies on
            // them being present.
            colorView = itemView.findViewById(R.id.color_picker_view);
            checkImage = itemView.findViewById(R.id.check_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without a listener the click is ignored entirely, including the selection
                    // update below.
                    if (listener != null) {
                        // The listener is told before selectedColor changes, so during the
                        // callback selectedColor still holds the previous choice;
                        // RemoveColorViewHolder calls it after updating instead.
                        listener.onColorSelected(getAdapter().colors.get(getAdapterPosition()));
                        // Linear search for the previously selected row, so that its check mark
                        // can be cleared; -1 means none was found.
                        int selectedIndex = -1;
                        for(int i = 0; i < colors.size(); i++)
                        {
                            try {
                                // Uses ColorModel.equals; if selectedColor is null, each iteration
                                // throws, prints a stack trace and continues, so the search ends
                                // with -1.
                                if (selectedColor.equals(colors.get(i))) {
                                    selectedIndex = i;
                                    break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // getAdapter() and the bare field names both reach the same enclosing
                        // adapter instance.
                        getAdapter().selectedColor = getAdapter().colors.get(getAdapterPosition());
                        // Rebinding both rows lets onBindViewHolder show the check on the new row
                        // and hide it on the old one; if the same row is clicked twice in a row,
                        // the search finds that row and it is simply notified twice.
                        getAdapter().notifyItemChanged(getAdapterPosition());
                        if (selectedIndex >= 0)
                            notifyItemChanged(selectedIndex);
                    }

                }
            });
        }

        /**
         * Returns the enclosing adapter explicitly; this is the same object the click code reaches
         * implicitly through colors, selectedColor and notifyItemChanged.
         */
        ColorPickerAdapter getAdapter() {
            return ColorPickerAdapter.this;
        }
    }

    /**
     * Holder for the transparent remove row (type 2); it keeps the same selection bookkeeping as
     * ColorViewHolder but notifies the listener last.
     */
    public class RemoveColorViewHolder extends RecyclerView.ViewHolder{

        public View colorView;
        public ImageView checkImage;
        public RemoveColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);
            checkImage = itemView.findViewById(R.id.check_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        // Same search as in ColorViewHolder: it finds the previous selection's row
                        // so it can be refreshed, with null or throwing comparisons only printing
                        // a stack trace.
                        int selectedIndex = -1;
                        for(int i = 0; i < colors.size(); i++)
                        {
                            try {
                                if (selectedColor.equals(colors.get(i))) {
                                    selectedIndex = i;
                                    break;
                                }}catch (Exception ex) { ex.printStackTrace();}
                        }
                        getAdapter().selectedColor = getAdapter().colors.get(getAdapterPosition());
                        getAdapter().notifyItemChanged(getAdapterPosition());
                        if (selectedIndex >= 0)
                            notifyItemChanged(selectedIndex);
                        // Called after the update, so the listener already sees selectedColor
                        // pointing at the transparent entry and both row refreshes already
                        // requested.
                        listener.onColorSelected(getAdapter().colors.get(getAdapterPosition()));
                    }

                }
            });
        }

        ColorPickerAdapter getAdapter() {
            return ColorPickerAdapter.this;
        }
    }

    /**
     * The case is recomputed from the item rather than read from the holder; the casts are valid
     * only because RecyclerView pairs each position with a holder created for the same
     * getItemViewType value.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 1: {
                ColorViewHolder cl = (ColorViewHolder)holder;
                ColorModel item = colors.get(position);
                View colorView = cl.colorView;
                colorView.setVisibility(View.VISIBLE);
                // The model's orientation and stops become the drawable's gradient, so a flat
                // swatch is just a gradient whose stops are equal. A new drawable is built on each
                // bind, so recycled views never share one.
                GradientDrawable dr = new GradientDrawable(item.getOrientation(), item.colors);
                // GradientDrawable takes the radius in pixels, not dp, so the rounding looks
                // smaller on denser screens.
                dr.setCornerRadius(6);
                // Only the first stop is checked, so a swatch that is all white or a gradient that
                // starts white gets a 2 px black outline.
                if (item.colors[0] == Color.WHITE)
                    dr.setStroke(2, Color.BLACK);
                colorView.setBackground(dr);
                try {
                    // Shows the check only on the row equal to selectedColor. With a null
                    // selectedColor the exception is thrown before setVisibility runs, so a
                    // recycled view keeps whatever visibility it had.
                    cl.checkImage.setVisibility(selectedColor.equals(item) ? View.VISIBLE : View.GONE);
                } catch (Exception ex){
                    ex.printStackTrace();
                }

                // -1 is Color.WHITE (0xFFFFFFFF) as a signed int, so an all-white swatch gets a
                // black check. The && reads colors[1] only when the first stop is white.
                if(item.colors[0] == -1 && item.colors[1] == -1){
                    cl.checkImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
                    cl.checkImage.setImageResource(R.drawable.check_circle);

                }else if(item.colors[0] != 0) {
                    // Type-1 rows never have a first color of 0, so every row that is not all
                    // white takes this branch and gets a white check.
                    cl.checkImage.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    cl.checkImage.setImageResource(R.drawable.check_circle);
                }

            }
            break;
            // The transparent row ignores its model's colors and draws a fixed white square with a
            // black outline. Its black-tinted block icon is always visible, so the check image
            // never shows whether this row is selected.
            case 2: {
                RemoveColorViewHolder cl = (RemoveColorViewHolder) holder;
                ColorModel item = colors.get(position);
                View colorView = cl.colorView;
                colorView.setVisibility(View.VISIBLE);
                cl.checkImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black)));
                cl.checkImage.setImageResource(R.drawable.block_helper);
                cl.checkImage.setVisibility(View.VISIBLE);
                // Default Paint stroke width is 0, which draws a hairline outline for the stroke
                // layer below.
                ShapeDrawable colorDrawable = new ShapeDrawable(new RectShape());
                colorDrawable.getPaint().setStyle(Paint.Style.FILL);
                colorDrawable.getPaint().setColor(Color.WHITE);

                ShapeDrawable r = new ShapeDrawable(new RectShape());
                r.getPaint().setStyle(Paint.Style.STROKE);
                r.getPaint().setColor(Color.BLACK);

                // LayerDrawable draws in array order, so the white fill goes first and the black
                // outline stays on top of it.
                Drawable[] layers = new Drawable[2];
                layers[0] = colorDrawable;
                layers[1] = r;
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                colorView.setBackground(layerDrawable);
            }
            break;

        }

    }

    /**
     * Inflates a layout per view type: 1 gets a ColorViewHolder and 2 gets a
     * RemoveColorViewHolder. getItemViewType returns only those two values, so the initial null is
     * always replaced before returning.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 1:{
                View v = inflater.inflate(R.layout.color_picker_item_list, parent, false);
                holder = new ColorViewHolder( v);
            } break;
            case 2:
                View v = inflater.inflate(R.layout.remove_colo_item_list, parent, false);
                holder = new RemoveColorViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * Receives the exact ColorModel instance held in colors, which is the same object then stored
     * as selectedColor.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(ColorModel color);
    }

    /**
     * Finds the row of selectedColor by comparing the first two color ints rather than equals, so
     * the orientation and id are ignored and the earliest matching row wins. For example, a flat
     * swatch built with createSolidColorModel matches a tagged entry built with
     * createIdentifiedColorModel from the same color. Returns -1 when nothing matches.
     */
    public int getSelectedPosition(){
        for (int i = 0; i < colors.size(); i++){
            try {
                // Any exception, such as a null selectedColor or an array with fewer than two
                // entries on either side, is printed and that index skipped; with a null
                // selectedColor every index throws and the result is -1.
                if (selectedColor.colors[0] == colors.get(i).colors[0]
                        && selectedColor.colors[1]== colors.get(i).colors[1])
                    return i;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }
    /**
     * Stores the caller's object itself and then rewrites its color array in place, so the
     * caller's model, and the list entry too if it is the same object, ends up opaque. color must
     * be non-null. No notify call is made, so visible check marks change only on the next bind.
     */
    public void setSelectedColor(ColorModel color){
        selectedColor = color;
        // force every non-transparent color to full opacity
        for (int i = 0; i < selectedColor.colors.length; i++){
            // The test is on the whole int, so only an exact 0 is kept: 0x80336699 becomes
            // 0xFF336699, and 0x00336699 (alpha 0, nonzero RGB) becomes a fully visible
            // 0xFF336699. A transparent selection stays 0 and still matches the type-2 row.
            if (selectedColor.colors[i] != 0)
                selectedColor.colors[i] = ColorUtils.setAlphaComponent(selectedColor.colors[i], 255);
        }
    }
}
