/*
 * Empty marker interface; it declares no methods for implementers.
 */
package app.editor.touch;

public interface EditorMarker {
}
