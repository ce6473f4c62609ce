/*
 * Implemented by the screen that hosts the drawing panel; the panel calls these to report its
 * changes.
 */
package app.editor.callback;

/**
 * Host of the drawing panel: told about the panel's mode changes and value resets.
 */
public interface ColorSeekCallback {
    void update(float value);

    void onImageModeSelected(int position);

    void onLineModeSelected(int position);
}
