package app.editor;

/**
 * Has no fields, so every instance behaves the same.
 */
public class TextHelpListener implements q.a.a.a.g.a {
    public TextHelpListener(EditorActivity editorActivity) {
    }
}
