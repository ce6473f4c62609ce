/*
 * Single-method callback; implementers receive both offsets in every call.
 */
package app.editor.ui.widgets.shadow;

/**
 * Told where the shadow ball was dragged: x and y from -100 to 100, 0 at the centre.
 */
public interface ShadowOffsetListener {
    void onOutlineChanged(float x, float y);
}
