/*
 * Empty marker interface with no members; it adds no behavior to the types that implement it.
 */
package app.editor.draw;

public interface EditorMarker {
}
