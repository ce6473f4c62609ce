/*
 * Callbacks a sticker view holder uses to report selection and updates by adapter position.
 */
package app.sticker;

public interface PackSelectionListener {
    void selectItem(int position, int selectionCount);
    void updateItem(int position, int selectionCount, String emoji);
}
