/*
 * Shows a row of shape icons whose list entries are used as drawable resource ids, and styles the
 * selected one differently. selectedColor holds the id of the selected entry and starts at the
 * rounded-square drawable. A click moves the selection, refreshes the old and new rows, and passes
 * the listener the CropShape at the same index of CropOverlayView.getDefaulShapes(). That list and
 * this one must therefore stay index-aligned.
 */
package app.colorpicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;
import com.garvolor.emoji.R;

import app.editor.callbacks.ShapeSelectListener;

import java.util.List;

import com.sdsmdg.harjot.vectormaster.VectorMasterDrawable;
import com.sdsmdg.harjot.vectormaster.models.PathModel;

public class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public OnShapeSelectedListener listener;
    /**
     * Entries are used as drawable resource ids, and their positions match the shape list read on
     * click.
     */
    public List<Integer> colors;
    /**
     * A value of 0 makes bind fall back to the red color resource for the selected icon tint.
     */
    public int selectedTint = 0;
    public int unselectedTint = 0;
    public int selectedColor = R.drawable.square_rounded;

    public ShapeAdapter(Context context ,int selectedTint , int unselectedTint) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.colors = CropOverlayView.getDefaultColors();
        this.selectedTint = selectedTint;
        this.unselectedTint = unselectedTint;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {
        return new ShapeViewHolder(inflater.inflate(R.layout.shape_item_list, p1, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder p1, int p2) {
        ShapeViewHolder holder = (ShapeViewHolder)p1;
        int color = colors.get(p2);

        // selectedColor is an int, so comparing it with the list's Integer unboxes the Integer and
        // compares values.
        if(selectedColor ==  color){
            int tint = selectedTint;
            if(tint == 0)
                tint = ContextCompat.getColor(context , R.color.red);

            holder.iconView.setImageTintList(ColorStateList.valueOf(tint));
        }else{
            holder.iconView.setImageTintList(ColorStateList.valueOf(unselectedTint));
        }

        VectorMasterDrawable vectorDrawableCompat = new VectorMasterDrawable(context, color);

        // Width and height stay 0 until the icon view has been laid out, so binds before layout
        // give empty bounds.
        vectorDrawableCompat.setBounds(new Rect(0, 0, holder.iconView.getWidth(), holder.iconView.getHeight()));
        vectorDrawableCompat.invalidateSelf();

        PathModel pathFillX = vectorDrawableCompat.getPathModelByName("outline");

        // The outline stroke is red for the selected entry whatever selectedTint is, and
        // unselectedTint for the rest.
        int pathFillColor = (selectedColor ==  color) ? ContextCompat.getColor(context , R.color.red) : unselectedTint;

        // Each property of the "outline" path is followed by updatePaint() so that the change is applied
        // before the next one is set.
        pathFillX.setStrokeColor(pathFillColor);
        pathFillX.updatePaint();

        // A fill alpha of 0 leaves only the stroke, so the shape is drawn as an outline.
        pathFillX.setFillAlpha(0f);
        pathFillX.updatePaint();

        pathFillX.setStrokeWidth(16f);

        pathFillX.updatePaint();

        pathFillX.setStrokeLineCap(Paint.Cap.ROUND);
        pathFillX.updatePaint();

        pathFillX.setStrokeLineJoin(Paint.Join.ROUND);
        pathFillX.updatePaint();

        pathFillX.updatePaint();

        holder.iconView.setImageResource(color);
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;

        public ShapeViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.shape_icon);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            // Example: with entry 2 selected and entry 5 tapped, the loop finds 2
                            // and selectedColor becomes entry 5. Row 2 is refreshed, the listener
                            // gets shape 5, and row 5 is refreshed.
                            int oldPostion = -1;
                            for (int i = 0; i < colors.size(); i++) {

                                if (selectedColor == colors.get(i)) {
                                    oldPostion = i;
                                    break;
                                }

                            }

                            // This needs getAdapterPosition() to be a bound position. If it is -1, get throws and
                            // the click is swallowed by the catch below.
                            selectedColor = colors.get(getAdapterPosition());
                            // A value of -1 means the current selection is not in the list, so
                            // there is no old row to refresh.
                            if (oldPostion >= 0)
                                notifyItemChanged(oldPostion);

                            ((ShapeSelectListener) listener).onShapeSelected(
                                    (CropImageView.CropShape) CropOverlayView.getDefaulShapes().get(getAdapterPosition()));
                            notifyItemChanged(getAdapterPosition());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

    }

    /**
     * Declares no methods. The click handler casts listener to ShapeSelectListener, and the catch
     * handles a failed cast like any other exception.
     */
    public interface OnShapeSelectedListener {
    }
}
