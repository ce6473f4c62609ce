/*
 * Applies a draw style emitted by a LiveData to the editor's brush view. It first passes the draw
 * type on and enables the editor's children. Then it branches on the type's ordinal: 0 sets brush
 * mode, opacity and size; 1 sets the stamp image and its size; 2 sets the eraser size and switches
 * the brush view into erase mode. Any other ordinal gets only the shared first steps.
 */
package app.editor.callbacks;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.lifecycle.Observer;

import app.editor.touch.PhotoEditor;
import com.garvolor.emoji.activities.EditorV2Activity;
import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;
import com.garvolor.emoji.vm.DrawStyle;

public final class DrawStyleObserver implements Observer<Object> {
    public final EditorV2Activity activity;

    @Override
    public final void onChanged(Object obj) {
        EditorV2Activity activity = this.activity;
        DrawStyle style = (DrawStyle) obj;
        activity.getPhotoEditor().brushView.setDrawType(style.getDrawType());
        activity.getPhotoEditor().setChildrenEnabled(true);
        // The branches depend on the declaration order of the draw type enum, so reordering its
        // constants changes which branch runs.
        int ordinal = style.getDrawType().ordinal();
        if (ordinal == 0) {
            // brush
            activity.getPhotoEditor().setBrushDrawingMode(true);
            PhotoEditor photoEditor = activity.getPhotoEditor();
            int opacity = style.getOpacity();
            BrushDrawingView brushView = photoEditor.brushView;
            if (brushView != null) {
                // Opacity arrives as a 0 to 100 percentage and is scaled to a 0 to 255 alpha, then
                // truncated: 50 gives 127.5, which is passed as 127.
                brushView.setOpacity((int) (opacity / 100.0 * 255.0));
            }
            PhotoEditor sizeEditor = activity.getPhotoEditor();
            float brushSize = style.getBrushSize();
            BrushDrawingView sizeView = sizeEditor.brushView;
            if (sizeView != null) {
                sizeView.setBrushSize(brushSize);
            }
        } else if (ordinal == 1) {
            // image stamp
            activity.getPhotoEditor().brushView.setImage(style.getDrawImage());
            PhotoEditor photoEditor = activity.getPhotoEditor();
            float imageSize = style.getImageSize();
            BrushDrawingView brushView = photoEditor.brushView;
            if (brushView != null) {
                brushView.setImageSize(imageSize);
            }
        } else if (ordinal == 2) {
            // eraser
            PhotoEditor photoEditor = activity.getPhotoEditor();
            float eraserSize = style.getEraserSize();
            BrushDrawingView brushView = photoEditor.brushView;
            if (brushView != null) {
                brushView.setBrushEraserSize(eraserSize);
            }
            // Erase mode is set directly on the view's fields. Both paints take the eraser size as
            // their stroke width and a CLEAR transfer mode, so strokes remove pixels instead of
            // painting them.
            BrushDrawingView eraserView = activity.getPhotoEditor().brushView;
            if (eraserView != null) {
                eraserView.eraserEnabled = true;
                eraserView.drawPaint.setStrokeWidth(eraserView.eraserSize);
                eraserView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                eraserView.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                eraserView.strokePaint.setStrokeWidth(eraserView.eraserSize);
                eraserView.drawMode = BrushDrawingView.DrawMode.ERASE;
                // Clearing the mask filter keeps any filter left from an earlier mode off the
                // erase strokes.
                eraserView.drawPaint.setMaskFilter(null);
            }
        }
    }

    public DrawStyleObserver(EditorV2Activity activity) {
        this.activity = activity;
    }
}
