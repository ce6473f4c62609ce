/*
 * Wraps a single ColorPickerTask in an immutable public field for handoff.
 */
package app.colorpicker;

public final class FinishTaskHolder {
    public final ColorPickerTask task;

    public FinishTaskHolder(ColorPickerTask task) {
        this.task = task;
    }
}
