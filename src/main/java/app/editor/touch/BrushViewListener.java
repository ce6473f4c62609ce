/*
 * Callback interface; implementers receive the drawing view itself, so they can query its state.
 */
package app.editor.touch;

import com.garvolor.emoji.maker.photoeditor.BrushDrawingView;

/**
 * Told about every finished stroke of a BrushDrawingView.
 */
public interface BrushViewListener {
    void onBrushDrawn(BrushDrawingView brushDrawingView);
}
