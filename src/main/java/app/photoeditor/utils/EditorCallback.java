/*
 * Declares no methods, so implementing it adds a type and no behaviour.
 */
package app.photoeditor.utils;

public interface EditorCallback {
}
