/*
 * A single-method callback; EditorReadyListener implements onReady to install the editor's touch
 * handling.
 */
package app.photoeditor.utils;

public interface CropReadyCallback {
    void onReady();
}
